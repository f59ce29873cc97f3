// Stand-in for EasyRecyclerView (com.jude): a RecyclerView adapter over a list with a "load more" footer.
// While more may come, the footer (setMore layout) is shown after the rows; each time it is shown
// OnMoreListener.onMoreShow asks for the next page (once until data arrives). stopMore() swaps it for the
// setNoMore layout until clear(). Rows are made by OnCreateViewHolder and filled by BaseViewHolder.setData.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final int TYPE_MORE = -1001;
    private static final int TYPE_NO_MORE = -1002;

    private final Context context;
    private final List<T> objects = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnMoreListener moreListener;
    private int moreLayout;
    private int noMoreLayout;
    private boolean noMore;
    private boolean moreRequested;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** The view type of the row at a data position; 0 unless overridden. */
    public int getViewType(int position) {
        return 0;
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            objects.addAll(collection);
        }
        // An empty collection only resets the request here, so the loading footer stays and asks
        // again when it is rebound; EasyRecyclerView's adapter instead switches to the no-more
        // footer when a load returns no rows.
        moreRequested = false;
        notifyDataSetChanged();
    }

    public void clear() {
        objects.clear();
        noMore = false;
        moreRequested = false;
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return objects;
    }

    public int getCount() {
        return objects.size();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    public void setMore(int layoutRes, OnMoreListener listener) {
        this.moreLayout = layoutRes;
        this.moreListener = listener;
        notifyDataSetChanged();
    }

    public void setNoMore(int layoutRes) {
        this.noMoreLayout = layoutRes;
        notifyDataSetChanged();
    }

    /** No more pages: the "no more" footer (if any) replaces the loading one. */
    public void stopMore() {
        noMore = true;
        moreRequested = false;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private int footerType() {
        if (objects.isEmpty()) {
            return 0;
        }
        if (noMore) {
            return noMoreLayout != 0 ? TYPE_NO_MORE : 0;
        }
        return moreListener != null && moreLayout != 0 ? TYPE_MORE : 0;
    }

    @Override
    public int getItemCount() {
        return objects.size() + (footerType() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= objects.size()) {
            return footerType();
        }
        return getViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE || viewType == TYPE_NO_MORE) {
            int layout = viewType == TYPE_MORE ? moreLayout : noMoreLayout;
            View footer = LayoutInflater.from(context).inflate(layout, parent, false);
            if (viewType == TYPE_MORE) {
                footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (moreListener != null) {
                            moreListener.onMoreClick();
                        }
                    }
                });
            }
            return new BaseViewHolder<Object>(footer);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position >= 0 && position < objects.size()) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position >= objects.size()) {
            if (getItemViewType(position) == TYPE_MORE && !moreRequested) {
                moreRequested = true;
                moreListener.onMoreShow();
            }
            return;
        }
        holder.setData(objects.get(position));
    }
}
