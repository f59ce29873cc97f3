// Stand-in for the Baidu map SDK: describes a text label; text and position are required.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class TextOptions extends OverlayOptions {

    private String text;
    private LatLng position;
    private int fontSize = 12;
    private int fontColor = 0xFF000000;
    private int bgColor;

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions fontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TextOptions fontColor(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public TextOptions bgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public TextOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public TextOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public TextOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public String getText() {
        return text;
    }

    public LatLng getPosition() {
        return position;
    }

    @Override
    Overlay newOverlay() {
        if (text == null || text.isEmpty()) {
            throw new IllegalStateException("when you add a text, you must set its text");
        }
        if (position == null) {
            throw new IllegalStateException("when you add a text, you must set its position");
        }
        return new Text(text, position, fontSize, fontColor, bgColor);
    }
}
