package com.king.turman.video_ui.ui.model;

import java.io.Serializable;

/**
 * 描    述： 播放线路（清晰度）: id, name shown in the line menu, path = the stream URL
 */
public class LineModel implements Serializable {
    private int id;
    private String name;
    private String path;
    private boolean isCurrentItem = false;

    public LineModel() {
    }

    public LineModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isCurrentItem() {
        return isCurrentItem;
    }

    public void setCurrentItem(boolean currentItem) {
        isCurrentItem = currentItem;
    }
}
