/*
 * Tests the storage and write-settings permission flows on the sound detail screen. deny answers
 * the host's permission prompt, recorded as a started activity, with a refusal for storage. The
 * first test denies twice, first with the rationale flag set and then without, and expects OK to
 * ask again the first time and to open the app's settings page the second; back from there with
 * storage granted, the pending save completes. The second test already holds storage, so no prompt
 * is raised, and write-settings is checked again on return.
 */
package com.pelnerex.top2016.permission;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import com.pelnerex.top2016.R;
import com.pelnerex.top2016.home.AppStart;

import org.junit.Test;

public class PermissionHelperTest extends AppStart {
    /** The host's permission prompt for storage, denied. */
    void deny() {
        // A request shows up as an intent carrying the permission names; only storage may be asked
        // for.
        Intent prompt = shadowOf(main).getNextStartedActivity();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // Sends the same request back with a denied code for its one name, as the host does after
        // a refusal.
        shadowOf(main).receiveResult(prompt, Activity.RESULT_OK, new Intent(prompt)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
    }

    @Test
    public void aDenialShowsTheRationaleWhoseOkAsksAgainOrOpensAppSettings() throws Exception {
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", main.getPackageName(), null));
        resolvable(details);
        openFirstSound().getView().findViewById(R.id.audio_save).performClick();
        // Set after the request but before the denial, so the app's check after the denial sees
        // the rationale flag.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        deny();
        // OK on the rationale asks for storage again, which the next deny answers.
        ok();
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        deny();
        // Without the rationale flag, OK opens the app details settings screen instead.
        ok();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // filterEquals compares action and data, here the package URI built above.
        assertTrue(details.filterEquals(opened));
        // Granted in the app's settings: the save goes on on return.
        shadowOf(main.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        shadowOf(main).receiveResult(opened, Activity.RESULT_CANCELED, null);
        // The save lands as the first sound, Classic Bell.wav, in the package-named folder.
        toast(main.getString(R.string.photo_save_path) + Environment.getExternalStorageDirectory()
                + "/com.pelnerex.top2016/Classic Bell.wav");
    }

    @Test
    public void aHeldPermissionGoesOnAtOnceAndWriteSettingsIsCheckedAgainOnReturn() throws Exception {
        shadowOf(main.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        writeSettings(AppOpsManager.MODE_ERRORED);
        resolvable(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + main.getPackageName())));
        openFirstSound().getView().findViewById(R.id.audio_rt).performClick();
        // Storage is already held, so no permission request is made.
        assertNull(shadowOf(main).getLastRequestedPermission());
        // OK on the write-settings dialog opens the settings screen.
        ok();
        Intent settings = shadowOf(main).getNextStartedActivity();
        // Back without the grant: the rationale again, whose OK opens the settings screen again.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        ok();
        assertTrue(settings.filterEquals(shadowOf(main).getNextStartedActivity()));
    }
}
