/*
 * Runs the app's home screen under Robolectric from a plain main method and prints what each tab
 * shows. main hands the nested Home class to JUnit, whose single test starts a local AppServer on
 * a free port, points AdManager at it, registers the bundled sound lengths with the shadow
 * MediaPlayer, then builds ActivityMain. It waits for the loading overlay to go, then visits every
 * tab, waiting until the visible list has rows with all images loaded before printing them. The
 * static helpers find the visible page's list, flatten a row into text and move the main looper
 * along with real time; the test classes use them too.
 */
package com.pelnerex.top2016.start;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnerex.top2016.R;
import com.pelnerex.top2016.home.ActivityMain;
import com.pelnerex.top2016.home.AdManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import appserver.AppServer;

/**
 * The start: runs the app in its host, Robolectric, outside the test suite. It starts the app-server
 * stand-in on a free local port, points the app's server setting at it, tells Robolectric's
 * MediaPlayer of the bundled sounds, builds ActivityMain and prints what the home screen shows.
 */
public class Start {
    /**
     * JUnitCore runs Home so that its RunWith runner sets up the Android environment; each
     * failure's trace goes to stderr, and the exit status is 0 only when everything passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Home.class);
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Home {
        @Test
        public void show() throws Exception {
            // Port 0 lets the server pick any free port, read back through port() on the next
            // line.
            AppServer server = AppServer.start(0);
            // Set before the activity is built, so requests the app makes from the start go to
            // this local server.
            AdManager.appServerUrl = "http://127.0.0.1:" + server.port() + "/what/";
            tellMediaPlayer(RuntimeEnvironment.getApplication());
            // setup() takes the activity through create, start and resume until it is visible.
            ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
            View loading = activity.findViewById(R.id.main_loading);
            // Waits up to 10 s for the overlay to be gone; on timeout the loop just ends and the
            // printing goes on regardless.
            idleUntil(() -> loading.getVisibility() == View.GONE);
            Toolbar toolbar = activity.findViewById(R.id.home_toolbar);
            // The drawer button is reported only when the toolbar has a navigation icon.
            System.out.println("Toolbar: " + activity.getTitle()
                    + (toolbar.getNavigationIcon() != null ? " (drawer button)" : ""));
            TabLayout tabs = activity.findViewById(R.id.home_tab);
            ViewPager pager = activity.findViewById(R.id.home_vp);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // false switches without the page animation; idling afterwards lets the pager lay
                // out the new page, so currentList can find it by scroll position.
                pager.setCurrentItem(i, false);
                ShadowLooper.idleMainLooper();
                RecyclerView list = currentList(pager);
                // A tab is ready once its list has rows on screen and none still shows an image
                // without a drawable; the adapter's count below can exceed the rows printed, which
                // are only the laid-out ones.
                idleUntil(() -> list.getChildCount() > 0 && loaded(list));
                System.out.println("Tab " + (i + 1) + ": " + tabs.getTabAt(i).getText()
                        + " (" + list.getAdapter().getItemCount() + " rows)");
                for (int row = 0; row < list.getChildCount(); row++)
                    System.out.println("  " + describe(list.getChildAt(row)));
            }
            server.stop();
        }
    }

    /**
     * Picks the pager child whose left edge equals the pager's horizontal scroll, the page now in
     * view: with 1080 px pages and item 2 selected, scrollX is 2160 and the page at left 2160
     * wins. Returns null when no child lines up.
     */
    static RecyclerView currentList(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX())
                return findList(page);
        }
        return null;
    }

    /**
     * Depth-first in child order: the view itself if it is a RecyclerView, else the first one
     * among its descendants, else null.
     */
    static RecyclerView findList(View view) {
        if (view instanceof RecyclerView)
            return (RecyclerView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null)
                    return list;
            }
        return null;
    }

    /** A row's texts in order, and for each image whether it has loaded. */
    static String describe(View view) {
        // A TextView gives its text plus a space, an image its load state, any other group its
        // children's parts in layout order, and any other leaf an empty string.
        if (view instanceof TextView)
            return ((TextView) view).getText() + " ";
        // Skips the play button, whose icon is set as its background rather than its drawable;
        // counted, it would always read as [no image] and loaded() would never turn true.
        if (view instanceof ImageView && view.getId() != R.id.rtones_item_play)
            return ((ImageView) view).getDrawable() != null ? "[image] " : "[no image] ";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                text.append(describe(((ViewGroup) view).getChildAt(i)));
        return text.toString();
    }

    /**
     * True when no image under the view lacks a drawable, so a view with no images at all counts
     * as loaded.
     */
    static boolean loaded(View view) {
        return !describe(view).contains("[no image]");
    }

    /**
     * Tells Robolectric's MediaPlayer of each bundled sound and its real length, keyed by the
     * sound's place in the resource package, as RingtoneLoader and RingtoneFragment open them.
     */
    public static void tellMediaPlayer(Context context) throws Exception {
        // Keys every asset file descriptor by its start offset in the package, so a sound the app
        // opens later with openFd gets the key registered below.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Every file in mysounds must be audio that javax.sound can parse, or getAudioFileFormat
        // throws and the whole start fails.
        for (String file : context.getAssets().list("mysounds")) {
            AssetFileDescriptor fd = context.getAssets().openFd("mysounds/" + file);
            InputStream in = new BufferedInputStream(context.getAssets().open("mysounds/" + file));
            AudioFileFormat format = AudioSystem.getAudioFileFormat(in);
            // Frames divided by frames per second, times 1000, computed in long before the cast so
            // the product cannot overflow int: 44100 frames at 44100 Hz gives 1000 ms.
            int millis = (int) (1000L * format.getFrameLength() / (long) format.getFormat().getFrameRate());
            // The 0 is the preparation delay, so prepare() on this source completes at once with
            // the given length.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("asset@" + fd.getStartOffset()),
                    new ShadowMediaPlayer.MediaInfo(millis, 0));
            in.close();
            fd.close();
        }
    }

    /**
     * Lets background work (AsyncTask, OkHttp, Glide) finish and the main looper run, its clock
     * moving on with the real one, up to 10 s.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, 10 s in all; the condition is checked before each round, so
        // an already-true one costs nothing, and a timeout returns silently, leaving the caller's
        // assertions to report it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // The real sleep gives worker threads time; the looper clock then moves the same 50
            // ms, so messages due in that window run.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }
}
