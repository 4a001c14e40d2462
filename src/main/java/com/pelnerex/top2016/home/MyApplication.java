/*
 * Starts Flurry analytics with logging on when the app process starts, using the key kept in
 * AdManager.
 */
package com.pelnerex.top2016.home;

import android.app.Application;

import com.flurry.android.FlurryAgent;

public class MyApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(this, AdManager.flurryApiKey);
    }
}
