/*
 * Holds all list state in this outer view: the hasMore, refreshing, loadingMore and loadedOnce
 * flags are written by the public methods and the refresh and scroll callbacks, and read by
 * checkLoadMore, refreshStatus and the footer binding. The screen's adapter is never set on the
 * RecyclerView directly; setAdapter wraps it in a FooterAdapter that mirrors its change
 * notifications and appends one extra position. Set the layout manager and the listener before
 * setAdapter and the first load, since the grid footer span is installed when the wrapper attaches
 * and events are dropped while no listener is set.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnetia.findproperty.callback.ListEventListener;

/**
 * List screen body: a RecyclerView inside a pull-to-refresh layout, with a load-more footer row
 * and an empty view (logo, text, "reload" button).
 * <p>
 * Flow: startRefresh (or a pull) calls the listener's downRefresh; scrolling near the end while
 * more pages exist calls upRefresh; the screen ends either with stopRefresh(hasMore), which stops
 * the spinner, updates the footer and shows the empty view when the adapter has no rows. A tap on
 * a row calls onItemClick(position) (the footer is the last position and is not reported), every
 * scroll calls onScroll.
 */
public class MRecyclerView extends FrameLayout {
    /**
     * View type of the footer position; the wrapped adapter must never return this value, or its
     * rows would be built and bound as footers.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 7;

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final LinearLayout emptyView;
    private final ImageView emptyLogo;
    private final TextView emptyText;
    private final TextView loadDataBt;

    /**
     * The screen's adapter; footerAdapter is its wrapper and is the one actually set on the
     * RecyclerView.
     */
    private RecyclerView.Adapter innerAdapter;
    private FooterAdapter footerAdapter;
    private ListEventListener listener;
    /**
     * Called both from the reload button and from a tap on the empty view.
     */
    private OnClickListener loadFailedListener;

    /**
     * Set only by stopRefresh; it both allows load-more and picks the footer text.
     */
    private boolean hasMore;
    private boolean refreshing;
    /**
     * Set just before upRefresh is called, so further scrolling doesn't ask for the same page
     * again; cleared by stopRefresh and startRefresh.
     */
    private boolean loadingMore;
    /**
     * Stays false until the first stopRefresh, so neither the empty view nor the footer appears
     * before the first answer.
     */
    private boolean loadedOnce;
    private String loadingText = "正在加载...";
    private String endText = "已显示全部";
    /**
     * Footer text override, null when unused; stopRefresh clears it.
     */
    private String moreText;

    public MRecyclerView(Context context) {
        this(context, null);
    }

    public MRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setColorSchemeColors(Color.parseColor("#FD4959"));
        recyclerView = new RecyclerView(context);
        // Default manager; a screen that wants a grid replaces it through getRecyclerView before
        // calling setAdapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Added after the refresh layout, so when visible it covers the list inside this
        // FrameLayout.
        emptyView = new LinearLayout(context);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        emptyLogo = new ImageView(context);
        emptyView.addView(emptyLogo, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        emptyText = new TextView(context);
        emptyText.setTextColor(Color.parseColor("#999999"));
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setText("暂无数据");
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLp.topMargin = dp(12);
        emptyView.addView(emptyText, textLp);
        loadDataBt = new TextView(context);
        loadDataBt.setText("重新加载");
        loadDataBt.setTextColor(Color.parseColor("#FD4959"));
        loadDataBt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        loadDataBt.setPadding(dp(20), dp(8), dp(20), dp(8));
        loadDataBt.setVisibility(GONE);
        LinearLayout.LayoutParams btLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        btLp.topMargin = dp(12);
        emptyView.addView(loadDataBt, btLp);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The button hides itself first, then asks the listener to load again and also runs the
        // load-failed callback.
        loadDataBt.setOnClickListener(v -> {
            loadDataBt.setVisibility(GONE);
            if (listener != null) {
                listener.loadDataAgain();
            }
            if (loadFailedListener != null) {
                loadFailedListener.onClick(v);
            }
        });
        // A tap elsewhere on the empty view only runs the load-failed callback.
        emptyView.setOnClickListener(v -> {
            if (loadFailedListener != null) {
                loadFailedListener.onClick(v);
            }
        });

        refreshLayout.setOnRefreshListener(() -> {
            // The pull already shows the spinner, so only the flag is set before asking for the
            // first page.
            refreshing = true;
            if (listener != null) {
                listener.downRefresh();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // onScroll is sent on every callback, including sideways and upward moves.
                if (listener != null) {
                    listener.onScroll();
                }
                // Only downward moves look for the end of the list; upward scrolling never starts
                // a page load.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });

        // The detector sees every touch before the rows do, so taps are found even on rows with
        // their own handlers; the footer position and NO_POSITION, which rows being removed
        // report, are not passed on.
        final GestureDetector tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    int position = recyclerView.getChildAdapterPosition(child);
                    if (position != RecyclerView.NO_POSITION && innerAdapter != null
                            && position < innerAdapter.getItemCount()) {
                        listener.onItemClick(position);
                    }
                }
                return false;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                tapDetector.onTouchEvent(e);
                // Returning false leaves the touch with the rows and the scrolling; the detector
                // only watches it.
                return false;
            }
        });
    }

    private void checkLoadMore() {
        // No page load while no more pages exist, one is pending, a refresh runs, or no adapter or
        // listener is set.
        if (!hasMore || loadingMore || refreshing || innerAdapter == null || listener == null) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        int last = -1;
        // GridLayoutManager is a LinearLayoutManager, so it is covered here; other managers leave
        // last at -1 and never trigger a load.
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            // There is one last position per span, and the largest one counts.
            int[] positions = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            for (int p : positions) {
                last = Math.max(last, p);
            }
        }
        // getItemCount() - 2 is the last row of the screen's adapter: with 20 rows the wrapper has
        // 21 positions, and the load starts once position 19 is visible.
        if (last >= footerAdapter.getItemCount() - 2) {
            loadingMore = true;
            listener.upRefresh();
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Keeps the footer end text set earlier.
        setAdapter(adapter, null);
    }

    /** @param endText footer text once every page is shown, e.g. "已显示全部楼盘" */
    public void setAdapter(RecyclerView.Adapter adapter, String endText) {
        if (endText != null) {
            this.endText = endText;
        }
        // The old wrapper is released first, so it stops following its adapter and hands the grid
        // its original span lookup back; otherwise the new wrapper would save the old footer
        // lookup as its base.
        if (footerAdapter != null) {
            footerAdapter.release();
        }
        innerAdapter = adapter;
        // The wrapper registers its observer on construction, and setting it on the RecyclerView
        // then triggers onAttachedToRecyclerView.
        footerAdapter = new FooterAdapter(adapter);
        recyclerView.setAdapter(footerAdapter);
    }

    /** The adapter the screen set (its rows only; the footer row follows them in the list). */
    public RecyclerView.Adapter getAdapter() {
        return innerAdapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setIRecycleViewListener(ListEventListener listener) {
        this.listener = listener;
    }

    public void setOnLoadFaildListener(OnClickListener listener) {
        this.loadFailedListener = listener;
    }

    /** Shows the spinner and asks the listener for the first page. */
    public void startRefresh() {
        refreshing = true;
        // Clearing loadingMore lets a page load run again once this refresh has ended.
        loadingMore = false;
        refreshLayout.setRefreshing(true);
        if (listener != null) {
            listener.downRefresh();
        }
    }

    /** Ends a refresh or a page load; hasMore decides whether scrolling down loads another page. */
    public void stopRefresh(boolean hasMore) {
        this.hasMore = hasMore;
        refreshing = false;
        loadingMore = false;
        loadedOnce = true;
        // The override text lasts for one load only.
        moreText = null;
        refreshLayout.setRefreshing(false);
        if (footerAdapter != null) {
            // Rebinds the rows and the footer, whose text and spinner depend on the flags just
            // set.
            footerAdapter.notifyDataSetChanged();
        }
        refreshStatus();
    }

    public boolean isRefreshing() {
        // True from a pull or startRefresh until stopRefresh, and also while the spinner is
        // showing.
        return refreshing || refreshLayout.isRefreshing();
    }

    /** Shows the empty view when the rows are empty after a load, the list otherwise. */
    public void refreshStatus() {
        // A missing adapter counts as empty.
        boolean empty = innerAdapter == null || innerAdapter.getItemCount() == 0;
        if (empty && loadedOnce) {
            emptyView.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(GONE);
            // With rows present the reload button is hidden too, so it comes back only through
            // setLoadDataBtVisible.
            loadDataBt.setVisibility(GONE);
        }
        if (footerAdapter != null) {
            // The footer is the wrapper's last position; rebinding it applies the current
            // visibility rules.
            footerAdapter.notifyItemChanged(footerAdapter.getItemCount() - 1);
        }
    }

    public void setRefreshEnable(boolean enable) {
        refreshLayout.setEnabled(enable);
    }

    public void setDefaultText(String text) {
        emptyText.setText(text);
    }

    public void setDefaultLogo(int resId) {
        emptyLogo.setImageResource(resId);
    }

    /** Replaces the footer text until the next stopRefresh. */
    public void setMoreText(String text) {
        // Also hides the footer spinner until the next stopRefresh.
        moreText = text;
        if (footerAdapter != null) {
            footerAdapter.notifyItemChanged(footerAdapter.getItemCount() - 1);
        }
    }

    public void setLoadDataBtVisible(int visibility) {
        loadDataBt.setVisibility(visibility);
        // Showing the button also shows the empty view that holds it; other values leave the empty
        // view as it is.
        if (visibility == VISIBLE) {
            emptyView.setVisibility(VISIBLE);
        }
    }

    /** With true the list jumps back to its first row (after a reload). */
    public void toTopPosition(boolean toTop) {
        if (toTop) {
            recyclerView.scrollToPosition(0);
        }
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    private String footerText() {
        if (moreText != null) {
            return moreText;
        }
        // With more pages the footer reads "正在加载..." next to a spinner; otherwise it shows the end
        // text.
        return hasMore ? loadingText : endText;
    }

    private int dp(float dp) {
        // Truncates to whole pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** Wraps the screen's adapter and adds the footer row after its rows. */
    private class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final RecyclerView.Adapter inner;
        private final RecyclerView.AdapterDataObserver observer;
        /**
         * The grid and both lookups are kept so that release can put the original lookup back.
         */
        private GridLayoutManager gridManager;
        private GridLayoutManager.SpanSizeLookup baseLookup;
        private GridLayoutManager.SpanSizeLookup footerLookup;

        FooterAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
            // Row positions are the same in both adapters, because the footer comes after every
            // row, so range changes are forwarded with unchanged numbers; moves are forwarded as a
            // full change.
            observer = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            };
            // Stays registered for the wrapper's whole life; release is the only place that
            // unregisters it.
            inner.registerAdapterDataObserver(observer);
        }

        /** Stops following the wrapped adapter (when another adapter replaces it). */
        void release() {
            inner.unregisterAdapterDataObserver(observer);
            // Restores the lookup only if the grid still uses this wrapper's lookup, so a lookup
            // the screen set later is left alone.
            if (gridManager != null && baseLookup != null && gridManager.getSpanSizeLookup() == footerLookup) {
                gridManager.setSpanSizeLookup(baseLookup);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The only such position is the last one, the footer.
            if (position >= inner.getItemCount()) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position);
        }

        @SuppressWarnings("unchecked")
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // The tags "progress" and "text" are how bindFooter finds the two children again.
                LinearLayout footer = new LinearLayout(parent.getContext());
                footer.setGravity(Gravity.CENTER);
                footer.setPadding(0, dp(12), 0, dp(12));
                ProgressBar progress = new ProgressBar(parent.getContext());
                progress.setTag("progress");
                footer.addView(progress, new LinearLayout.LayoutParams(dp(18), dp(18)));
                TextView text = new TextView(parent.getContext());
                text.setTag("text");
                text.setTextColor(Color.parseColor("#999999"));
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.leftMargin = dp(8);
                footer.addView(text, lp);
                // RecyclerView layout params, so bindFooter can change the height.
                footer.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // ViewHolder is abstract, hence the empty subclass.
                return new RecyclerView.ViewHolder(footer) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Chosen by the holder's view type, so the inner adapter never sees a footer holder.
            if (holder.getItemViewType() == TYPE_FOOTER) {
                bindFooter(holder.itemView);
                return;
            }
            // The same position works for the inner adapter, since its rows come first.
            inner.onBindViewHolder(holder, position);
        }

        private void bindFooter(View footer) {
            // no footer while the list is empty or before the first load
            boolean show = inner.getItemCount() > 0 && loadedOnce;
            // Height 0 as well as GONE, so the hidden footer leaves no gap at the end of the list.
            footer.setVisibility(show ? VISIBLE : GONE);
            ViewGroup.LayoutParams lp = footer.getLayoutParams();
            if (lp != null) {
                lp.height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            }
            // In a staggered grid the footer spans every column.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            // The spinner shows only while more pages exist and no override text is set.
            footer.findViewWithTag("progress").setVisibility(hasMore && moreText == null ? VISIBLE : GONE);
            ((TextView) footer.findViewWithTag("text")).setText(footerText());
        }

        @Override
        public int getItemCount() {
            // The footer position exists even with no rows; bindFooter then hides it.
            return inner.getItemCount() + 1;
        }

        @Override
        public long getItemId(int position) {
            // The footer has no stable id.
            return position < inner.getItemCount() ? inner.getItemId(position) : RecyclerView.NO_ID;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            // Footer holders belong to the wrapper, so only row holders reach the inner adapter.
            if (holder.getItemViewType() != TYPE_FOOTER) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView rv) {
            inner.onAttachedToRecyclerView(rv);
            // Only a grid manager set before setAdapter gets the full-width footer, since the
            // lookup is installed here.
            RecyclerView.LayoutManager lm = rv.getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) lm;
                final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
                gridManager = grid;
                baseLookup = old;
                footerLookup = new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Example: spanCount 2 gives the footer 2 spans, while rows keep the
                        // screen's lookup or take 1 span.
                        if (getItemViewType(position) == TYPE_FOOTER) {
                            return grid.getSpanCount();
                        }
                        return old != null ? old.getSpanSize(position) : 1;
                    }
                };
                grid.setSpanSizeLookup(footerLookup);
            }
        }
    }
}
