// Stand-in for Google Mobile Ads' AdListener: a() onAdLoaded, b() onAdOpened, c() onAdClosed,
// onAdFailedToLoad(int). All empty, for the ad classes to call and the app to override.
package com.google.android.gms.ads;

public class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
