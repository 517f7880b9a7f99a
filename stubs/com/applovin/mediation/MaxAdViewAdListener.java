// Stand-in for the AppLovin MAX ad SDK (com.applovin), an ad service: nothing here loads an ad.
package com.applovin.mediation;

public interface MaxAdViewAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);

    void onAdDisplayed(MaxAd ad);

    void onAdCollapsed(MaxAd ad);

    void onAdExpanded(MaxAd ad);
}
