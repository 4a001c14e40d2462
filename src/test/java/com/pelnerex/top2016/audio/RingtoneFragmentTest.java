/*
 * Checks the Ringtones tab: the three bundled sounds are listed with name, length and size, and
 * the first row's play button starts and pauses the fragment's MediaPlayer while swapping its
 * icon. The lengths shown come from the durations Start.tellMediaPlayer registers for the assets.
 */
package com.pelnerex.top2016.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnerex.top2016.R;
import com.pelnerex.top2016.home.AppStart;
import com.pelnerex.top2016.start.Start;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class RingtoneFragmentTest extends AppStart {
    @Test
    public void listsTheSoundsAndPlaysAndPausesARow() throws Exception {
        RecyclerView list = main.findViewById(R.id.rTones_recyclerView);
        // Waits for all three rows to be laid out; with fewer, getChildAt below would return null.
        Start.idleUntil(() -> list.getChildCount() == 3);
        String rows = "";
        for (int i = 0; i < 3; i++)
            for (int id : new int[]{R.id.rtones_item_name, R.id.rtones_item_duration, R.id.rtones_item_size})
                rows += ((TextView) list.getChildAt(i).findViewById(id)).getText() + " ";
        // Name, mm:ss length and size in kb of each row in list order, joined by spaces; each
        // sound lasts about one second.
        assertEquals("Classic Bell 00:01 11 kb Soft Chime 00:01 11 kb Quick Alert 00:01 7 kb ", rows);

        // The ringtone list sits in a child fragment of the one in fragment_container; index 0 is
        // taken to be the RingtoneFragment.
        RingtoneFragment fragment = (RingtoneFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getChildFragmentManager().getFragments().get(0);
        View play = list.getChildAt(0).findViewById(R.id.rtones_item_play);
        play.performClick();
        // Read by reflection from the fragment's field named player, so the name here must match
        // that field.
        MediaPlayer player = ReflectionHelpers.getField(fragment, "player");
        assertTrue(player.isPlaying());
        // The button's background records the drawable resource it was made from: ic_pause while
        // playing, ic_paly once paused.
        assertEquals(R.drawable.ic_pause, shadowOf(play.getBackground()).getCreatedFromResId());
        play.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_paly, shadowOf(play.getBackground()).getCreatedFromResId());
    }
}
