/*
 * Binds each AppItem to a row of the app-list layout. convert casts the item and passes it to
 * bindItem, which sets the name text and passes the item URL and icon view through e_2 together
 * with the owning fragment.
 */
package com.pelnerex.top2016.adm;

import android.widget.ImageView;

import com.a.a.e_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnerex.top2016.R;

public class AdapterAdm extends BaseQuickAdapter {
    /**
     * Kept only so bindItem can pass it to e_2, which ties the adapter to the fragment that built
     * it.
     */
    AppListFragment fragment;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        bindItem(helper, (AppItem) item);

    }

    public AdapterAdm(AppListFragment fragment) {
        super(R.layout.fragment_adm_item);
        this.fragment = fragment;
    }

    protected void bindItem(BaseViewHolder holder, AppItem app) {
        holder.setText(R.id.adm_item_name, app.getName());

        e_2.a(fragment)
                .a(app.getUrl())
                .a((ImageView) holder.getView(R.id.adm_item_icon));

    }
}
