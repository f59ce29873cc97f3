/*
 * setAnim lays a full-window FrameLayout over the activity's decor view and adds an ImageView copy
 * of the view at the start point. It then hides the original and plays four animators together for
 * DURATION ms. When they end, the layer is removed, the original is set to GONE and the listener
 * is told. Each call makes its own layer, so several flights can run at once.
 */
package com.valnetia.findproperty.widgets.compareaddanimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * "Add to compare" fly animation: a copy of the given image flies in an arc from the start point to
 * the end point (window coordinates) over the whole screen, shrinking on the way; the image itself
 * is hidden meanwhile and gone afterwards. The listener hears the start and the end.
 */
public class AniManager {
    private static final long DURATION = 600;
    private AnimListener animListener;

    public void setOnAnimListener(AnimListener listener) {
        this.animListener = listener;
    }

    public void setAnim(Activity activity, View view, int[] start, int[] end) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout layer = new FrameLayout(activity);
        // The layer fills the decor view from its origin, so start and end are taken as window
        // coordinates and the copy can pass over any view.
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final View flying = copyOf(activity, view);
        // Falls back to the layout width when the view has not been measured; MATCH_PARENT and
        // WRAP_CONTENT are negative and become 1 px, e.g. max(-2, 1) = 1. The height line does the
        // same.
        int w = view.getWidth() > 0 ? view.getWidth() : view.getLayoutParams() != null ? Math.max(view.getLayoutParams().width, 1) : 1;
        int h = view.getHeight() > 0 ? view.getHeight() : view.getLayoutParams() != null ? Math.max(view.getLayoutParams().height, 1) : 1;
        layer.addView(flying, new FrameLayout.LayoutParams(w, h));
        flying.setX(start[0]);
        flying.setY(start[1]);
        view.setVisibility(View.INVISIBLE);

        ObjectAnimator x = ObjectAnimator.ofFloat(flying, "x", start[0], end[0]);
        x.setInterpolator(new LinearInterpolator());
        ObjectAnimator y = ObjectAnimator.ofFloat(flying, "y", start[1], end[1]);
        // x moves at a steady rate while y speeds up, so the path curves instead of running
        // straight.
        y.setInterpolator(new AccelerateInterpolator());
        // Scales about the copy's centre, the default pivot, down to 30% of its size.
        ObjectAnimator sx = ObjectAnimator.ofFloat(flying, "scaleX", 1f, 0.3f);
        ObjectAnimator sy = ObjectAnimator.ofFloat(flying, "scaleY", 1f, 0.3f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(x, y, sx, sy);
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animListener != null) {
                    // animListener is read when the callback runs, so a listener set after setAnim
                    // was called is still heard.
                    animListener.setAnimBegin(AniManager.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                decor.removeView(layer);
                view.setVisibility(View.GONE);
                if (animListener != null) {
                    animListener.setAnimEnd(AniManager.this);
                }
            }
        });
        set.start();
    }

    private View copyOf(Activity activity, View view) {
        ImageView copy = new ImageView(activity);
        // The copy shares the source's drawable and scale type; any other kind of view gives an
        // empty ImageView, so nothing visible flies.
        if (view instanceof ImageView) {
            copy.setImageDrawable(((ImageView) view).getDrawable());
            copy.setScaleType(((ImageView) view).getScaleType());
        }
        return copy;
    }

    public interface AnimListener {
        void setAnimBegin(AniManager aniObj);

        void setAnimEnd(AniManager aniObj);
    }
}
