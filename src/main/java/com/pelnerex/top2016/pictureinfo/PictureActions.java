/*
 * Turns wallpaper, save, share and rate requests into work on the given Activity and reports
 * outcomes as ActionStatus codes through the listener. Save and share both go through
 * copyToStorage, which leaves its result in the shared savedPath field, so the share code uses
 * whatever path the last copy wrote. A wallpaper request first gets a Bitmap from a chain started
 * at e_2.a(activity) with the uri and requestOptions, then hands it to the wallpaper task. Each
 * action checks its task's status: PENDING runs it, RUNNING reports statusWaiting, and FINISHED
 * acts on the earlier result without running it again.
 */
package com.pelnerex.top2016.pictureinfo;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.a.a.e_2;
import com.a.a.g.a.f;
import com.a.a.g.e;
import com.pelnerex.top2016.picture.Picture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs wallpaper, save and share work off the main thread and reports through listener. Each
 * AsyncTask is created once (the wallpaper and save tasks again after a failure), and an AsyncTask
 * can execute only once, so later calls only report its state.
 */
public class PictureActions {
    AsyncTask setWallpaperTask;
    AsyncTask saveTask;
    AsyncTask shareTask;
    /**
     * Set only when a bitmap arrives while the wallpaper task has already finished; while it is
     * null, each setWallpaper call loads the image again.
     */
    Bitmap bitmap;
    WallpaperManager wallpaperManager;
    Activity activity;
    e requestOptions;
    ActionStatus.StatusListener listener;
    /**
     * Resolved once from the external Pictures directory and reused; it stays null while that
     * directory cannot be resolved.
     */
    File picturesDir;
    File savedFile;
    /**
     * Both the save and the share task write and read this field, so it holds the path from the
     * most recent copy, or null after a failed one.
     */
    String savedPath;

    public PictureActions(Activity activity, e requestOptions, ActionStatus.StatusListener listener) {
        this.activity = activity;
        this.requestOptions = requestOptions;
        this.listener = listener;
    }

    public void setWallpaper(String uri) {
        if (setWallpaperTask == null) {
            // The WallpaperManager is fetched only when a new task is built, on the first call and
            // on the first call after a failure.
            wallpaperManager = WallpaperManager.getInstance(activity);
            setWallpaperTask = new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    try {
                        // setBitmap runs on the background thread; an IOException makes the task
                        // return null, which onPostExecute treats as failure.
                        wallpaperManager.setBitmap((Bitmap) params[0]);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                    return params[0];
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    if (o != null) {
                        listener.onStatusChanged(ActionStatus.statusOk);
                    } else {
                        // A failed task is dropped, so the next call tries again.
                        setWallpaperTask = null;
                        listener.onStatusChanged(ActionStatus.statusError);
                    }
                }
            };
        }

        if (bitmap == null) {
            // Trace with no cached bitmap: the first call loads the image and, with the task
            // PENDING, executes it with the resource without keeping it; a second call loads
            // again, finds the task FINISHED, stores the bitmap and reports statusOk; later calls
            // skip loading.
            e_2.a(activity).f().a(requestOptions).a(uri).a(new f<Bitmap>() {
                @Override
                public void a(Bitmap resource, com.a.a.g.b.b_2<? super Bitmap> transition) {

                    if (setWallpaperTask.getStatus() == AsyncTask.Status.FINISHED) {
                        if (bitmap == null) {
                            bitmap = resource;
                        }
                        listener.onStatusChanged(ActionStatus.statusOk);

                    } else if (setWallpaperTask.getStatus() == AsyncTask.Status.RUNNING) {
                        listener.onStatusChanged(ActionStatus.statusWaiting);
                    } else {
                        setWallpaperTask.execute(resource);
                    }

                }
            });

        } else {
            // With a cached bitmap the same status dispatch runs without loading the image.
            if (setWallpaperTask.getStatus() == AsyncTask.Status.FINISHED) {
                listener.onStatusChanged(ActionStatus.statusOk);
            } else if (setWallpaperTask.getStatus() == AsyncTask.Status.RUNNING) {
                listener.onStatusChanged(ActionStatus.statusWaiting);
            } else {
                setWallpaperTask.execute(bitmap);
            }
        }
    }

    /**
     * The task captures the first p. Once it has saved, later calls report statusSaved for that
     * picture whatever p is passed.
     */
    void saveImage(Picture p) {
        if (saveTask == null) {
            saveTask = new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    // The copy runs off the main thread; its result goes into the shared savedPath
                    // field, not a local.
                    savedPath = copyToStorage(p);
                    return savedPath;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    // Success is judged by savedPath, which doInBackground also returned as o.
                    if (savedPath != null) {
                        // Asks the media scanner to index the new file so gallery apps can see it;
                        // the completion callback does nothing.
                        MediaScannerConnection.scanFile(activity, new String[]{savedPath}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                }
                        );
                        listener.onStatusChanged(ActionStatus.statusSaved);

                    } else {
                        // A failed task is dropped, so the next call tries again.
                        saveTask = null;
                        listener.onStatusChanged(ActionStatus.statusError);
                    }
                }
            };
        }
        // A FINISHED task remains only after a success, so this reports statusSaved again without
        // copying.
        if (saveTask.getStatus() == AsyncTask.Status.FINISHED) {
            listener.onStatusChanged(ActionStatus.statusSaved);
        } else if (saveTask.getStatus() == AsyncTask.Status.RUNNING) {
            listener.onStatusChanged(ActionStatus.statusWaiting);
        } else {
            saveTask.execute();
        }
    }

    public void share(Picture p) {
        // This task is never set back to null, so once FINISHED every later call goes to the block
        // below and shares whatever savedPath holds then; with savedPath null nothing happens and
        // no status is reported.
        if (shareTask == null) {
            shareTask = new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    savedPath = copyToStorage(p);
                    return savedPath;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    if (savedPath != null) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        Uri savedUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            savedUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(savedPath));
                            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        } else {
                            savedUri = Uri.parse("file://" + savedPath);

                        }

                        shareIntent.putExtra(Intent.EXTRA_STREAM, savedUri);
                        shareIntent.setType("image/*");
                        // Starting only when some app resolves the intent avoids
                        // ActivityNotFoundException.
                        if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(Intent.createChooser(shareIntent, "Share"));

                        }

                    } else {
                        // Only failure is reported; a successful share sends the listener no
                        // status.
                        listener.onStatusChanged(ActionStatus.statusError);

                    }
                }
            };
        }

        // Shares the earlier copy again without copying, repeating the intent setup from
        // onPostExecute.
        if (shareTask.getStatus() == AsyncTask.Status.FINISHED) {
            if (savedPath != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                Uri savedUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    savedUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(savedPath));
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                } else {
                    savedUri = Uri.parse("file://" + savedPath);

                }

                shareIntent.putExtra(Intent.EXTRA_STREAM, savedUri);
                shareIntent.setType("image/*");
                if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(Intent.createChooser(shareIntent, "Share"));

                }

            }

        } else if (shareTask.getStatus() == AsyncTask.Status.RUNNING) {
            listener.onStatusChanged(ActionStatus.statusWaiting);
        } else {
            shareTask.execute();
        }

    }

    /**
     * Returns the absolute path of the picture's copy in the external Pictures directory, or null
     * when the copy fails; it is called from the save and share task threads.
     */
    String copyToStorage(Picture picture) {
        // getExternalFilesDir can return null when shared storage is unavailable, so the directory
        // is cached only once it resolves.
        if (picturesDir == null && activity != null && (activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) != null)) {
            try {
                picturesDir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath());
            } catch (Exception e) {
            }
        }

        if (picturesDir != null) {
            picturesDir.mkdirs();

        }

        try {
            // While picturesDir is still null, the File is built from the file name alone.
            savedFile = new File(picturesDir, picture.getFileName());

        } catch (Exception e) {
        }
        // A file with the same name is reused as it is, so a picture copied whole is not copied again.
        if (savedFile.exists()) {
            return savedFile.getAbsolutePath();

        } else {
            // try-with-resources closes both streams even when a read or write throws.
            try (InputStream is = activity.getResources().getAssets().open(picture.getAssetPath());
                 FileOutputStream fos = new FileOutputStream(savedFile)) {
                // Copies in chunks of up to 1024 bytes until read returns -1; a 2500-byte asset,
                // for example, may be written as 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, read);
                }
                fos.flush();
                return savedFile.getAbsolutePath();

            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is removed, so it is not reused later as if complete.
                savedFile.delete();
            }
        }

        // Reached only after an IOException during the copy.
        return null;
    }

    /**
     * Opens this package's store page in whatever app handles the web link, and does nothing when
     * no app can view it.
     */
    public void rateApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        if (intent.resolveActivity(activity.getPackageManager())!= null){
            activity.startActivity(intent);

        }
    }
}
