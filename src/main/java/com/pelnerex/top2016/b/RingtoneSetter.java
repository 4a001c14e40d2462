/*
 * Applies an audio item to the device by request code. An item that is local is first copied from
 * app assets into a folder named after the package on external storage, on a background thread
 * unless a non-empty copy already exists. The file path then goes to applyToMedia, which
 * media-scans it (1111), offers it through a share chooser (3333), or finds or creates its
 * MediaStore row and sets that URI as a default sound or a contact's custom ringtone. Outcomes go
 * to SetResultListener, with 4444 for failure. values, resultUri, outputFile and scanner are
 * instance fields reused across calls.
 */
package com.pelnerex.top2016.b;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.pelnerex.top2016.audio.RingtoneItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RingtoneSetter{
    Context context;
    /**
     * Reused for both the MediaStore insert and the contact update, so it is cleared before each
     * use.
     */
    ContentValues values;
    ContentResolver resolver;
    /**
     * resultUri holds the MediaStore URI of the last audio applied; shareUri holds the last shared
     * file's URI.
     */
    Uri resultUri, shareUri=null;
    SetResultListener listener;
    MediaScannerConnection scanner;
    File appDir;
    File outputFile;

    public RingtoneSetter(Context context, SetResultListener listener) {
        this.resultUri = null;
        this.values = new ContentValues();
        this.context=context;
        this.resolver=context.getContentResolver();
        this.listener=listener;
    }

    /**
     * A null item returns without calling the listener. A local item's result arrives later, after
     * the asynchronous copy.
     */
    public void applyAudio(final RingtoneItem audio, final int request, final Uri contactUri){
        if(audio==null) {
            return;
        }
        if(audio.isLocal()){
            prepareAssetFile(audio.getPath(), audio.getName(), new FileReadyCallback() {
                @Override
                public void onFileReady(String path) {
                    applyToMedia(path, audio.getName(), request,contactUri);
                }
            });
        }else{
            applyToMedia(audio.getPath(), audio.getName(), request,contactUri);
        }
    }

    /**
     * Any exception in any branch is printed and reported as 4444.
     */
    void applyToMedia(final String path,String name,int request,Uri contactUri){
        final Uri audioUri=MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        //scan path and get audio uri
        try {
            // Makes the saved file visible to media apps. Success is reported right after connect,
            // before the scan finishes.
            if(request==1111){
                scanner=new MediaScannerConnection(context,
                    new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                        try{
                            scanner.scanFile(path,null);
                        }catch(Exception e){

                        }
                    }
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        // Releases the scanner connection once its single file is done.
                        scanner.disconnect();
                    }
                });
                scanner.connect();
                listener.onResult(request);
            }else if(request==3333){
                Intent shareIntent=new Intent(Intent.ACTION_SEND);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    shareUri = FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", new File(path));
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }else{
                    shareUri=Uri.parse("file://" + path);
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                shareIntent.setType("audio/*");
                if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(Intent.createChooser(shareIntent, "Share"));
                }
            }else{
                // Looks for an existing MediaStore row whose DATA column equals the path and takes
                // column 0 as its id.
                Cursor cursor =  resolver.query(audioUri, null, MediaStore.Audio.Media.DATA+"=?", new String[]{path}, null);
                if(cursor!=null && cursor.getCount()>0) {
                    cursor.moveToFirst();
                    long id = cursor.getLong(0);
                    resultUri = ContentUris.withAppendedId(audioUri, id);
                    cursor.close();
                }else{
                    // With no matching row, a new one is inserted with the path and title, and its
                    // URI becomes resultUri.
                    if (cursor != null)
                        cursor.close();
                    //insert new value
                    values.clear();
                    values.put(MediaStore.MediaColumns.DATA, path);
                    values.put(MediaStore.MediaColumns.TITLE, name);
                    resultUri=resolver.insert(audioUri,values);
                }
                // For 22 the URI string is stored in the picked contact's CUSTOM_RINGTONE. Every
                // other code is passed straight to RingtoneManager as the sound type.
                if(request==22){
                    values.clear();
                    values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, resultUri.toString());
                    resolver.update(contactUri,values, null, null);
                }else{
                    RingtoneManager.setActualDefaultRingtoneUri(context, request, resultUri);
                }
                listener.onResult(request);
            }
        }catch(Exception e){
            e.printStackTrace();
            listener.onResult(4444);
        }
    }

    /**
     * A copy that already exists with non-zero length is reused synchronously; otherwise the asset
     * is copied on a background thread.
     */
    void prepareAssetFile(final String assetPath,String name, final FileReadyCallback callBack){
        if(appDir==null) {
            appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/" + context.getPackageName());
        }
        // mkdirs also returns false when the folder already exists, so the second call only
        // retries a real failure.
        if(!appDir.mkdirs()){
           appDir.mkdirs();
        }
        // Kept as a field so the background task writes to, and later checks, this same file.
        outputFile=new File(appDir,name);
        if(outputFile!=null && outputFile.exists()&& outputFile.length()>0){
            callBack.onFileReady(outputFile.getAbsolutePath());
        }else{
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    return copyAssetFile((String[]) params);
                }
                @Override
                protected void onPostExecute(Object result) {
                    onFileCopied((String)result);
                }
                protected String copyAssetFile(String... ar) {
                    try (InputStream in = context.getResources().getAssets().open(assetPath);
                         FileOutputStream out = new FileOutputStream(outputFile)) {
                        // Copies in 1 KB chunks until read returns 0 or -1.
                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }
                        out.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so it is neither applied nor reused later.
                        outputFile.delete();
                    }
                    // The path is returned even after a failed copy; onFileCopied checks the file
                    // again.
                    return outputFile.getAbsolutePath();
                }
                protected void onFileCopied(String result) {
                    // Runs on the main thread through onPostExecute, so the callback and listener
                    // can touch the UI.
                    super.onPostExecute(result);
                    // A missing or empty file means the copy failed, so 4444 is reported and the
                    // action is skipped.
                    if (outputFile == null || !outputFile.exists() || outputFile.length() <= 0) {
                        listener.onResult(4444);
                    } else {
                        callBack.onFileReady(result);
                    }
                }
            }.execute(new String[0]);
        }
    }

    interface FileReadyCallback{
        void onFileReady(String path);
    }

    public interface SetResultListener {
        void onResult(int request);
    }

}
