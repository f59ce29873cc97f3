// Stand-in for SwipeMenuListView (com.baoyz): a ListView whose rows slide sideways to show a menu of
// buttons made by a SwipeMenuCreator; a button tap reports (position, menu, index) to the listener,
// and the menu closes unless the listener returns true. One row is open at a time.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    private SwipeMenuLayout openLayout;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float downOffset;
    private SwipeMenuLayout touchLayout;
    private boolean swiping;
    private boolean swallowGesture;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openLayout = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void smoothOpenMenu(int position) {
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child instanceof SwipeMenuLayout) {
            SwipeMenuLayout layout = (SwipeMenuLayout) child;
            if (openLayout != null && openLayout != layout) {
                openLayout.smoothClose();
            }
            openLayout = layout;
            layout.smoothOpen();
        }
    }

    public void smoothCloseMenu() {
        if (openLayout != null) {
            openLayout.smoothClose();
            openLayout = null;
        }
    }

    void onMenuButtonClick(SwipeMenuLayout layout, int index) {
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
        if (!keepOpen) {
            layout.smoothClose();
            if (openLayout == layout) {
                openLayout = null;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                swiping = false;
                swallowGesture = false;
                downX = ev.getX();
                downY = ev.getY();
                touchLayout = layoutAt(ev.getX(), ev.getY());
                if (openLayout != null && openLayout != touchLayout) {
                    // a touch outside the open row only closes it
                    smoothCloseMenu();
                    swallowGesture = true;
                    return true;
                }
                downOffset = touchLayout == null ? 0f : touchLayout.getOffset();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (swallowGesture) {
                    return true;
                }
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!swiping && touchLayout != null && touchLayout.getMenuWidth() > 0
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeStart(touchLayout.getPosition());
                    }
                }
                if (swiping) {
                    float along = touchLayout.getLayoutDirection() == LAYOUT_DIRECTION_RTL ? dx : -dx;
                    touchLayout.setOffset(downOffset + along);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (swallowGesture) {
                    swallowGesture = false;
                    return true;
                }
                if (swiping) {
                    swiping = false;
                    if (touchLayout.getOffset() > touchLayout.getMenuWidth() / 2f) {
                        if (openLayout != null && openLayout != touchLayout) {
                            openLayout.smoothClose();
                        }
                        openLayout = touchLayout;
                        touchLayout.smoothOpen();
                    } else {
                        touchLayout.smoothClose();
                        if (openLayout == touchLayout) {
                            openLayout = null;
                        }
                    }
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeEnd(touchLayout.getPosition());
                    }
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private SwipeMenuLayout layoutAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    /** Wraps each row of the app's adapter in a SwipeMenuLayout carrying that row's menu. */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            View content;
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                content = adapter.getView(position, layout.getContentView(), layout);
            } else {
                SwipeMenu menu = new SwipeMenu(getContext(), adapter.getItemViewType(position));
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                layout = new SwipeMenuLayout(getContext(), menu, SwipeMenuListView.this);
                content = adapter.getView(position, null, layout);
            }
            layout.setContentView(content);
            layout.setPosition(position);
            if (layout == openLayout) {
                openLayout = null;
            }
            layout.setOffset(0f);
            return layout;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
