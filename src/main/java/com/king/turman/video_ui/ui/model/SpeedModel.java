/*
 * Describes one playback speed option: a numeric id, the rate multiplier and a flag marking the
 * selected entry. ExoPopWindow clears and sets that flag before building its speed list. The two
 * format methods turn the rate into display text, with a fixed label for exactly 1x.
 */
package com.king.turman.video_ui.ui.model;

import java.io.Serializable;

/**
 * 描    述： 播放速度类型
 */
public class SpeedModel implements Serializable {
    private int speedId;
    private float speed;
    private String speedMsg;
    private boolean isCurrentItem = false;

    public SpeedModel() {
    }

    public SpeedModel(int type, float speed) {
        this.speedId = type;
        this.speed = speed;
    }

    public SpeedModel(int type, float speed, boolean isCurrentItem) {
        this.speedId = type;
        this.speed = speed;
        this.isCurrentItem = isCurrentItem;
    }

    public boolean isCurrentItem() {
        return isCurrentItem;
    }

    public void setCurrentItem(boolean currentItem) {
        isCurrentItem = currentItem;
    }

    public int getSpeedId() {
        return speedId;
    }

    public void setSpeedId(int speedId) {
        this.speedId = speedId;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Exact float comparison holds for the presets because they are built from literals such as
     * 1f; any other rate prints with Java's float text, so 2f gives "2.0x" and 1.5f gives "1.5x".
     */
    public String getFormat() {
        if(speed==1f) {
            return "正常";
        }
        return speed+"x";
    }

    /**
     * Differs from getFormat only in the text returned for exactly 1f.
     */
    public String getFormatUI() {
        if(speed==1f) {
            return "倍速";
        }
        return speed+"x";
    }
}
