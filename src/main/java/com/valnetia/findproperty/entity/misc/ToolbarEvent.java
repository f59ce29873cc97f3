package com.valnetia.findproperty.entity.misc;

/**
 * There is no constructor, so both flags start false and scale at zero. Nothing stops both flags
 * being true together.
 */
public class ToolbarEvent {
    /**
     * 滑到底部
     */
    private boolean isToBottom;
    /**
     * 滑到顶部
     */
    private boolean isToUp;
    /**
     * 比例
     */
    private float scale;

    public boolean isToBottom() {
        return isToBottom;
    }

    public void setToBottom(boolean toBottom) {
        isToBottom = toBottom;
    }

    public boolean isToUp() {
        return isToUp;
    }

    public void setToUp(boolean toUp) {
        isToUp = toUp;
    }

    /**
     * Same as isToBottom: scrolled down far enough that the page toolbar shows.
     */
    public boolean isShow() {
        return isToBottom;
    }

    /**
     * Same as isToUp: back at the top, where the page toolbar hides.
     */
    public boolean isHide() {
        return isToUp;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
