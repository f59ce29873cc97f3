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

    public LineModel(int id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCurrentItem() {
        return isCurrentItem;
    }

    public void setCurrentItem(boolean currentItem) {
        isCurrentItem = currentItem;
    }
}
