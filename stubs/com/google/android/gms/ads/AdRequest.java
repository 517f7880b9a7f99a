// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), an ad service: every ad request
// answers through its error callback (no fill), so the screens run on.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
