/*
 * Binds each Picture in the grid to its ImageView by starting a load for the picture's URI. One
 * options object, built in the constructor, is shared by every row.
 */
package com.pelnerex.top2016.picture;

import android.widget.ImageView;

import com.a.a.e_2;
import com.a.a.g.e;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnerex.top2016.R;

public class AdapterPictures extends BaseQuickAdapter<Object, BaseViewHolder> {

    e options;
    PicturesFragment fragment;

    public AdapterPictures(PicturesFragment fragment) {
        super(R.layout.fragment_pictures_item);
        this.fragment = fragment;
        options = new e().e();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are cast to Picture, so an item of any other type throws ClassCastException.
        loadPicture(helper, (Picture) item);
    }

    protected void loadPicture(BaseViewHolder helper, Picture item) {
        // The load is started from the owning fragment passed to e_2.a, not from the adapter or
        // the view.
        e_2.a(fragment)
                .a(item.getUri())
                .a(options)
                .a((ImageView) helper.getView(R.id.pictures_item));

    }
}
