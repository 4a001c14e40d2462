// Stand-in for Google Mobile Ads' AdRequest; its Builder's a() is build().
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
