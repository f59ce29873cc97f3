// Stand-in for the Baidu map SDK: a text label on the map (text, position, font size and colours).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Text extends Overlay {

    private String text;
    private LatLng position;
    private int fontSize;
    private int fontColor;
    private int bgColor;

    Text(String text, LatLng position, int fontSize, int fontColor, int bgColor) {
        this.text = text;
        this.position = position;
        this.fontSize = fontSize;
        this.fontColor = fontColor;
        this.bgColor = bgColor;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBgColor() {
        return bgColor;
    }
}
