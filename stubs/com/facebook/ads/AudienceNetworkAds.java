// Stand-in for the Audience Network ad SDK (com.facebook.ads), which is not served: every ad request
// answers through its error callback (no fill), so the screens run on.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
        Log.i("AudienceNetworkAds", "stand-in initialised: ads answer no fill");
    }
}
