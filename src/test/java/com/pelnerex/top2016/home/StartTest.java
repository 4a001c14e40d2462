/*
 * Checks the home screen at start: the application class, three tabs in the order Ringtones,
 * Images, Discover, and the loading overlay shown until the first ad closes. The second test
 * recreates the activity and checks that the fragment manager then holds exactly one HomeFragment,
 * and that it is visible.
 */
package com.pelnerex.top2016.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pelnerex.top2016.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class StartTest extends AppStart {
    @Test
    public void homeShowsThreeTabsAndTheOverlayGoesAfterTheFirstAd() {
        assertTrue(main.getApplication() instanceof MyApplication);
        assertTrue(main.homeFragment.isVisible());
        TabLayout tabs = main.findViewById(R.id.home_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Ringtones", tabs.getTabAt(0).getText());
        assertEquals("Images", tabs.getTabAt(1).getText());
        assertEquals("Discover", tabs.getTabAt(2).getText());
        View loading = main.findViewById(R.id.main_loading);
        // Visible right after setup, before any looper time passes.
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The ad stand-in closes its interstitial half a second after showing it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void aRecreatedActivityKeepsOneHome() {
        // recreate() destroys and rebuilds the activity from its saved state, so a restored home
        // fragment and a newly added one would both be counted below.
        main = Robolectric.buildActivity(ActivityMain.class).setup().recreate().get();
        int homes = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment instanceof HomeFragment)
                homes++;
        assertEquals(1, homes);
        assertTrue(main.homeFragment.isVisible());
    }
}
