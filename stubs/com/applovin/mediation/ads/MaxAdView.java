// Stand-in for the AppLovin MAX ad SDK (com.applovin), an ad service: nothing here loads an ad.
// Only the type of a field: the code never creates one.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxAdView extends FrameLayout {
    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }
}
