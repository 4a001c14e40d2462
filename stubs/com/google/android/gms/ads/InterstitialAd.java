// Stand-in for Google Mobile Ads' InterstitialAd. There is no ad network here: a load completes
// on the main thread, and a shown ad reports opened at once and closed half a second later.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;
    private boolean loading;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // The unit ID goes unchecked. Google Mobile Ads throws IllegalStateException when it was
        // not set before loadAd.
        loading = true;
        handler.post(() -> {
            loaded = true;
            loading = false;
            if (listener != null) listener.onAdLoaded();
        });
    }

    public AdListener getAdListener() {
        return listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) listener.onAdOpened();
        handler.postDelayed(() -> {
            if (listener != null) listener.onAdClosed();
        }, 500);
    }
}
