/*
 * Builds a RingtoneItem for every file under the mysounds asset folder and caches them in items.
 * loadRingtones returns the cache directly when it is filled. Otherwise an AsyncTask prepares each
 * file with a temporary MediaPlayer to read its duration off the main thread, then delivers the
 * list to the listener in onPostExecute. The fragment reads assets to open the same paths for
 * playback.
 */
package com.pelnerex.top2016.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import com.pelnerex.top2016.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the ringtones from the app's assets and hands them to an OnRingtonesLoadedListener.
 */
public class RingtoneLoader {
    Context context;
    AssetManager assets;

    List<RingtoneItem> items = new ArrayList<>();
    String[]  names ;
    String[] files = null ;
    AssetFileDescriptor currentFd = null ;
    RingtoneItem currentItem = null ;
    MediaPlayer player = null ;
    private String extension;
    public RingtoneLoader(Context context) {
        this.context = context ;
        this.assets = context.getAssets() ;
        // Display names come from a string-array resource and are matched to files by index, so
        // the array needs at least as many entries as there are files.
        names = context.getResources().getStringArray( R.array.names );
    }

    public void loadRingtones(final OnRingtonesLoadedListener listener) {
        // A later call after a load returns the same list object without reading the assets again.
        if(items.size() > 0){
            listener.onRingtonesLoaded(items);
            return ;
        }
        new AsyncTask<String, Void, List<RingtoneItem>>(){
            @Override protected List<RingtoneItem> doInBackground( String... params ) {
                try{
                    files = assets.list( "mysounds" );
                    for( int i = 0 ; i < files.length ; i++ ){
                        currentFd = assets.openFd( "mysounds/" + files[i] ) ;
                        player = new MediaPlayer() ;
                        player.reset();
                        player.setDataSource( currentFd.getFileDescriptor(), currentFd.getStartOffset(), currentFd.getDeclaredLength() );
                        currentFd.close();
                        player.prepare();
                        extension = files[i] ;
                        // The last four characters of the file name, such as .mp3, are appended to
                        // the resource name, and RingtoneItem.getTitle strips them off again.
                        extension = extension.substring(extension.length()-4,extension.length() );
                        currentItem = new RingtoneItem( true, false, i, names[i] + extension,
                                "mysounds/"+ files[i], player.getDuration(),  currentFd.getLength( ) ) ;
                        items.add(currentItem);
                        player.release();
                        player = null ;
                    }
                }catch ( Exception e ) {
                    e.printStackTrace();
                    if (player != null) {
                        player.release();
                        player = null ;
                    }
                }
                return  items ;
            }
            @Override protected void onPostExecute(  List<RingtoneItem> ringtones ) {
               deliverResult( ringtones );
             }
             protected void deliverResult( List<RingtoneItem> ringtones){
                super.onPostExecute( ringtones );
                listener.onRingtonesLoaded( ringtones );
            }
        }.execute() ;
    }

    public interface OnRingtonesLoadedListener{
        void onRingtonesLoaded(List<RingtoneItem> ringtones  );
    }
}
