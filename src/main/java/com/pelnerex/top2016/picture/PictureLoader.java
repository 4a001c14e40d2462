/*
 * Lists the files in the app's picture assets folder and turns each file into a Picture. The first
 * loadPictures call runs that listing on an AsyncTask and delivers the result on the main thread.
 * A call made after a non-empty result has been delivered gets the cached list at once. A call
 * made while a task is still running starts another task.
 */
package com.pelnerex.top2016.picture;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PictureLoader {
    Context context;
    List<Picture> pictures = new ArrayList<>();

    public PictureLoader(Context context) {
        this.context = context;
    }

    public void loadPictures(OnPicturesLoadedListener listener) {
        // A result that is still empty, either because the folder holds no files or because the
        // listing failed, sends every later call back to the asset listing.
        if (pictures.size() > 0) {
            listener.onPicturesLoaded(pictures);
        } else {
            new AsyncTask<String, Void, List<Picture>>() {
                @Override
                protected List<Picture> doInBackground(String... params) {
                    return loadPictureList(params);
                }

                @Override
                protected void onPostExecute(List<Picture> result) {
                    onPictureListLoaded(result);
                }

                protected List<Picture> loadPictureList(String... params) {
                    AssetManager manager = context.getAssets();
                    List<Picture> pictures = new ArrayList<>();
                    try {
                        // An IOException ends the listing; the list gathered so far, possibly
                        // empty, is still returned, so the listener is called either way.
                        String[] filenames = manager.list("picture");
                        for (int i = 0; i < filenames.length; i++) {
                            // Entries are appended to this task's own list, which the loader
                            // keeps once it is delivered on the main thread.
                            pictures.add(new Picture(filenames[i],
                                    "file:///android_asset/picture/" + filenames[i],
                                    "picture/" + filenames[i]));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return pictures;
                }

                protected void onPictureListLoaded(List<Picture> pictures) {
                    super.onPostExecute(pictures);
                    // This runs on the main thread, so the cache is replaced before the listener
                    // sees the list. The listener called is the one passed to the loadPictures
                    // call that started this task.
                    PictureLoader.this.pictures = pictures;
                    listener.onPicturesLoaded(pictures);
                }
            }.execute();
        }
    }

    public interface OnPicturesLoadedListener {
        void onPicturesLoaded(List<Picture> pictures);
    }
}
