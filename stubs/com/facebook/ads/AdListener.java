// Stand-in for the Audience Network ad SDK (com.facebook.ads), which is not served: every ad request
// answers through its error callback (no fill), so the screens run on.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
