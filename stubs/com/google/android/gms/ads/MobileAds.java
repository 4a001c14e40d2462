// Stand-in for Google Mobile Ads' MobileAds.
// There is no ad network here; it only records the app id.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    static String appId;

    /**
     * Context is unused here, unlike the real SDK's initialize.
     */
    public static void initialize(Context context, String applicationCode) {
        appId = applicationCode;
        Log.i("MobileAds", "initialized for " + applicationCode);
    }
}
