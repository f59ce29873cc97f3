/*
 * Serializable data holder describing one entry of a comparison table: its name, id, row title,
 * color and image or rank URLs, plus flags that switch display options such as the header state,
 * subtitle, hidden title, image, link styling and importance. Every member is a private field with
 * a plain accessor pair that stores or returns the value as given, with no checks. Only the
 * constructor sets values of its own, so a fresh item starts as a header with an image background
 * of -1; everything else stays at Java defaults until set.
 */
package com.valnetia.findproperty.widgets.compareTable.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets an item travel through Java serialization; every field is a
 * String, boolean or int, so the whole object can be written out.
 */
public class ComparisonItem implements Serializable {
    private String name;
    /**
     * Unlike the other fields this one starts with a capital letter; it is reached only through
     * getImageUrl and setImageUrl.
     */
    private String ImageUrl;
    private String color;
    private String rankUrl;
    private String id;
    /**
     * Fields named with an "is" prefix get accessors without it, such as setHeader and isHeader,
     * and setPoiSearch and isPoiSearch.
     */
    private boolean isHeader;
    private boolean showRator;
    private boolean needShowSubtitle;
    /**
     * Stays 0 until setJumpType is called, and any int is accepted.
     */
    private int jumpType;
    private boolean needHideTitle;
    private boolean showImage;
    private boolean isLink;
    private boolean isTitleLink;
    private boolean isImportant;
    private String poiString;
    private boolean isPoiSearch;

    public boolean isPoiSearch() {
        return isPoiSearch;
    }

    public void setPoiSearch(boolean poiSearch) {
        isPoiSearch = poiSearch;
    }

    public String getPoiString() {
        return poiString;
    }

    public void setPoiString(String poiString) {
        this.poiString = poiString;
    }

    public boolean isImportant() {
        return isImportant;
    }

    public void setImportant(boolean important) {
        isImportant = important;
    }

    public boolean isTitleLink() {
        return isTitleLink;
    }

    public void setTitleLink(boolean titleLink) {
        isTitleLink = titleLink;
    }

    public boolean isLink() {
        return isLink;
    }

    public void setLink(boolean link) {
        isLink = link;
    }

    /**
     * The constructor sets this to -1 rather than leaving Java's default of 0.
     */
    private int imgBackgroud;

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }


    public boolean isNeedHideTitle() {
        return needHideTitle;
    }

    public void setNeedHideTitle(boolean needHideTitle) {
        this.needHideTitle = needHideTitle;
    }

    public boolean isShowRator() {
        return showRator;
    }

    public void setShowRator(boolean showRator) {
        this.showRator = showRator;
    }


    public boolean isNeedShowSubtitle() {
        return needShowSubtitle;
    }

    public void setNeedShowSubtitle(boolean needShowSubtitle) {
        this.needShowSubtitle = needShowSubtitle;
    }


    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }


    public boolean isShowImage() {
        return showImage;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }


    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getRankUrl() {
        return rankUrl;
    }

    public void setRankUrl(String rankUrl) {
        this.rankUrl = rankUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    private boolean isSame;

    public boolean isSame() {
        return isSame;
    }

    public void setSame(boolean same) {
        isSame = same;
    }

    private String rowTitle;

    public String getRowTitle() {
        return rowTitle;
    }

    public void setRowTitle(String rowTitle) {
        this.rowTitle = rowTitle;
    }

    public int getImgBackgroud() {
        return imgBackgroud;
    }

    public void setImgBackgroud(int imgBackgroud) {
        this.imgBackgroud = imgBackgroud;
    }

    /**
     * A new item reports isHeader() as true until setHeader(false) is called, while the other
     * booleans start false and the Strings start null.
     */
    public ComparisonItem() {
        this.imgBackgroud = -1;
        isHeader = true;

    }
}
