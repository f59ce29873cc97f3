// Stand-in for EasyRecyclerView (com.jude): a RecyclerView with an empty view in one frame; showEmpty()
// shows the empty view, and rows arriving in the adapter show the list again.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class EasyRecyclerView extends FrameLayout {

    private final RecyclerView recyclerView;
    private final FrameLayout emptyContainer;
    private RecyclerView.Adapter adapter;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            showRecyclerIfFilled();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            showRecyclerIfFilled();
        }
    };

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyContainer = new FrameLayout(context);
        emptyContainer.setVisibility(GONE);
        addView(emptyContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        recyclerView.setAdapter(adapter);
        showRecycler();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setEmptyView(View emptyView) {
        emptyContainer.removeAllViews();
        if (emptyView != null) {
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            emptyContainer.addView(emptyView);
        }
    }

    public void showEmpty() {
        recyclerView.setVisibility(GONE);
        emptyContainer.setVisibility(VISIBLE);
    }

    private void showRecycler() {
        emptyContainer.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
    }

    /**
     * This only switches back to the list, so an adapter that becomes empty keeps the list
     * showing; EasyRecyclerView's own observer shows the empty view when the count is zero.
     */
    private void showRecyclerIfFilled() {
        if (adapter != null && adapter.getItemCount() > 0) {
            showRecycler();
        }
    }
}
