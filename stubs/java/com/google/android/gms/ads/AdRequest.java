// Stand-in for Google Mobile Ads' AdRequest (not on Maven Central): an empty ad request.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
