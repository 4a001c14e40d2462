/*
 * Tests the Discover tab's app list and the loader behind it, both fed by the local AppServer that
 * AppStart starts. The first test switches to the third page, waits for five rows with icons, then
 * taps a row and checks the store intent it fires. The second drives AppListLoader directly: the
 * first call fetches and delivers five apps, a second call on the same loader hands back that very
 * list with no request, and a fresh loader with the server stopped delivers an empty list.
 */
package com.pelnerex.top2016.adm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnerex.top2016.R;
import com.pelnerex.top2016.home.AppStart;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static com.pelnerex.top2016.start.Start.idleUntil;

public class AppListTest extends AppStart {
    @Test
    public void discoverListsServerAppsAndOpensStorePage() throws Exception {
        // Registers a handler for https view intents, so the row's store link resolves and is
        // recorded as a started activity.
        addBrowser();
        ((ViewPager) main.findViewById(R.id.home_vp)).setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        RecyclerView list = main.findViewById(R.id.adm_recyclerView);
        // Counts loaded icons rather than rows, so the wait also covers image loading.
        idleUntil(() -> icons(list) == 5);
        server.stop();
        assertEquals(5, icons(list));
        // Row 1 is the second app served; its tap must open the store page for that app's package.
        assertEquals("Daily Notes", ((TextView) list.getChildAt(1).findViewById(R.id.adm_item_name)).getText());
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.notes", intent.getDataString());
    }

    /** Rows whose icon has loaded. */
    static int icons(RecyclerView list) {
        int n = 0;
        // Only laid-out children are counted, so the result can never exceed the rows on screen.
        for (int i = 0; i < list.getChildCount(); i++)
            if (((ImageView) list.getChildAt(i).findViewById(R.id.adm_item_icon)).getDrawable() != null) n++;
        return n;
    }

    @Test
    public void loaderKeepsListAndSurvivesFailedRequest() throws Exception {
        AppListLoader loader = new AppListLoader(RuntimeEnvironment.getApplication());
        // A one-slot array lets the lambda store the result, since a local captured by a lambda
        // must be effectively final.
        List<?>[] got = new List<?>[1];
        loader.loadApps(apps -> got[0] = apps);
        // The first call answers asynchronously, so the test waits for the callback.
        idleUntil(() -> got[0] != null);
        server.stop();
        assertEquals(5, got[0].size());
        List<?> first = got[0];
        got[0] = null;
        // Served again at once, with no request (the server is gone).
        loader.loadApps(apps -> got[0] = apps);
        // assertSame, not equals: the same cached list object must come back, and synchronously,
        // since there is no wait before this check.
        assertSame(first, got[0]);
        assertEquals(5, first.size());

        // Nothing listens now: the list stays empty.
        loader = new AppListLoader(RuntimeEnvironment.getApplication());
        got[0] = null;
        // A new loader has no cached list and its request fails; the callback still fires, with an
        // empty list rather than null, which both the wait and the size check rely on.
        loader.loadApps(apps -> got[0] = apps);
        idleUntil(() -> got[0] != null);
        assertEquals(0, got[0].size());
    }
}
