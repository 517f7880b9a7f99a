// Stand-in for the AppLovin MAX ad SDK (com.applovin), an ad service: nothing here loads an ad.
// Only the type of a field: the code never creates one.
package com.applovin.mediation.nativeAds;

public class MaxNativeAdLoader {
    public MaxNativeAdLoader(String adUnitId) {
    }
}
