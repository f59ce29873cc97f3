/*
 * Keeps one holder per adapter item and matches each holder by index to a child view. setAdapter
 * and setOnItemClickListener both rebuild through updateUI. A caller that changes the adapter's
 * data calls updateUI itself to refresh the children, and a null adapter removes every child.
 */
package com.valnetia.findproperty.widgets.fullList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Non-scrolling list for use inside other lists: every item is a child of this LinearLayout.
 * Item views are kept and reused when the adapter is set again.
 */
public class NestFullListView extends LinearLayout {
    private final List<NestFullViewHolder> holders = new ArrayList<>();
    private NestFullListViewAdapter adapter;
    private OnItemClickListener onItemClickListener;

    public NestFullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An orientation set in XML is kept; otherwise the list stacks vertically instead of using
        // LinearLayout's horizontal default.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    public void setAdapter(NestFullListViewAdapter adapter) {
        this.adapter = adapter;
        updateUI();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        updateUI();
    }

    /** Rebuilds the children from the adapter, reusing item views of the same layout. */
    public void updateUI() {
        if (adapter == null) {
            removeAllViews();
            holders.clear();
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            NestFullViewHolder holder;
            // The tag holds the layout id set at inflation, so an old view is reused only while
            // the adapter still inflates the same layout.
            if (i < holders.size() && holders.get(i).getConvertView().getTag() != null
                    && holders.get(i).getConvertView().getTag().equals(adapter.getLayoutId())) {
                holder = holders.get(i);
            } else {
                View itemView = LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(), this, false);
                itemView.setTag(adapter.getLayoutId());
                holder = new NestFullViewHolder(itemView, getContext());
                if (i < holders.size()) {
                    removeView(holders.get(i).getConvertView());
                    holders.set(i, holder);
                } else {
                    holders.add(holder);
                }
                // Inserted at the item's index, capped at the child count, so the children stay in
                // item order.
                addView(itemView, Math.min(i, getChildCount()));
            }
            adapter.onBind(i, holder);
            final int position = i;
            // Set on every pass so each view reports its current index; a null listener removes
            // old click handlers.
            holder.getConvertView().setOnClickListener(onItemClickListener == null ? null
                    : v -> onItemClickListener.onItemClick(this, v, position));
        }
        // Drops surplus views from the end: going from 5 items to 3 removes the last two.
        while (holders.size() > count) {
            removeView(holders.remove(holders.size() - 1).getConvertView());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(NestFullListView parent, View view, int position);
    }
}
