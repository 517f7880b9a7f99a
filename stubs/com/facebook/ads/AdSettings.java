// Stand-in for the Audience Network ad SDK (com.facebook.ads), which is not served: every ad request
// answers through its error callback (no fill), so the screens run on.
package com.facebook.ads;

import android.util.Log;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
        Log.i("AdSettings", "test device " + deviceHash);
    }
}
