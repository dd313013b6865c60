// Stand-in for the Audience Network SDK (not served here; ads are a service): an interstitial that
// never loads, so isAdLoaded() is always false and show() shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void loadAd() {
    }

    public void loadAd(LoadConfig config) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public static class LoadConfig {
    }

    public static class LoadConfigBuilder {
        /**
         * The listener is dropped, so no callback ever fires, unlike the SDK.
         */
        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig();
        }
    }
}
