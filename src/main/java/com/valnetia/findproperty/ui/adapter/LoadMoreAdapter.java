/*
 * Wraps another RecyclerView adapter and appends one footer row after its items, whose state
 * subclasses set through setFooterState. For positions below the cached item count, counts, ids,
 * view types, holder creation and binding go to the wrapped adapter. Other positions go to the
 * footer hooks getItemType, getItemCount2, onCreateViewHolder2 and onBindViewHolder2. Item rows
 * get a throttled click handler and a one-time fade-in, and in a grid the footer spans the full
 * width.
 */
package com.valnetia.findproperty.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valnetia.findproperty.callback.ItemClickListener;
import com.valnetia.findproperty.callback.ViewHolderAdapter;
import com.valnetia.findproperty.utils.GridSpanUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 增加了加载更多功能的Adapter封装
 */

public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ViewHolderAdapter<RecyclerView.ViewHolder> {

    protected final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    protected boolean loadMoreEnabled = true;
    protected boolean moreItemEnable = true;
    protected FooterCreator footerCreator;
    protected ItemClickListener onItemClickListener;
    /**
     * Forwards to whatever listener is set at click time, so setOnItemClickListener may be called
     * before or after rows are bound; with none set, clicks are dropped.
     */
    protected ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void itemClick(int position, boolean footer) {
            if (onItemClickListener != null) {
                onItemClickListener.itemClick(position, footer);
            }
        }
    };

    public LoadMoreAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        if (adapter == null) {
            throw new NullPointerException();
        }
        this.adapter = adapter;
        setHasStableIds(adapter.hasStableIds());
    }

    public void setFooterCreator(FooterCreator footerCreator) {
        this.footerCreator = footerCreator;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Pushes the footer state before storing the flag: disabling sets state 2, and enabling resets
     * it to state 0.
     */
    public void setMoreItemEnable(boolean enable) {
        if (!enable) {
            setFooterState(2);
        } else {
            setFooterState(0);
        }
        moreItemEnable = enable;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public abstract void setFooterState(int state);

    public abstract void resetFooter();

    /**
     * Refreshed by every getItemCount call and read by getItemId and getItemViewType to tell item
     * positions from the footer, so those rely on a count call for the current data.
     */
    protected int itemCount;

    @Override
    public int getItemCount() {
        itemCount = adapter.getItemCount();
        // The footer is added only when the wrapped list is non-empty: 10 items give 11 rows with
        // the footer at position 10, while 0 items give 0 rows and no footer.
        return itemCount > 0 ? itemCount + 1 : itemCount;
    }

    public int getAdapterItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return position < itemCount ? adapter.getItemId(position) : getItemCount2();
    }

    @Override
    public int getItemViewType(int position) {
        return position < itemCount ? adapter.getItemViewType(position) : getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == getItemType()) {
            return onCreateViewHolder2(parent);
        } else {
            return adapter.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Highest position that has played the fade-in so far.
     */
    private int lastPosition = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows go to onBindViewHolder2. Other rows get a click stream that lets through
        // only the first click in each 1500 ms and reports the holder's current adapter position,
        // and are then bound by the wrapped adapter.
        if (getItemType() == getItemViewType(position)) {
            onBindViewHolder2(holder);

        } else {
            //setOnClick
            RxView.clicks(holder.itemView)
                    .throttleFirst(1500, TimeUnit.MILLISECONDS)
                    .subscribe(v -> {
                        itemClickListener.itemClick(holder.getAdapterPosition(), true);
                    });
            adapter.bindViewHolder(holder, position);
            // Binding positions 0, 1 and 2 fades each in, but scrolling back to 1 does not fade it
            // again.
            if (position > lastPosition) {
                Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext(), android.R.anim.fade_in);
                holder.itemView.startAnimation(animation);
                lastPosition = position;
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Stops any running fade so a recycled view does not carry it into its next position.
        holder.itemView.clearAnimation();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        GridSpanUtils.setupSpanSize(adapter, recyclerView, new GridSpanUtils.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // Rows of view type 99 take the full span count; other positions keep the span
                // from the grid's previous lookup, or 1 if there is none.
                if (getItemViewType(position) == 99) {
                    return layoutManager.getSpanCount();//footer占满屏幕宽度
                }
                return oldLookup != null ? oldLookup.getSpanSize(position) : 1;
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        adapter.onViewAttachedToWindow(holder);
        if (getItemViewType(holder.getLayoutPosition()) == 99) {
            GridSpanUtils.setFullSpan(holder);
        }
    }

    public abstract void setMoreText(String str);

    public interface FooterCreator {
        void createFooter(ViewGroup container);

    }

}
