/*
 * Lists the bundled ringtones and previews them with a single MediaPlayer. RingtoneLoader delivers
 * the items through onRingtonesLoaded. Tapping a row reports the item to the host activity, while
 * the play button toggles or switches playback. playingPosition, selectedItem and playIcon are
 * shared by the click handlers, onStop and the audio-focus listener. Each item's playing flag
 * decides the icon the adapter draws when a row is rebound.
 */
package com.pelnerex.top2016.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnerex.top2016.R;

import java.io.IOException;
import java.util.List;

/**
 * A fragment that lists the bundled ringtones. It has its own player to preview them.
 */
public class RingtoneFragment extends Fragment implements RingtoneLoader.OnRingtonesLoadedListener {
    RecyclerView recyclerView;
    ProgressBar progressBar;
    AdapterRTones adapter;
    RingtoneLoader loader;
    List<RingtoneItem> items;
    RingtoneItem selectedItem;
    private OnRingtoneSelectedListener listener;
    private MediaPlayer player;
    private AssetFileDescriptor fileDescriptor ;
    /**
     * Adapter position of the item loaded into the player, or -1 when there is none; onStop resets
     * it to -1, so the next play reloads the file.
     */
    int playingPosition = -1;
    private AudioManager audioManager;
    /**
     * The play-button view looked up most recently; the focus listener changes its image when
     * focus is lost.
     */
    private ImageView playIcon;
    public static RingtoneFragment newInstance() {
        return new RingtoneFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnRingtoneSelectedListener; any other host fails at
        // attach time.
        if (!(context instanceof OnRingtoneSelectedListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnRingtoneSelectedListener");
        }
        this.listener = (OnRingtoneSelectedListener) context ;
        // The loader survives re-attachment, so its cached items are kept.
        if(loader == null){
            this.loader = new RingtoneLoader(context);
        }
    }
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rtones, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.rTones_recyclerView);
        recyclerView.setLayoutManager( new LinearLayoutManager(getContext()) );
        progressBar = (ProgressBar) view.findViewById(R.id.rTones_progressbar);
        adapter  = new AdapterRTones();
        recyclerView.setAdapter(adapter);
        // items outlives a view rebuild while this fragment instance lives, so a new view shows
        // the list at once and hides the spinner instead of reloading.
        if (items != null && items.size()>0){
            adapter.setNewData(items);
            progressBar.setVisibility(View.GONE);
        } else {
            loader.loadRingtones(this);
        }

        player = new MediaPlayer();
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the flag of the item loaded in the player, then hands the tapped item to
                // the host activity.
                selectedItem = items.get( position );
                if (playingPosition != -1){
                    items.get(playingPosition).setPlaying(false);
                }
                listener.onRingtoneSelected( selectedItem );
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selectedItem = items.get(position);
                // Same row: pauses or resumes the already prepared player, asking for audio focus
                // again before resuming.
                if(playingPosition == position) { // clicked the current item.
                    if (player.isPlaying()) {
                        player.pause();
                        selectedItem.setPlaying(false);
                    } else {
                        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                                AudioManager.AUDIOFOCUS_GAIN);
                        selectedItem.setPlaying(true);
                        player.start();
                    }
                    // The icon is looked up by position in the RecyclerView and set from the
                    // updated playing flag.
                    playIcon = (AppCompatImageView) RingtoneFragment.this.adapter.getViewByPosition(recyclerView, position, R.id.rtones_item_play) ;
                    if(selectedItem.playing){
                        playIcon.setBackgroundResource(R.drawable.ic_pause);
                    }else{
                        playIcon.setBackgroundResource(R.drawable.ic_paly);
                    }
                }
                else { // clicked another item.
                    // Switching rows: the old item's flag is cleared. Its icon is reset directly
                    // when its view is on screen; otherwise notifyItemChanged lets bindItem redraw
                    // it from the flag when the row comes back.
                    if (playingPosition != -1) { // a previous item exists.
                        items.get(playingPosition).setPlaying(false);
                        playIcon = (AppCompatImageView) RingtoneFragment.this.adapter.getViewByPosition(recyclerView, playingPosition, R.id.rtones_item_play);
                        if (playIcon != null) {
                            playIcon.setBackgroundResource(R.drawable.ic_paly);
                        }else {
                            RingtoneFragment.this.adapter.notifyItemChanged(playingPosition);
                        }
                    }
                    try {
                        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                                AudioManager.AUDIOFOCUS_GAIN);
                        // reset returns the player to idle so that a new data source can be set.
                        // The asset descriptor's start offset and declared length locate the file
                        // inside the packaged assets.
                        player.reset();
                        fileDescriptor = loader.assets.openFd(selectedItem.getPath());
                        player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getDeclaredLength());
                        fileDescriptor.close();
                        // Looping keeps a preview playing until it is paused, focus is lost or the
                        // fragment stops.
                        player.setLooping(true);
                        player.prepare();
                        player.start();
                        selectedItem.setPlaying(true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    playIcon = (AppCompatImageView) RingtoneFragment.this.adapter.getViewByPosition(recyclerView, position, R.id.rtones_item_play);
                    playIcon.setBackgroundResource(R.drawable.ic_pause);
                }
                // Recorded in both branches, so the next click on this row takes the toggle
                // branch.
                playingPosition = position;
            }
        });

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping pauses any preview and redraws its row from the cleared flag. The player keeps
        // its source, but setting playingPosition to -1 makes the next play reload it.
        if(player != null && player.isPlaying()){
            player.pause();
            selectedItem.setPlaying(false);
            adapter.notifyItemChanged(playingPosition);
        }
        playingPosition = -1;
    }

    @Override public void onDestroy(){
        super.onDestroy();
        // The player is released only here, when the fragment itself is destroyed.
        if (player != null) {
            player.release();
            player = null ;
        }
    }
    @Override public void onRingtonesLoaded( List<RingtoneItem> ringtones ) {
        // Keeps the list for click lookups and later view rebuilds, then shows it and hides the
        // progress bar.
        items = ringtones ;
        adapter.setNewData(ringtones);
        progressBar.setVisibility(View.GONE);
    }

    public interface OnRingtoneSelectedListener{
        void onRingtoneSelected( RingtoneItem ringtone  );
    }

    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                // Both permanent and transient loss pause the player and give up focus, so a later
                // resume asks for focus again through the click handler.
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // Focus lost: pause playback but keep the player.
                    if (player != null && player.isPlaying()) {
                        player.pause();
                        if (playIcon != null)
                            playIcon.setImageResource( R.drawable.ic_paly);
                    }
                    audioManager.abandonAudioFocus(this);
                    break;
                default:
                    break;
            }
        }
    };
}
