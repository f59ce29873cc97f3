/*
 * Extends NestedScrollView so that one registered listener hears each scroll-position change
 * together with the previous position, while scrolling itself behaves as in the superclass.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class CustomNestedScrollView extends NestedScrollView {
    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    private OnScrollListener listener;

    public CustomNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public CustomNestedScrollView(@NonNull Context context,
                                  @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(@NonNull Context context,
                                  @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs the superclass handling first, then forwards the new and previous offsets; for a scroll
     * from y=100 to y=140 the listener gets top=140 and oldTop=100, a delta of 40.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScroll(this,l,t,oldl,oldt);
        }
    }

    public interface OnScrollListener{
        public void onScroll(CustomNestedScrollView v, int left, int top, int oldLeft, int oldTop);
    }
}
