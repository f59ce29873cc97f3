// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): pull-to-refresh / pull-to-load layout.
// Children: a RefreshHeader view (above the content), the content, and optionally a RefreshFooter view.
// Pulling the content down past the header height and releasing refreshes (onRefresh) until finishRefresh;
// pulling up past the footer loads more (onLoadMore) until finishLoadMore. With a TwoLevelHeader, a longer
// pull opens the second floor. Every step reports to the headers and the OnMultiPurposeListener.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

/**
 * Drags are taken only through onInterceptTouchEvent and onTouchEvent, with no nested scrolling,
 * and the constructor reads no styled attributes. The library's layout also implements
 * NestedScrollingParent and configures itself from its srl XML attributes, so XML settings such as
 * srlEnableLoadMore have no effect on this class.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    /**
     * Rebounds take 250 ms here, while the library's default rebound duration is 300 ms.
     */
    private static final int ANIM_MS = 250;

    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    private View content;
    private OnMultiPurposeListener listener;
    private RefreshState state = RefreshState.None;
    private boolean enableScrollContentWhenLoaded = true;
    private int spinner;
    private ValueAnimator animator;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float dragStartY;
    private boolean dragging;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RefreshHeader && refreshHeader == null) {
            refreshHeader = (RefreshHeader) child;
            // the content is drawn over the header, which sits behind it until pulled out
            child.setZ(-1f);
        } else if (child instanceof RefreshFooter && refreshFooter == null) {
            refreshFooter = (RefreshFooter) child;
        } else if (content == null) {
            content = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == content) {
            content = null;
        } else if (refreshHeader != null && child == refreshHeader.getView()) {
            refreshHeader = null;
        } else if (refreshFooter != null && child == refreshFooter.getView()) {
            refreshFooter = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        if (refreshHeader != null) {
            View header = refreshHeader.getView();
            header.layout(0, 0, width, header.getMeasuredHeight());
        }
        if (refreshFooter != null) {
            View footer = refreshFooter.getView();
            footer.layout(0, height - footer.getMeasuredHeight(), width, height);
        }
        applySpinner();
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout finishRefresh() {
        // This finishes with no minimum display time. The library's no-argument finishRefresh
        // waits, so that a refresh opened less than 300 ms ago stays shown until then.
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Refreshing && state != RefreshState.RefreshReleased) {
                    return;
                }
                cancelAnimator();
                notifyStateChanged(RefreshState.RefreshFinish);
                int wait = refreshHeader == null ? 0 : refreshHeader.onFinish(SmartRefreshLayout.this, true);
                if (listener != null) {
                    listener.onHeaderFinish(refreshHeader, true);
                }
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateSpinner(0, ANIM_MS, toNone());
                    }
                }, Math.max(0, wait));
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // As with finishRefresh, there is no wait here, unlike the library, which keeps a
        // just-opened load shown for up to 300 ms.
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Loading && state != RefreshState.LoadReleased) {
                    return;
                }
                cancelAnimator();
                notifyStateChanged(RefreshState.LoadFinish);
                // Unlike finishRefresh, this path never calls the listener's onFooterFinish, while
                // the library tells the OnMultiPurposeListener when the footer finishes.
                int wait = refreshFooter == null ? 0 : refreshFooter.onFinish(SmartRefreshLayout.this, true);
                final int shown = -spinner;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (enableScrollContentWhenLoaded && content != null && content.canScrollVertically(1)) {
                            content.scrollBy(0, shown);
                        }
                        animateSpinner(0, ANIM_MS, toNone());
                    }
                }, Math.max(0, wait));
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        this.enableScrollContentWhenLoaded = enabled;
        return this;
    }

    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Pulls the header out by itself after {@code delayed} ms over {@code duration} ms to dragRate times its
     * height, then holds it refreshing; onRefresh is called unless animationOnly. False if the layout is busy.
     */
    public boolean autoRefresh(int delayed, final int duration, final float dragRate, final boolean animationOnly) {
        if (state != RefreshState.None || refreshHeader == null) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.None) {
                    return;
                }
                notifyStateChanged(RefreshState.PullDownToRefresh);
                animateSpinner(Math.round(headerHeight() * dragRate), duration, new Runnable() {
                    @Override
                    public void run() {
                        notifyStateChanged(RefreshState.ReleaseToRefresh);
                        startRefreshing(!animationOnly);
                    }
                });
            }
        }, Math.max(0, delayed));
        return true;
    }

    /** Closes an open (or opening) second floor. */
    public RefreshLayout finishTwoLevel() {
        if (state == RefreshState.TwoLevel || state == RefreshState.TwoLevelReleased) {
            cancelAnimator();
            notifyStateChanged(RefreshState.TwoLevelFinish);
            animateSpinner(0, ANIM_MS, toNone());
        }
        return this;
    }

    /** Every state change goes through here: the header, footer and listener are told of it. */
    protected void notifyStateChanged(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(this, oldState, newState);
        }
        if (refreshFooter != null) {
            refreshFooter.onStateChanged(this, oldState, newState);
        }
        if (listener != null) {
            listener.onStateChanged(this, oldState, newState);
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartDrag(ev.getX() - downX, ev.getY() - downY)) {
                    dragging = true;
                    dragStartY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return isEnabled() && state == RefreshState.None;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (canStartDrag(ev.getX() - downX, ev.getY() - downY)) {
                        dragging = true;
                        dragStartY = ev.getY();
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                drag(Math.round((ev.getY() - dragStartY) * DRAG_RATE));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    private boolean canStartDrag(float dx, float dy) {
        if (!isEnabled() || state != RefreshState.None || content == null
                || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        float x = downX - content.getLeft() - content.getTranslationX();
        float y = downY - content.getTop() - content.getTranslationY();
        if (dy > 0) {
            return refreshHeader != null && !canScroll(content, x, y, -1);
        }
        return refreshFooter != null && !canScroll(content, x, y, 1);
    }

    /**
     * Whether the content under (x, y) (in the view's coordinates) can still scroll that way itself: some
     * view on the way down can scroll, or (upwards) a child has been pushed above its parent's top, as a
     * collapsed app bar is.
     */
    private static boolean canScroll(View view, float x, float y, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            if (direction < 0 && child.getTop() < 0) {
                return true;
            }
            float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
            float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
            if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                    && canScroll(child, cx, cy, direction)) {
                return true;
            }
        }
        return false;
    }

    private void drag(int pull) {
        if (pull >= 0) {
            int value = Math.min(pull, maxHeaderDrag());
            int hh = headerHeight();
            TwoLevelHeader twoLevel = refreshHeader instanceof TwoLevelHeader ? (TwoLevelHeader) refreshHeader : null;
            if (twoLevel != null && value >= twoLevel.getTwoLevelTrigger() && twoLevel.getTwoLevelTrigger() > 0) {
                notifyStateChanged(RefreshState.ReleaseToTwoLevel);
            } else if (value >= hh) {
                notifyStateChanged(RefreshState.ReleaseToRefresh);
            } else {
                notifyStateChanged(value > 0 ? RefreshState.PullDownToRefresh : RefreshState.None);
            }
            moveSpinner(value, true);
        } else {
            int value = Math.max(pull, -maxFooterDrag());
            if (-value >= footerHeight()) {
                notifyStateChanged(RefreshState.ReleaseToLoad);
            } else {
                notifyStateChanged(RefreshState.PullUpToLoad);
            }
            moveSpinner(value, true);
        }
    }

    private void release() {
        switch (state) {
            case ReleaseToTwoLevel: {
                notifyStateChanged(RefreshState.TwoLevelReleased);
                boolean open = ((TwoLevelHeader) refreshHeader).onTwoLevel(this);
                if (open && state == RefreshState.TwoLevelReleased) {
                    animateSpinner(getHeight(), ANIM_MS, new Runnable() {
                        @Override
                        public void run() {
                            notifyStateChanged(RefreshState.TwoLevel);
                        }
                    });
                } else if (state == RefreshState.TwoLevelReleased) {
                    animateSpinner(0, ANIM_MS, toNone());
                }
                break;
            }
            case ReleaseToRefresh:
                startRefreshing(true);
                break;
            case ReleaseToLoad:
                notifyStateChanged(RefreshState.LoadReleased);
                animateSpinner(-footerHeight(), ANIM_MS, new Runnable() {
                    @Override
                    public void run() {
                        notifyStateChanged(RefreshState.Loading);
                        if (listener != null) {
                            listener.onLoadMore(SmartRefreshLayout.this);
                        }
                    }
                });
                break;
            case PullUpToLoad:
                notifyStateChanged(RefreshState.PullUpCanceled);
                animateSpinner(0, ANIM_MS, toNone());
                break;
            default:
                notifyStateChanged(RefreshState.PullDownCanceled);
                animateSpinner(0, ANIM_MS, toNone());
                break;
        }
    }

    private void startRefreshing(final boolean notifyListener) {
        notifyStateChanged(RefreshState.RefreshReleased);
        animateSpinner(headerHeight(), ANIM_MS, new Runnable() {
            @Override
            public void run() {
                notifyStateChanged(RefreshState.Refreshing);
                if (notifyListener && listener != null) {
                    listener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    // ---- moving ----

    private Runnable toNone() {
        return new Runnable() {
            @Override
            public void run() {
                notifyStateChanged(RefreshState.None);
            }
        };
    }

    private void animateSpinner(int target, int duration, final Runnable end) {
        cancelAnimator();
        if (spinner == target) {
            moveSpinner(target, false);
            if (end != null) {
                end.run();
            }
            return;
        }
        final ValueAnimator anim = ValueAnimator.ofInt(spinner, target);
        anim.setDuration(Math.max(0, duration));
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == anim) {
                    animator = null;
                }
                if (!canceled && end != null) {
                    end.run();
                }
            }
        });
        animator = anim;
        anim.start();
    }

    private void cancelAnimator() {
        if (animator != null) {
            ValueAnimator anim = animator;
            animator = null;
            anim.cancel();
        }
    }

    private void moveSpinner(int value, boolean isDragging) {
        int old = spinner;
        spinner = value;
        applySpinner();
        if (refreshHeader != null && (value > 0 || old > 0)) {
            int offset = Math.max(0, value);
            int hh = headerHeight();
            refreshHeader.onMoving(isDragging, (float) offset / hh, offset, hh, maxHeaderDrag());
            if (listener != null) {
                listener.onHeaderMoving(refreshHeader, isDragging, (float) offset / hh, offset, hh, maxHeaderDrag());
            }
        }
        if (refreshFooter != null && (value < 0 || old < 0)) {
            int offset = Math.max(0, -value);
            int fh = footerHeight();
            refreshFooter.onMoving(isDragging, (float) offset / fh, offset, fh, maxFooterDrag());
            if (listener != null) {
                listener.onFooterMoving(refreshFooter, isDragging, (float) offset / fh, offset, fh, maxFooterDrag());
            }
        }
    }

    private void applySpinner() {
        if (content != null) {
            content.setTranslationY(spinner);
        }
        if (refreshHeader != null) {
            View header = refreshHeader.getView();
            header.setTranslationY(Math.max(0, spinner) - header.getHeight());
        }
        if (refreshFooter != null) {
            View footer = refreshFooter.getView();
            footer.setTranslationY(footer.getHeight() + Math.min(0, spinner));
        }
    }

    private int headerHeight() {
        int height = 0;
        if (refreshHeader instanceof TwoLevelHeader) {
            height = ((TwoLevelHeader) refreshHeader).getRefreshHeight();
        } else if (refreshHeader != null) {
            height = refreshHeader.getView().getHeight();
        }
        // A header with no height falls back to 60 dp here, whereas the library's default header
        // height is 100 dp.
        return height > 0 ? height : dp(60);
    }

    private int footerHeight() {
        int height = refreshFooter == null ? 0 : refreshFooter.getView().getHeight();
        return height > 0 ? height : dp(60);
    }

    private int maxHeaderDrag() {
        if (refreshHeader instanceof TwoLevelHeader && getHeight() > 0) {
            return getHeight();
        }
        return Math.round(headerHeight() * MAX_DRAG_RATE);
    }

    private int maxFooterDrag() {
        return Math.round(footerHeight() * MAX_DRAG_RATE);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimator();
        super.onDetachedFromWindow();
    }
}
