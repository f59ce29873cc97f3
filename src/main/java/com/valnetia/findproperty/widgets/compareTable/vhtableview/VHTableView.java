/*
 * Builds its own header scroller, list and title overlay in the constructor. setAdapter fills the
 * header from the VHBaseAdapter and installs a private RowAdapter that turns each content row into
 * a title view over a horizontal scroller of cells. Every horizontal scroller is kept in
 * scrollViews; the one touched last leads, and syncScroll copies its scroll changes to all the
 * others. A newly bound row starts at the header's current scroll position, and clicks on content
 * rows are passed back to the adapter.
 */
package com.valnetia.findproperty.widgets.compareTable.vhtableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Table that scrolls both ways: a header row of column titles, then a vertical list of rows; each
 * row is its optional row title over a horizontally scrolling line of cells. All horizontal lines
 * (header and rows) move together, following the one being touched. A floating group title can be
 * laid over the top of the list (addTitleLayout); the adapter's footer closes the list.
 */
public class VHTableView extends LinearLayout {
    private final HScroll headerScroll;
    private final LinearLayout headerRow;
    private final ListView listView;
    private final FrameLayout titleLayout;
    /**
     * The header scroller plus every row scroller RowAdapter has created; setAdapter empties it
     * back to the header alone.
     */
    private final List<HScroll> scrollViews = new ArrayList<>();
    private VHBaseAdapter adapter;
    /**
     * Only this view's scroll changes are broadcast, so when it moves the others, their own
     * onScrollChanged calls do not send scrolls back and set off a loop.
     */
    private HScroll currentTouchView;
    private View footerView;

    public VHTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerScroll = new HScroll(context);
        headerRow = new LinearLayout(context);
        headerRow.setOrientation(HORIZONTAL);
        headerScroll.addView(headerRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(headerScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scrollViews.add(headerScroll);

        FrameLayout body = new FrameLayout(context);
        listView = new ListView(context);
        listView.setDividerHeight(0);
        body.addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        titleLayout = new FrameLayout(context);
        // Added after the list, so it is drawn above the list's top edge.
        body.addView(titleLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the body all the height left below the header.
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Positions from getContentRows onward belong to the footer, which is ignored here.
            if (adapter != null && position < adapter.getContentRows()) {
                adapter.OnClickContentRowItem(position, view);
            }
        });
    }

    public void setAdapter(VHBaseAdapter adapter) {
        this.adapter = adapter;
        // The previous adapter's row scrollers are dropped; the new RowAdapter makes the ListView
        // build fresh rows, which register themselves again.
        scrollViews.clear();
        scrollViews.add(headerScroll);
        headerRow.removeAllViews();
        for (int column = 0; column < adapter.getContentColumn(); column++) {
            headerRow.addView(adapter.getTitleView(column, headerRow));
        }
        if (footerView != null) {
            // The old footer is removed before the new one is added, so repeated setAdapter calls
            // never stack footers.
            listView.removeFooterView(footerView);
        }
        footerView = adapter.getFooterView(listView);
        if (footerView != null) {
            // Passing false makes the footer non-selectable, so it receives no item clicks.
            listView.addFooterView(footerView, null, false);
        }
        listView.setAdapter(new RowAdapter());
        // The header returns to the left edge; rows bound afterwards read this position and follow
        // it.
        headerScroll.scrollTo(0, 0);
    }

    /** The horizontal scroller of the header row. */
    public HorizontalScrollView getFirstHListViewScrollView() {
        return headerScroll;
    }

    /** The horizontal line the others follow (normally the one touched last). */
    public void setCurrentTouchView(HorizontalScrollView view) {
        if (view instanceof HScroll) {
            currentTouchView = (HScroll) view;
        }
    }

    public ListView getListView() {
        return listView;
    }

    /** Container of the floating group title over the list (FrameLayout margins move it). */
    public FrameLayout getTitleLayout() {
        return titleLayout;
    }

    public void addTitleLayout(View view) {
        titleLayout.removeAllViews();
        titleLayout.addView(view);
    }

    private void syncScroll(HScroll source, int x) {
        for (HScroll view : scrollViews) {
            // Views already at x are skipped, which avoids needless scrollTo calls.
            if (view != source && view.getScrollX() != x) {
                view.scrollTo(x, 0);
            }
        }
    }

    private class HScroll extends HorizontalScrollView {
        HScroll(Context context) {
            super(context);
            setHorizontalScrollBarEnabled(false);
            setOverScrollMode(OVER_SCROLL_NEVER);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Set on ACTION_DOWN in both intercept and onTouchEvent so the scroller leads
                // whether the touch lands on a cell or on the scroller itself.
                currentTouchView = this;
            }
            return super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                currentTouchView = this;
            }
            return super.onTouchEvent(ev);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (currentTouchView == this) {
                syncScroll(this, l);
            }
        }
    }

    private static class RowHolder {
        View titleView;
        LinearLayout cells;
        HScroll scroll;
        /**
         * Column count the cells were built for; it is 0 in a new holder, so the first bind and
         * any later change of count start from empty cells.
         */
        int columns;
    }

    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The footer is not counted; the ListView adds it after these rows.
            return adapter.getContentRows();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            LinearLayout rowView;
            RowHolder holder;
            if (convertView == null) {
                rowView = new LinearLayout(parent.getContext());
                rowView.setOrientation(VERTICAL);
                holder = new RowHolder();
                holder.scroll = new HScroll(parent.getContext());
                holder.cells = new LinearLayout(parent.getContext());
                holder.cells.setOrientation(HORIZONTAL);
                holder.scroll.addView(holder.cells);
                scrollViews.add(holder.scroll);
                rowView.setTag(holder);
            } else {
                rowView = (LinearLayout) convertView;
                holder = (RowHolder) rowView.getTag();
            }
            // The adapter may return the holder's title for reuse; a different view makes the row
            // rebuild as that title, if any, over the scroller.
            View title = adapter.getTableRowTitlrView(row, holder.titleView);
            if (title != holder.titleView) {
                rowView.removeAllViews();
                holder.titleView = title;
                if (title != null) {
                    rowView.addView(title);
                }
                rowView.addView(holder.scroll);
            } else if (rowView.getChildCount() == 0) {
                rowView.addView(holder.scroll);
            }
            int columns = adapter.getContentColumn();
            if (holder.columns != columns) {
                holder.cells.removeAllViews();
                holder.columns = columns;
            }
            for (int column = 0; column < columns; column++) {
                // The cell at this index is offered for reuse; if a different view comes back, it
                // replaces the old one at the same index.
                View old = column < holder.cells.getChildCount() ? holder.cells.getChildAt(column) : null;
                View cell = adapter.getTableCellView(row, column, old, holder.cells);
                if (cell != old) {
                    if (old != null) {
                        holder.cells.removeViewAt(column);
                    }
                    holder.cells.addView(cell, column);
                }
            }
            final int x = headerScroll.getScrollX();
            // Posted so the scroll happens after the row is attached and sized; x is read now from
            // the header, which every synced scroll keeps in step.
            holder.scroll.post(() -> holder.scroll.scrollTo(x, 0));
            return rowView;
        }
    }
}
