/*
 * Shared base for the app tests: before each test it clears FileProvider's cached roots, starts a
 * local AppServer on a free port, points AdManager at it, registers the asset sounds with the
 * shadow MediaPlayer and builds ActivityMain; after each test it stops the server. The server URL
 * and sound lengths are set before the activity is built, so whatever it does at start-up sees
 * them. The helpers let subclasses open the first sound's detail screen, make intents resolvable,
 * set the write-settings app-op, tap OK on the current dialog and wait for a toast.
 */
package com.pelnerex.top2016.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.pelnerex.top2016.R;
import com.pelnerex.top2016.b.AudioInfoFragment;
import com.pelnerex.top2016.start.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import appserver.AppServer;

/** Starts the app in its host: the app server up and pointed at, the bundled sounds told to the player. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppStart {
    /**
     * A new one per test, so each test gets its own port.
     */
    protected AppServer server;
    protected ActivityMain main;

    @Before
    public void startApp() throws Exception {
        // FileProvider keeps its roots in a static cache that outlives the test, but each test gets
        // a new external-storage dir (a device has one): forget the old roots.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = AppServer.start(0);
        AdManager.appServerUrl = "http://127.0.0.1:" + server.port() + "/what/";
        Start.tellMediaPlayer(RuntimeEnvironment.getApplication());
        // setup() takes the activity to resumed and visible; subclasses use it as main.
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    @After
    public void stopServer() {
        // Runs after every test, whether it passed or failed.
        server.stop();
    }

    /** Taps the first ringtone row and lets its detail screen come up (behind an ad). */
    protected AudioInfoFragment openFirstSound() throws Exception {
        RecyclerView list = main.findViewById(R.id.rTones_recyclerView);
        // Waits for at least one ringtone row, which the tap needs laid out.
        Start.idleUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // One second on the looper clock lets the switch finish and the ad shown in front of it
        // close after its 500 ms.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Null if the container holds something else; callers use the result directly.
        return (AudioInfoFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The host gets an activity for such intents. */
    protected void resolvable(Intent intent) {
        // Any intent matching this one resolves to an activity of package host, so it is recorded
        // as started instead of failing to resolve.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "host";
        info.activityInfo.name = "host.Activity";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Makes store links (ACTION_VIEW https) resolvable, as a device with a browser would. */
    protected void addBrowser() throws Exception {
        ComponentName browser = new ComponentName("browser", "browser.Main");
        // Store links are view intents with the default category and the https scheme; an intent
        // must match both to resolve here.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    /** The host's write-settings app-op for the app. */
    protected void writeSettings(int mode) {
        // Set for this process's uid and the app's package.
        shadowOf((AppOpsManager) main.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.getPackageName(), mode);
    }

    /** Taps OK on the dialog showing. */
    protected void ok() {
        // The latest dialog shown; the assertion fails if it has already been dismissed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the button's handler run before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    protected void toast(String text) throws Exception {
        // Waits up to 10 s for that exact text as the latest toast, then asserts it, so a timeout
        // fails showing the text actually shown.
        Start.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
