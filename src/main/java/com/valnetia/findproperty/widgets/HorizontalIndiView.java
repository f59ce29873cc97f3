/*
 * Draws itself from the bound scroll view's state on each redraw; setScrollView hooks the scroll
 * and layout callbacks that trigger those redraws, and until it is called only the track is drawn.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scroll indicator for a MyHorizontalScrollView: a short track with a thumb whose length is the
 * visible share of the content and whose position follows the scroll.
 */
public class HorizontalIndiView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private MyHorizontalScrollView scrollView;
    private int trackColor = Color.parseColor("#E5E5E5");
    private int thumbColor = Color.parseColor("#FD4959");

    public HorizontalIndiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(MyHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
        // Redraws on each scroll step and after each layout pass, so the thumb follows both the
        // position and changes in content width.
        scrollView.setOnScrollChangedListener((view, scrollX, oldScrollX) -> invalidate());
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this::invalidate);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        paint.setColor(trackColor);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        // Only the empty track is drawn while no scroll view or content child is present.
        if (scrollView == null || scrollView.getChildCount() == 0) {
            return;
        }
        float content = scrollView.getChildAt(0).getWidth();
        float visible = scrollView.getWidth();
        if (content <= 0 || visible <= 0) {
            return;
        }
        // Content narrower than the view gives share 1, so the thumb fills the track.
        float share = Math.min(1f, visible / content);
        float thumb = w * share;
        int range = scrollView.getScrollRange();
        float progress = range == 0 ? 0 : scrollView.getScrollX() / (float) range;
        // Example: track 60px, view 300px and content 900px give a 20px thumb; scrollX 300 of
        // range 600 gives progress 0.5 and left 20. A range of 0 keeps the thumb at the left, and
        // the clamp keeps out-of-range scroll values inside the track.
        float left = (w - thumb) * Math.max(0f, Math.min(1f, progress));
        paint.setColor(thumbColor);
        rect.set(left, 0, left + thumb, h);
        canvas.drawRoundRect(rect, r, r, paint);
    }
}
