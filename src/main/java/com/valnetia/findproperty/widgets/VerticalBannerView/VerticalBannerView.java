/*
 * Cycles through a BaseBannerAdapter's items using just two item views that swap roles. setAdapter
 * builds both views and binds item 0, and start posts flipTask. Each flip binds the next item to
 * the hidden view, slides both views up by the banner's height together, then swaps the two
 * references and posts itself again after gap while running is set. stop, detaching and a new
 * adapter each drop the pending post and cancel the running slide; attaching again posts anew if
 * still running.
 */
package com.valnetia.findproperty.widgets.VerticalBannerView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One-line banner that shows the adapter's items in turn, each new item sliding up from below
 * every gap ms (default 4 s) once start is called. getCurrentPosition is the item on screen.
 */
public class VerticalBannerView extends FrameLayout {
    private BaseBannerAdapter adapter;
    private View currentView;
    private View nextView;
    /**
     * Index of the item bound to currentView; setupViews resets it to 0 and it moves on only when
     * a slide ends.
     */
    private int position;
    /**
     * In milliseconds, counted from the end of one slide to the start of the next.
     */
    private int gap = 4000;
    private int animDuration = 800;
    private boolean running;
    private AnimatorSet animatorSet;

    /**
     * Kept as one instance so removeCallbacks can find and drop any pending post of it.
     */
    private final Runnable flipTask = new Runnable() {
        @Override
        public void run() {
            flip();
        }
    };

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(BaseBannerAdapter adapter) {
        // Stopping first keeps a queued flip or a running slide from acting on views that
        // setupViews is about to remove.
        stop();
        this.adapter = adapter;
        setupViews();
    }

    public BaseBannerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    private void setupViews() {
        removeAllViews();
        position = 0;
        if (adapter == null || adapter.getCount() == 0) {
            currentView = null;
            nextView = null;
            return;
        }
        currentView = adapter.getView(this);
        nextView = adapter.getView(this);
        adapter.setItem(currentView, adapter.getItem(0));
        // nextView is added before currentView, so currentView is drawn above it; the hidden one
        // waits underneath, invisible, until a flip.
        addView(nextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(currentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        nextView.setVisibility(INVISIBLE);
    }

    /** Starts turning the items; with one item it just stays. */
    public void start() {
        if (adapter == null || running) {
            return;
        }
        running = true;
        // Clearing first means start never leaves two flips queued.
        removeCallbacks(flipTask);
        postDelayed(flipTask, gap);
    }

    public void stop() {
        running = false;
        removeCallbacks(flipTask);
        if (animatorSet != null) {
            // AnimatorSet.cancel still calls onAnimationEnd, so the swap finishes and position
            // advances; running is already false, so nothing is posted again.
            animatorSet.cancel();
        }
    }

    @SuppressWarnings("unchecked")
    private void flip() {
        // With fewer than two items there is nothing to turn to, so while running it only checks
        // again after another gap.
        if (!running || adapter == null || adapter.getCount() < 2 || currentView == null) {
            if (running) {
                postDelayed(flipTask, gap);
            }
            return;
        }
        // Wraps round: with 3 items and position 2, next is (2 + 1) % 3 = 0.
        final int next = (position + 1) % adapter.getCount();
        adapter.setItem(nextView, adapter.getItem(next));
        int height = getHeight();
        nextView.setVisibility(VISIBLE);
        // Placed one full height below, so it enters from the bottom edge as currentView leaves by
        // the top.
        nextView.setTranslationY(height);
        ObjectAnimator out = ObjectAnimator.ofFloat(currentView, "translationY", 0, -height);
        ObjectAnimator in = ObjectAnimator.ofFloat(nextView, "translationY", height, 0);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(out, in);
        animatorSet.setDuration(animDuration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Swaps the roles and returns the outgoing view to translation 0, invisible, ready
                // to be bound to the item after next.
                View old = currentView;
                currentView = nextView;
                currentView.setTranslationY(0);
                nextView = old;
                nextView.setVisibility(INVISIBLE);
                nextView.setTranslationY(0);
                position = next;
                if (running) {
                    postDelayed(flipTask, gap);
                }
            }
        });
        animatorSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(flipTask);
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            // Detaching cancels the slide after removing callbacks, and that cancel's
            // onAnimationEnd can still post a flip, so any such post is cleared before the single
            // fresh one.
            removeCallbacks(flipTask);
            postDelayed(flipTask, gap);
        }
    }
}
