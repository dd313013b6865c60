// Stand-in for the Audience Network SDK (not served here; ads are a service): banner sizes.
package com.facebook.ads;

public class AdSize {
    /**
     * A bare object with no size, unlike the SDK's constant.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
