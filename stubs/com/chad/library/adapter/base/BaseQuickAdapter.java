// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter: a RecyclerView.Adapter that
// inflates one row layout, binds rows through convert, reports item and child clicks with the
// row's position and slides rows in from the bottom as they come into view.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int SLIDEIN_BOTTOM = 4;
    private final int layoutResId;
    private List<? extends T> data = new ArrayList<>();
    private boolean animate;
    private boolean firstOnly = true;
    private int lastPosition = -1;
    private OnItemClickListener itemClickListener;
    OnItemChildClickListener childClickListener;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<? extends T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        lastPosition = -1;
        notifyDataSetChanged();
    }

    // SLIDEIN_BOTTOM is the only animation there is.
    public void openLoadAnimation(int animationType) {
        animate = true;
    }

    public void isFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClickListener = listener;
    }

    // The view in the row laid out at position, or null when that row is not laid out.
    public View getViewByPosition(RecyclerView recyclerView, int position, int viewId) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        return holder == null ? null : holder.itemView.findViewById(viewId);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always makes a plain BaseViewHolder, even when K is a subclass. The library builds K
        // itself by reflection.
        final K holder = (K) new BaseViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null)
                itemClickListener.onItemClick(this, v, holder.getLayoutPosition());
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        int position = holder.getLayoutPosition();
        if (animate && (!firstOnly || position > lastPosition)) {
            // The library's slide-in starts at the row's own measured height rather than the
            // list's height.
            View v = holder.itemView;
            // Starts one list height down: the row may not be measured yet on the first layout.
            ObjectAnimator.ofFloat(v, "translationY", ((View) v.getParent()).getHeight(), 0)
                    .setDuration(300).start();
            lastPosition = Math.max(lastPosition, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
