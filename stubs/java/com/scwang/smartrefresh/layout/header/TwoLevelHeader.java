// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): a header with a "second floor". It wraps
// an ordinary RefreshHeader child (which it keeps informed); pulled past floorRate times that header's
// height and released, it asks the OnTwoLevelListener and, if allowed, opens to the layout's full height
// until finishTwoLevel().
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class TwoLevelHeader extends FrameLayout implements RefreshHeader {

    private static final float FLOOR_RATE = 1.9f;

    private OnTwoLevelListener twoLevelListener;

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TwoLevelHeader setOnTwoLevelListener(OnTwoLevelListener listener) {
        this.twoLevelListener = listener;
        return this;
    }

    /** Closes an open second floor. */
    public TwoLevelHeader finishTwoLevel() {
        ViewParent parent = getParent();
        if (parent instanceof SmartRefreshLayout) {
            ((SmartRefreshLayout) parent).finishTwoLevel();
        }
        return this;
    }

    /** Asked by the layout when a two-level pull is released: true opens the second floor. */
    public boolean onTwoLevel(RefreshLayout refreshLayout) {
        return twoLevelListener == null || twoLevelListener.onTwoLevel(refreshLayout);
    }

    /** How far a pull must go (px) before release opens the second floor. */
    public int getTwoLevelTrigger() {
        return Math.round(getRefreshHeight() * FLOOR_RATE);
    }

    /** The height of the wrapped header (the ordinary refresh trigger), or 0 if there is none. */
    public int getRefreshHeight() {
        RefreshHeader inner = innerHeader();
        return inner == null ? 0 : inner.getView().getHeight();
    }

    private RefreshHeader innerHeader() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                return (RefreshHeader) child;
            }
        }
        return null;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        RefreshHeader inner = innerHeader();
        if (inner != null) {
            inner.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        RefreshHeader inner = innerHeader();
        if (inner != null) {
            inner.onStateChanged(refreshLayout, oldState, newState);
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        RefreshHeader inner = innerHeader();
        return inner == null ? 0 : inner.onFinish(refreshLayout, success);
    }
}
