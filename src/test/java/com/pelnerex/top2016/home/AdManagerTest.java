/*
 * Tests the interstitial ad flow around the loading overlay, moving time only on the main looper
 * clock. The first test opens the first ringtone's detail screen five times and expects an ad over
 * the overlay on calls 1, 3 and 5 only, with a fresh ad loaded after each one shown. The second
 * builds an AdManager alone whose first ad never reports back, and checks that the overlay still
 * goes once seven seconds have passed.
 */
package com.pelnerex.top2016.home;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.pelnerex.top2016.R;
import com.pelnerex.top2016.b.AudioInfoFragment;
import com.pelnerex.top2016.start.Start;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

public class AdManagerTest extends AppStart {
    @Test
    public void everyOtherDetailScreenShowsPreloadedAd() throws Exception {
        View overlay = main.findViewById(R.id.main_loading);
        // The first ad covers the start; its 7-second message passes too.
        ShadowLooper.idleMainLooper(7100, MILLISECONDS);
        assertEquals(View.GONE, overlay.getVisibility());
        AdManager ads = main.adManager;
        for (int call = 1; call <= 5; call++) {
            RecyclerView list = main.findViewById(R.id.rTones_recyclerView);
            Start.idleUntil(() -> list.getChildCount() > 0);
            // Kept so the checks below can tell whether a new ad replaced it.
            InterstitialAd ad = ads.nextInterstitialAd;
            assertTrue(ad.isLoaded());
            list.getChildAt(0).performClick();
            // Odd calls show an ad: 1, 3 and 5 do, 2 and 4 do not.
            boolean shows = call % 2 == 1;
            // The overlay comes up at once when an ad is shown and stays gone otherwise.
            assertEquals(shows ? View.VISIBLE : View.GONE, overlay.getVisibility());
            // 400 ms is short of the 500 ms close, so the detail screen and the still-open ad can
            // be checked together.
            ShadowLooper.idleMainLooper(400, MILLISECONDS);
            assertTrue(main.fragmentManager.findFragmentById(R.id.fragment_container) instanceof AudioInfoFragment);
            assertEquals(shows, ads.adOpened);
            // The ad closes after 500 ms: the overlay goes and a new ad loads.
            ShadowLooper.idleMainLooper(500, MILLISECONDS);
            assertEquals(View.GONE, overlay.getVisibility());
            // A shown ad is replaced by a newly loaded one; an unshown one is kept.
            assertEquals(shows, ads.nextInterstitialAd != ad);
            // Back returns to the list for the next round.
            main.onBackPressed();
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ads.nextInterstitialAd.isLoaded());
    }

    @Test
    public void sevenSecondMessageHidesOverlayFirstAdNeverCovered() {
        AdManager ads = new AdManager(RuntimeEnvironment.getApplication());
        RelativeLayout overlay = new RelativeLayout(RuntimeEnvironment.getApplication());
        ads.setAdContainer(overlay);
        ads.loadInterstitialAd();
        // Replacing the listener means no ad callback reaches the manager, so only the timed
        // message can hide the overlay.
        ads.interstitialAd.setAdListener(new AdListener()); // the first ad never answers
        // Still shown at 6.9 s and gone by 7.1 s, so the timed hide fires at about 7 s.
        ShadowLooper.idleMainLooper(6900, MILLISECONDS);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
