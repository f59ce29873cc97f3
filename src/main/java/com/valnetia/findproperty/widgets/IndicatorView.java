/*
 * Keeps a count and a selected index and draws from them alone; measuring and drawing both use
 * contentWidth, so the measured width matches the drawn row. setViewPager seeds both values from
 * the pager, and a page-change listener keeps them current after that.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Row of page dots, the selected one drawn as a wider bar. Bound to a ViewPager it takes the page
 * count from the adapter and follows page changes.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selectIndex;
    private int normalColor = Color.parseColor("#D8D8D8");
    private int selectColor = Color.parseColor("#FD4959");
    /**
     * Pixel sizes fixed at construction: a 6dp dot, a 12dp selected bar and a 6dp gap.
     */
    private final float dotSize;
    private final float selectWidth;
    private final float spacing;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotSize = dp(6);
        selectWidth = dp(12);
        spacing = dp(6);
    }

    public void setCount(int count) {
        // Negative counts become 0, and an index beyond the new count falls back to the first dot;
        // requestLayout is needed because the width depends on the count.
        this.count = Math.max(0, count);
        if (selectIndex >= this.count) {
            selectIndex = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setSelectIndex(int selectIndex) {
        // The index is not range checked: an index outside 0..count-1 matches no dot, so none is
        // drawn as selected.
        this.selectIndex = selectIndex;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // A pager without an adapter keeps the current count.
        if (viewPager.getAdapter() != null) {
            setCount(viewPager.getAdapter().getCount());
        }
        setSelectIndex(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The count is read again on each selection, so a pager whose adapter grew or
                // shrank gets a fresh count before the index is applied.
                if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() != count) {
                    setCount(viewPager.getAdapter().getCount());
                }
                setSelectIndex(position);
            }
        });
    }

    private float contentWidth() {
        if (count == 0) {
            return 0;
        }
        // Each unselected dot takes a dot plus a gap, and the selected one takes the wider bar: 3
        // dots give 2 × (6 + 6) + 12 = 36dp.
        return (count - 1) * (dotSize + spacing) + selectWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) Math.ceil(contentWidth()) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(dotSize) + getPaddingTop() + getPaddingBottom();
        // resolveSize honours an exact or at-most size from the parent and uses the content size
        // only where the spec allows it.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) {
            return;
        }
        // Centres the row in the view; r gives every dot and the bar round ends.
        float x = (getWidth() - contentWidth()) / 2f;
        float top = (getHeight() - dotSize) / 2f;
        float r = dotSize / 2f;
        for (int i = 0; i < count; i++) {
            boolean selected = i == selectIndex;
            float w = selected ? selectWidth : dotSize;
            paint.setColor(selected ? selectColor : normalColor);
            canvas.drawRoundRect(x, top, x + w, top + dotSize, r, r, paint);
            x += w + spacing;
        }
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
