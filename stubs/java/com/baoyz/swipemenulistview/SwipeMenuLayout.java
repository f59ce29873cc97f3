// Stand-in for SwipeMenuListView (com.baoyz): a list row: the adapter's view in front, the menu buttons
// behind it at the end; opening slides the front view aside by the menu's width.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Has no touch handling of its own, unlike the library's row, which follows the finger in onSwipe;
 * here callers move it only through setOffset, smoothOpen and smoothClose.
 */
class SwipeMenuLayout extends FrameLayout {

    private static final long ANIM_MS = 200;

    private final SwipeMenu menu;
    private final LinearLayout menuView;
    private View contentView;
    private int position;
    private int menuWidth;

    SwipeMenuLayout(Context context, SwipeMenu menu, final SwipeMenuListView listView) {
        super(context);
        this.menu = menu;
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            // Each button is a plain TextView showing the title only, whereas the library's menu
            // item can also show an icon.
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            if (item.getBackgroundRes() != 0) {
                button.setBackgroundResource(item.getBackgroundRes());
            }
            if (item.getTitle() != null) {
                button.setText(item.getTitle());
            }
            button.setTextColor(item.getTitleColor());
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.onMenuButtonClick(SwipeMenuLayout.this, index);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            menuWidth += item.getWidth();
        }
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        menuView.setVisibility(INVISIBLE);
    }

    SwipeMenu getMenu() {
        return menu;
    }

    View getContentView() {
        return contentView;
    }

    void setContentView(View view) {
        if (contentView == view) {
            return;
        }
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        if (view.getParent() != null) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view, lp);
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    int getMenuWidth() {
        return menuWidth;
    }

    /** Moves the front view to -offset (0 = closed, menuWidth = open), without animation. */
    void setOffset(float offset) {
        float clamped = Math.max(0f, Math.min(menuWidth, offset));
        menuView.setVisibility(clamped > 0f ? VISIBLE : INVISIBLE);
        if (contentView != null) {
            contentView.animate().cancel();
            contentView.setTranslationX(isRtl() ? clamped : -clamped);
        }
    }

    float getOffset() {
        return contentView == null ? 0f : Math.abs(contentView.getTranslationX());
    }

    void smoothOpen() {
        animateTo(menuWidth);
    }

    void smoothClose() {
        animateTo(0);
    }

    private void animateTo(final int offset) {
        if (contentView == null) {
            return;
        }
        if (offset > 0) {
            menuView.setVisibility(VISIBLE);
        }
        contentView.animate().translationX(isRtl() ? offset : -offset).setDuration(ANIM_MS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (offset == 0) {
                            menuView.setVisibility(INVISIBLE);
                        }
                    }
                }).start();
    }

    private boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }
}
