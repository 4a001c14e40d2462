/*
 * Holds one ringtone's metadata and a mutable playing flag, which the fragment sets and the
 * adapter reads to choose the play or pause icon.
 */
package com.pelnerex.top2016.audio;

public class RingtoneItem  {

    int index ;
    boolean local;
    String title ;
    String name ;
    String path ;
    /**
     * In milliseconds, as read from MediaPlayer.getDuration by the loader; size is the asset
     * length in bytes.
     */
    long duration  ;
    long size ;
    boolean playing ;

    public RingtoneItem( boolean local, boolean playing,
                        int index, String name, String path,
                        long duration  ,long size  ){
        this.index = index ;
        this.playing = playing ;
        this.local = local ;
        this.name = name ;
        this.path = path ;
        this.duration = duration  ;
        this.size = size ;
    }

    public boolean isLocal(){
        return local ;
    }

    public String getName(){
        return name ;
    }
    public String getPath(){
        return path ;
    }

    public long getDuration(){
        return duration ;
    }

    public void  setPlaying( boolean playing ){
        this.playing = playing ;
    }

    public long getSize(){
        return size ;
    }

    public String getTitle(){
        // Drops the last four characters, so song.mp3 gives song; name must be at least four
        // characters long.
        return title = name.substring( 0, name.length() - 4 );
    }
}
