// Stand-in for the Audience Network SDK (not served here; ads are a service): an ad the listeners receive.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad.
 */
public interface Ad {
}
