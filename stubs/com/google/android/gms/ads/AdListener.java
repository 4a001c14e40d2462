// Stand-in for Google Mobile Ads' AdListener: onAdLoaded, onAdOpened, onAdClosed and
// onAdFailedToLoad(int). All empty, for the ad classes to call and the app to override.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
