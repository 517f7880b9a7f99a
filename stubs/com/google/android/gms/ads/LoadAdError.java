// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), an ad service: every ad request
// answers through its error callback (no fill), so the screens run on.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError " + code + ": " + message;
    }
}
