// Stand-in for the Audience Network ad SDK (com.facebook.ads), which is not served: every ad request
// answers through its error callback (no fill), so the screens run on.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    /** Reached only after a fill, which the stand-in never gives: an empty view. */
    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
