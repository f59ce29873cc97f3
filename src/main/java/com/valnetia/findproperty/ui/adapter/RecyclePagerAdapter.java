package com.valnetia.findproperty.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Simple PagerAdapter implementation ensuring ViewHolder pattern and views recycling.
 *
 * @param <VH> ViewHolder class to use
 */
public abstract class RecyclePagerAdapter<VH extends RecyclePagerAdapter.ViewHolder> extends PagerAdapter {

    /**
     * Holders detached from the pager wait here for reuse; activeViews maps each pager position to
     * its bound holder.
     */
    private final Queue<VH> recycleQueue = new LinkedList<>();
    private final SparseArray<VH> activeViews = new SparseArray<>();

    /**
     * Create new view holder of the given type.
     */
    public abstract VH createViewHolder(@NonNull ViewGroup container);

    /**
     * Bind view holder by putting all needed data into one.
     */
    public abstract void bindViewHolder(@NonNull VH viewHolder, int position);

    /**
     * Optional callback called on holder recycle.
     */
    public void onHolderRecycled(@NonNull VH viewHolder) {
        // Empty
    }

    /**
     * Get active view holder being bind on a given pager container position.
     *
     * @param position Position of ViewHolder to resolve
     * @return ViewHolder bind to the given position or null if there is no one
     */
    public VH getViewHolder(int position) {
        return activeViews.get(position);
    }



    /**
     * @see android.support.v4.view.PagerAdapter#instantiateItem(ViewGroup, int)
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuses a queued holder when one exists; a new one is created only when the queue is
        // empty.
        ViewHolder holder = recycleQueue.poll();
        if (holder == null) {
            holder = createViewHolder (container);
        }

        activeViews.put(position, (VH) holder);
        // The view is attached before binding, so bindViewHolder sees it already in the container.
        container.addView(holder.itemView, null);
        bindViewHolder((VH) holder, position);

        return holder;
    }

    /**
     * @see android.support.v4.view.PagerAdapter#destroyItem(ViewGroup, int, Object)
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewHolder holder = (ViewHolder) object;

        // Removed from activeViews first, so getViewHolder returns null for this position from
        // here on.
        activeViews.remove(position);
        container.removeView(holder.itemView);
        recycleQueue.offer((VH) holder);
        // Runs after the holder is queued, while it is detached but not yet rebound.
        onHolderRecycled((VH) holder);
    }

    /**
     * @see android.support.v4.view.PagerAdapter#isViewFromObject(View, Object)
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison: each page is matched only to the exact view its holder owns.
        return ((ViewHolder) object).itemView == view;
    }


    /**
     * @see android.support.v4.view.PagerAdapter#getItemPosition(Object)
     */
    @Override
    public int getItemPosition(Object object) {
        // Every page is destroyed and rebuilt on notifyDataSetChanged, with holders coming back
        // through recycleQueue.
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Base view holder class.
     */
    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(@NonNull View view) {
            itemView = view;
        }
    }

}
