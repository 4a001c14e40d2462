/*
 * Binds RingtoneItem rows: the title, a background colour taken in turn from a fixed table, the
 * duration as minutes and seconds, and the size in kilobytes. It also shows a play or pause icon
 * chosen from the item's playing flag. The play button is registered as a child click, so the
 * fragment's child-click listener receives it.
 */
package com.pelnerex.top2016.audio;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnerex.top2016.R;

import java.text.SimpleDateFormat;

public class AdapterRTones extends BaseQuickAdapter   {
    SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss");
    /**
     * Advances once per bind, not per position, so a rebound row can get a different colour; it
     * wraps to 0 past the end of the table.
     */
    int colorIndex = 0;
    String[] colors = {"#FF557262","#FF385B6D","#FF16A674","#FF9E659D","#FF8EC9A9","#FF385C6D","#FF9C596D","#FF82B8CB","#FF385B6C","#FF9D649B","#FF552E55",
    "#FFF1A193","#FF3B6478","#FF81B7CA","#FF55420D","#FFF1A092","#FF52CC6C","#FF0598D6","#FF547162","#FFCAC9C1","#FF9E5B6F","#FF552F56","#FF9D649A",
    "#FF4F544C","#FFDDD78E","#FF82B8CB","#FF89D7CF","#FF985885","#FFC06D85","#FFA5A207","#FF481E5A","#FF583A67","#FF667F63","#FF88D6CF","#FF9B5E90",
    "#FF698064","#FF5026AD","#FF9FCB72","#FF8CCAA9","#FF6E0707"};

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

       bindItem(helper, (RingtoneItem)item  );

    }

    public AdapterRTones(){
        super(R.layout.fragment_rtones_item);
        // The duration in milliseconds is formatted as a time of day. UTC keeps a zone offset from
        // shifting the minutes; for example, 83000 ms shows 01:23.
        durationFormat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
    }

    protected void bindItem(BaseViewHolder holder, RingtoneItem ringtone){
        if(colorIndex >= colors.length){
            colorIndex = 0;
        }
        holder.setText(R.id.rtones_item_name, ringtone.getTitle())

                .setBackgroundColor(R.id.rtones_item_rl,
                        Color.parseColor(colors[colorIndex++]))
                .setText(R.id.rtones_item_duration, durationFormat.format(ringtone.getDuration() ) )
                .setText(R.id.rtones_item_size, ringtone.getSize() / 1024 + " kb")
                .addOnClickListener(R.id.rtones_item_play);

        if(ringtone.playing){
            holder.setBackgroundRes(R.id.rtones_item_play, R.drawable.ic_pause);
        } else {
            holder.setBackgroundRes( R.id.rtones_item_play, R.drawable.ic_paly );
        }

    }

}
