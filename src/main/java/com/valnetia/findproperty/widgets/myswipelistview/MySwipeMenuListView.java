package com.valnetia.findproperty.widgets.myswipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * Conversation list with swipe menus. On top of the swipe menu list it closes an open menu as soon
 * as the list starts scrolling, so a menu never stays open on a row that moves away; scroll
 * listeners set by the screen still get every call.
 */
public class MySwipeMenuListView extends SwipeMenuListView {
    private AbsListView.OnScrollListener userScrollListener;

    public MySwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    smoothCloseMenu();
                }
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.userScrollListener = listener;
    }

    /** Swipe callbacks: onSwipeStart when a row starts sliding, onSwipeEnd when it is let go. */
    public interface OnSwipeListener extends SwipeMenuListView.OnSwipeListener {
    }
}
