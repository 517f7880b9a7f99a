// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), an ad service: every ad request
// answers through its error callback (no fill), so the screens run on.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

public abstract class InterstitialAd {
    /** No ad is ever filled: the callback hears onAdFailedToLoad at once. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError(3, "No fill for " + adUnitId));
    }

    public abstract ResponseInfo getResponseInfo();

    public abstract void show(Activity activity);
}
