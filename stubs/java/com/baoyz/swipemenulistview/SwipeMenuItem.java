// Stand-in for SwipeMenuListView (com.baoyz): one button of a row's swipe menu (background colour
// resource, width in px, title string resource, title colour and size in sp).
package com.baoyz.swipemenulistview;

import android.content.Context;

public class SwipeMenuItem {

    private final Context context;
    private int backgroundRes;
    private int width;
    private String title;
    private int titleColor;
    private int titleSize;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(int resId) {
        this.backgroundRes = resId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(int resId) {
        this.title = context.getString(resId);
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
    }

    public void setTitleSize(int sp) {
        this.titleSize = sp;
    }

    int getBackgroundRes() {
        return backgroundRes;
    }

    int getWidth() {
        return width;
    }

    String getTitle() {
        return title;
    }

    int getTitleColor() {
        return titleColor;
    }

    int getTitleSize() {
        return titleSize;
    }
}
