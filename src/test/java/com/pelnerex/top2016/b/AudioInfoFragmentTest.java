/*
 * Tests the detail screen of a sound: setting it as ringtone, notification and alarm, as one
 * contact's ringtone, saving and sharing it, and the error paths. Before each test a Rows provider
 * is registered for the media authority and the first sound's screen is opened; the expected saved
 * file is the package-named folder on external storage plus the sound's name. Rows keeps written
 * values in a list and answers queries by _data, so the tests can count the media rows made and
 * see which URI each got.
 */
package com.pelnerex.top2016.b;

import static android.Manifest.permission.WRITE_CONTACTS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.Settings;

import com.pelnerex.top2016.R;
import com.pelnerex.top2016.home.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class AudioInfoFragmentTest extends AppStart {
    /** Stands in for the media store and the contacts provider: keeps rows, finds them by _data. */
    public static class Rows extends ContentProvider {
        /**
         * List order gives the ids: row i is reported as id i + 1, matching the id that insert
         * appends.
         */
        List<ContentValues> rows = new ArrayList<>();

        public boolean onCreate() { return true; }

        /**
         * Only args[0] is compared, with _data, and the selection text is ignored; null args match
         * every row. The cursor carries only _id.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            for (int i = 0; i < rows.size(); i++)
                if (args == null || args[0].equals(rows.get(i).get("_data")))
                    cursor.addRow(new Object[]{i + 1});
            return cursor;
        }

        public Uri insert(Uri uri, ContentValues values) {
            // Copied so that adding uri leaves the caller's values untouched.
            values = new ContentValues(values);
            values.put("uri", uri.toString());
            rows.add(values);
            // The id is the list size after adding, so the first insert returns .../1.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        /**
         * An update is recorded as a new row carrying the target URI, so a test can read what was
         * written and to which row; it always reports one row changed.
         */
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            insert(uri, values);
            return 1;
        }

        public int delete(Uri uri, String selection, String[] args) { return 0; }

        public String getType(Uri uri) { return null; }
    }

    Rows media;
    AudioInfoFragment fragment;
    File file;

    @Before
    public void openTheFirstSound() throws Exception {
        media = Robolectric.setupContentProvider(Rows.class, "media");
        fragment = openFirstSound();
        // Where a save should land: a folder named after the package on external storage, holding
        // the file under the sound's name.
        file = new File(Environment.getExternalStorageDirectory(), main.getPackageName() + "/" + fragment.audio.getName());
    }

    void click(int id) {
        fragment.getView().findViewById(id).performClick();
    }

    long assetLength() throws Exception {
        // Length of the bundled asset, compared with the saved file's length to show the whole
        // sound was copied.
        return main.getAssets().openFd(fragment.audio.getPath()).getLength();
    }

    @Test
    public void setsRingtoneNotificationAndAlarm() throws Exception {
        // Storage is granted but write-settings denied, so the ringtone tap must first go through
        // the settings route.
        shadowOf(main.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        writeSettings(AppOpsManager.MODE_ERRORED);
        resolvable(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + main.getPackageName())));
        // The tap shows a dialog; OK on it opens the write-settings screen for this package, made
        // resolvable just above.
        click(R.id.audio_rt);
        ok();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        // Allowed before the result comes back, so the check on return passes and the pending
        // ringtone setting goes on.
        writeSettings(AppOpsManager.MODE_ALLOWED);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        toast("Ringtones OK");
        // Notification and alarm raise no further prompt, as write-settings is now allowed.
        click(R.id.audio_nt);
        toast("Notification OK");
        click(R.id.audio_at);
        toast("Alarm OK");

        assertEquals(assetLength(), file.length());
        // One media-store row for the file, reused by all three.
        assertEquals(1, media.rows.size());
        assertEquals(file.getPath(), media.rows.get(0).get("_data"));
        // Every type points at the single media row the provider made, id 1.
        Uri uri = Uri.parse("content://media/external/audio/media/1");
        for (int type : new int[]{RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM})
            assertEquals(uri, RingtoneManager.getActualDefaultRingtoneUri(main, type));
    }

    @Test
    public void setsAContactsRingtone() throws Exception {
        shadowOf(main.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, WRITE_CONTACTS);
        // A second Rows for the contacts authority; its one empty row is contact 1, so the picked
        // URI .../1 finds a row.
        Rows contacts = Robolectric.setupContentProvider(Rows.class, ContactsContract.AUTHORITY);
        contacts.rows.add(new ContentValues());
        resolvable(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI));
        click(R.id.audio_ct);
        Uri contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 1);
        // Answers the pick request with contact 1, as a contacts picker would.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(contact));
        toast("Contact ringtone OK");
        // Row 0 is the seed; the screen's update lands as row 1, because update records an insert.
        ContentValues update = contacts.rows.get(1);
        assertEquals(contact.toString(), update.get("uri"));
        assertEquals("content://media/external/audio/media/1", update.get(ContactsContract.Contacts.CUSTOM_RINGTONE));
    }

    @Test
    public void savesAndShares() throws Exception {
        shadowOf(main.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        click(R.id.audio_save);
        // The success toast is the save-path string followed by the file's full path.
        toast(main.getString(R.string.photo_save_path) + file.getPath());
        assertEquals(assetLength(), file.length());

        // Makes audio send intents resolvable, so the chooser can be launched.
        resolvable(new Intent(Intent.ACTION_SEND).setType("audio/*"));
        click(R.id.audio_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent; its stream is a FileProvider URI with the root sounds
        // and the URL-encoded file name, a space becoming %20.
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.pelnerex.top2016.fileprovider/sounds/" + Uri.encode(file.getName()), shared.toString());
    }

    @Test
    public void aFailedCopyOrNoSoundReportsAnErrorAndACopyIsReused() throws Exception {
        shadowOf(main.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // A plain file where the folder belongs makes the copy fail, which must end in the error
        // toast.
        file.getParentFile().createNewFile(); // a file where the folder goes
        click(R.id.audio_save);
        toast("error");

        file.getParentFile().delete();
        file.getParentFile().mkdirs();
        // A one-byte file already in place: the save reports success and leaves it as it is,
        // length 1, rather than copying the asset over it.
        Files.write(file.toPath(), new byte[]{'x'});
        click(R.id.audio_save);
        toast(main.getString(R.string.photo_save_path) + file.getPath());
        assertEquals(1, file.length());

        // With no sound set, the ringtone tap must report an error as well.
        fragment.setAudio(null);
        click(R.id.audio_rt);
        toast("error");
    }
}
