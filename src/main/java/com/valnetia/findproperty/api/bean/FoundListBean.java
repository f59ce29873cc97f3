/*
 * Holds one list entry as thirteen String fields with plain getters and setters and no logic of
 * its own. Every value, including the ones named as times, an index and a hot flag, is kept as
 * text, so any parsing or comparison is left to the caller. The fields carry no @SerializedName,
 * so under Gson's default naming each JSON key would bind to the exact field name, and renaming a
 * field would change the key it reads or writes.
 */
package com.valnetia.findproperty.api.bean;

public class FoundListBean {

    /**
     * Each field starts as null and stays null until its setter runs or a mapper fills it, so
     * callers must check before using a value.
     */
    private String fxKind;
    private String fxTitle;
    private String fxSubTitle;
    private String fxTag;
    private String fxLink;
    private String fxPicS;
    private String fxPicB;
    private String fxPicLog;
    private String fxBgTime;
    private String fxEdTime;
    /**
     * This time is stored as text like the other time fields, so ordering entries by it is a
     * string comparison unless the caller parses it first.
     */
    private String fxCreatTime;
    private String fxIndex;
    private String fxHot;

    public String getFxKind() {
        return fxKind;
    }

    public void setFxKind(String fxKind) {
        this.fxKind = fxKind;
    }

    public String getFxTitle() {
        return fxTitle;
    }

    public void setFxTitle(String fxTitle) {
        this.fxTitle = fxTitle;
    }

    public String getFxSubTitle() {
        return fxSubTitle;
    }

    public void setFxSubTitle(String fxSubTitle) {
        this.fxSubTitle = fxSubTitle;
    }

    public String getFxTag() {
        return fxTag;
    }

    public void setFxTag(String fxTag) {
        this.fxTag = fxTag;
    }

    public String getFxLink() {
        return fxLink;
    }

    public void setFxLink(String fxLink) {
        this.fxLink = fxLink;
    }

    public String getFxPicS() {
        return fxPicS;
    }

    public void setFxPicS(String fxPicS) {
        this.fxPicS = fxPicS;
    }

    public String getFxPicB() {
        return fxPicB;
    }

    public void setFxPicB(String fxPicB) {
        this.fxPicB = fxPicB;
    }

    public String getFxPicLog() {
        return fxPicLog;
    }

    public void setFxPicLog(String fxPicLog) {
        this.fxPicLog = fxPicLog;
    }

    public String getFxBgTime() {
        return fxBgTime;
    }

    public void setFxBgTime(String fxBgTime) {
        this.fxBgTime = fxBgTime;
    }

    public String getFxEdTime() {
        return fxEdTime;
    }

    public void setFxEdTime(String fxEdTime) {
        this.fxEdTime = fxEdTime;
    }

    public String getFxCreatTime() {
        return fxCreatTime;
    }

    public void setFxCreatTime(String fxCreatTime) {
        this.fxCreatTime = fxCreatTime;
    }

    public String getFxIndex() {
        return fxIndex;
    }

    public void setFxIndex(String fxIndex) {
        this.fxIndex = fxIndex;
    }

    public String getFxHot() {
        return fxHot;
    }

    public void setFxHot(String fxHot) {
        this.fxHot = fxHot;
    }
}
