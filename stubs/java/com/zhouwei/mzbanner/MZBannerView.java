// Stand-in for MZBannerView (com.zhouwei.mzbanner): a looping, auto-playing page banner with dots. Each
// page comes from a holder made by the MZHolderCreator; start()/pause() run and stop the auto play, and a
// switch takes setDuration ms.
package com.zhouwei.mzbanner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView<T> extends FrameLayout {

    /**
     * Fixed here; the library also defaults to 3000 ms but lets setDelayedTime change it.
     */
    private static final int INTERVAL_MS = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> datas = new ArrayList<>();
    private MZHolderCreator creator;
    private boolean canLoop = true;
    private boolean playing;
    private int duration = 800;
    private int current;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (playing && pageCount() > 1) {
                switchToNext();
                handler.postDelayed(this, INTERVAL_MS + duration);
            }
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        // Pages fill the whole width; by default the library's MZ effect shows the neighbouring
        // pages scaled down at the sides.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        int pad = dp(8);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                updateIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                int count = datas.size();
                if (state == ViewPager.SCROLL_STATE_IDLE && looping()) {
                    if (current == 0) {
                        viewPager.setCurrentItem(count, false);
                    } else if (current == count + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    public void setPages(List<T> datas, MZHolderCreator mzHolderCreator) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        this.creator = mzHolderCreator;
        rebuild();
    }

    public void setCanLoop(boolean canLoop) {
        if (this.canLoop != canLoop) {
            this.canLoop = canLoop;
            rebuild();
        }
    }

    /** How long (ms) one page switch takes. */
    public void setDuration(int duration) {
        this.duration = Math.max(0, duration);
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void start() {
        playing = true;
        handler.removeCallbacks(autoPlay);
        // This plays even when looping is off, stepping back to page 0 after the last; the
        // library's start does nothing unless looping is on.
        if (pageCount() > 1) {
            handler.postDelayed(autoPlay, INTERVAL_MS);
        }
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(autoPlay);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (playing) {
            int action = ev.getActionMasked();
            handler.removeCallbacks(autoPlay);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.postDelayed(autoPlay, INTERVAL_MS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            start();
        }
    }

    private boolean looping() {
        return canLoop && datas.size() > 1;
    }

    private int pageCount() {
        return looping() ? datas.size() + 2 : datas.size();
    }

    private int dataIndex(int page) {
        int count = datas.size();
        return looping() ? (page - 1 + count) % count : page;
    }

    private void rebuild() {
        viewPager.setAdapter(new PagesAdapter());
        current = looping() ? 1 : 0;
        viewPager.setCurrentItem(current, false);
        indicator.removeAllViews();
        if (datas.size() > 1) {
            for (int i = 0; i < datas.size(); i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = lp.rightMargin = dp(3);
                indicator.addView(new View(getContext()), lp);
            }
        }
        updateIndicator();
    }

    /** Slides to the next page over `duration` ms by dragging the pager. */
    private void switchToNext() {
        int next = current + 1;
        if (next >= pageCount()) {
            viewPager.setCurrentItem(0, false);
            return;
        }
        final int width = viewPager.getWidth();
        if (width == 0 || duration == 0 || !viewPager.beginFakeDrag()) {
            viewPager.setCurrentItem(next, duration > 0);
            return;
        }
        ValueAnimator anim = ValueAnimator.ofInt(0, width);
        anim.setDuration(duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int dragged;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                if (viewPager.isFakeDragging()) {
                    viewPager.fakeDragBy(dragged - value);
                }
                dragged = value;
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (viewPager.isFakeDragging()) {
                    viewPager.endFakeDrag();
                }
            }
        });
        anim.start();
    }

    private void updateIndicator() {
        if (datas.isEmpty()) {
            return;
        }
        int selected = dataIndex(current);
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            int index = dataIndex(position);
            MZViewHolder holder = creator == null ? null : creator.createViewHolder();
            View page = holder == null ? null : holder.createView(container.getContext());
            if (page == null) {
                page = new View(container.getContext());
            }
            if (holder != null) {
                holder.onBind(container.getContext(), index, datas.get(index));
            }
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
