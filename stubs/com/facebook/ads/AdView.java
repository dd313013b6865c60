// Stand-in for the Audience Network SDK (not served here; ads are a service): a banner view that never
// loads an ad, so it stays empty (and takes no room).
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    /**
     * The placement id and size are ignored here.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
