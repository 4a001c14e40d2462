/*
 * Tests the home screen's drawer items: the exit dialog, the privacy policy page, the store links,
 * and Back closing an open drawer. tap fires a menu item as a pick would and idles the looper;
 * nextStarted returns the data URI of the next activity the app started, and the browser added
 * first gives the store links somewhere to go.
 */
package com.pelnerex.top2016.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.pelnerex.top2016.R;
import com.pelnerex.top2016.privacy.PrivacyPolicyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class DrawerTest extends AppStart {
    void tap(int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper();
    }

    String nextStarted() {
        // Consumes the next started intent; throws NullPointerException if none was started.
        return shadowOf(main).getNextStartedActivity().getDataString();
    }

    @Test
    public void exitDialogReviewsAndFinishes() throws Exception {
        addBrowser();
        tap(R.id.nav_finish);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button opens the app's review page and leaves the activity running; the
        // negative one then finishes it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://play.google.com/store/apps/details?id=com.pelnerex.top2016", nextStarted());
        assertFalse(main.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void privacyPolicyShowsPolicyAndBackReturns() {
        tap(R.id.nav_prvacypolice);
        assertTrue(main.fragmentManager.findFragmentById(R.id.fragment_container) instanceof PrivacyPolicyFragment);
        WebView webView = main.findViewById(R.id.security_webView);
        // The policy page's WebView must have loaded exactly AdManager.privacyPolicyUrl.
        assertEquals(AdManager.privacyPolicyUrl, shadowOf(webView).getLastLoadedUrl());
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(main.homeFragment.isVisible());
        // Back goes straight home without raising the exit dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void storeLinksAndBackClosesDrawer() throws Exception {
        addBrowser();
        tap(R.id.nav_google);
        assertEquals("https://play.google.com/store/apps/developer?id=" + AdManager.developerName, nextStarted());
        tap(R.id.nav_review);
        assertEquals("https://play.google.com/store/apps/details?id=com.pelnerex.top2016", nextStarted());

        DrawerLayout drawer = main.homeFragment.drawerLayout;
        // false opens it without animation, so it is fully open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, Back must close it rather than show the exit dialog, as the null
        // dialog check below confirms.
        main.onBackPressed();
        // The drawer slides shut over frames: draw some.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 50 frames of 20 ms give one second for the close animation, which moves on only as the
        // decor view is drawn.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            main.getWindow().getDecorView().draw(canvas);
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
