// Stand-in for the Audience Network ad SDK (com.facebook.ads), which is not served: every ad request
// answers through its error callback (no fill), so the screens run on.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    private final String placementId;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeLoadAdConfigBuilder buildLoadAdConfig() {
        return new NativeLoadAdConfigBuilder();
    }

    /** No ad is ever filled: the listener hears onError at once. */
    public void loadAd(NativeLoadAdConfig config) {
        if (config.listener != null) {
            config.listener.onError(this, new AdError(1001, "No fill for " + placementId));
        }
    }

    public static class NativeLoadAdConfig {
        NativeAdListener listener;
    }

    public class NativeLoadAdConfigBuilder {
        private final NativeLoadAdConfig config = new NativeLoadAdConfig();

        public NativeLoadAdConfigBuilder withAdListener(NativeAdListener listener) {
            config.listener = listener;
            return this;
        }

        public NativeLoadAdConfigBuilder withMediaCacheFlag(MediaCacheFlag flag) {
            return this;
        }

        public NativeLoadAdConfig build() {
            return config;
        }
    }
}
