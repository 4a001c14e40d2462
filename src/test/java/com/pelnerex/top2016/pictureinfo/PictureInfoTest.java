/*
 * Drives the picture detail screen through the app's own UI under Robolectric. Setup waits for the
 * home screen's loading view to go, moves the pager to its second page, and waits until the first
 * four list rows show images. It then clicks the first row and waits for PictureInfoFragment and
 * its image. Each test calls the fragment's menu callback onRFACItemLabelClick with an item index
 * (0 wallpaper, 1 save, 2 share, 3 store page) and checks the result through shadows: toasts, the
 * wallpaper bitmap, the saved file and the started activities.
 */
package com.pelnerex.top2016.pictureinfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.pelnerex.top2016.R;
import com.pelnerex.top2016.home.AppStart;
import com.pelnerex.top2016.picture.Picture;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.pelnerex.top2016.start.Start.idleUntil;

public class PictureInfoTest extends AppStart {
    PictureInfoFragment f;

    @Before
    public void open() throws Exception {
        View loading = main.findViewById(R.id.main_loading);
        idleUntil(() -> loading.getVisibility() == View.GONE);
        ((ViewPager) main.findViewById(R.id.home_vp)).setCurrentItem(1, false);
        RecyclerView list = main.findViewById(R.id.pictures_recyclerView);
        // Waits for exactly four rows and for the last row's drawable. The loop below then checks
        // that every row got an image before the first one is clicked.
        idleUntil(() -> list.getChildCount() == 4
                && ((ImageView) list.getChildAt(3)).getDrawable() != null);
        for (int i = 0; i < 4; i++)
            assertNotNull(((ImageView) list.getChildAt(i)).getDrawable());
        list.getChildAt(0).performClick();
        idleUntil(() -> shown() instanceof PictureInfoFragment);
        f = (PictureInfoFragment) shown();
        ImageView iv = main.findViewById(R.id.fragment_pictureinfo_iv);
        // Setup returns only once the detail image is set and the loading view is gone again, so
        // every test starts from a loaded picture.
        idleUntil(() -> iv.getDrawable() != null && loading.getVisibility() == View.GONE);
    }

    /**
     * Returns the fragment now in fragment_container, or null when there is none; an instanceof
     * test on null is false, so the wait simply goes on.
     */
    Object shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void imagesTabOpensPicture() {
        assertTrue(f.isVisible());
        assertNotNull(((ImageView) f.getView().findViewById(R.id.fragment_pictureinfo_iv)).getDrawable());
        assertEquals("01_red.png", f.picture.getFileName());
    }

    String toastAfter(int position) throws Exception {
        // Resetting first means the wait below cannot be met by a toast left over from an earlier
        // action.
        ShadowToast.reset();
        f.onRFACItemLabelClick(position, null);
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void pictureActions() throws Exception {
        WallpaperManager wallpaper = WallpaperManager.getInstance(main);
        assertEquals("Images ok", toastAfter(0));
        assertNotNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));

        File saved = new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "01_red.png");
        // Index 1 saves into the app's external Pictures folder under the picture's file name, and
        // the toast is the photo_save_path string followed by that absolute path.
        assertEquals(main.getString(R.string.photo_save_path) + saved.getAbsolutePath(), toastAfter(1));
        assertTrue(saved.length() > 0);

        resolvable(new Intent(Intent.ACTION_SEND).setType("image/*"));
        f.onRFACItemLabelClick(2, null);
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.pelnerex.top2016.fileprovider/pictures/01_red.png"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));

        Uri store = Uri.parse("https://play.google.com/store/apps/details?id=com.pelnerex.top2016");
        addBrowser();
        f.onRFACItemLabelClick(3, null);
        assertEquals(store, shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void saveRules() throws Exception {
        f.onRFACItemLabelClick(1, null);
        // The save from the line above is still running, so a second request gets the wait toast
        // instead of a path.
        assertEquals("Wait......", toastAfter(1));
        idleUntil(() -> f.pictureActions.saveTask.getStatus() == AsyncTask.Status.FINISHED);
        File saved = new File(f.pictureActions.savedPath);
        assertTrue(saved.delete());
        // With the file deleted, saving again still reports the same path, and the file is
        // expected to stay absent.
        assertEquals(main.getString(R.string.photo_save_path) + saved.getAbsolutePath(), toastAfter(1));
        assertFalse(saved.exists());

        // A new PictureActions is built from the fragment's request options, and the fragment is
        // pointed at a none.png picture, whose save is expected to toast "error".
        f.pictureActions = new PictureActions(main, f.requestOptions, f);
        f.setPicture(new Picture("none.png", "file:///android_asset/picture/none.png", "picture/none.png"));
        assertEquals("error", toastAfter(1));
    }
}
