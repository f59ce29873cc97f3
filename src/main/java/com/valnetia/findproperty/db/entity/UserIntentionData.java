/*
 * Holds one option as an id, a value, a text, a name and a hide flag, filled by either constructor
 * or by the setters.
 */
package com.valnetia.findproperty.db.entity;

/**
 * 用户意向入库，简单数据结构
 */

public class UserIntentionData {

    private long ID;
    private String Value;
    private String Text;
    private String Name;
    private boolean IsHide;

    public UserIntentionData(long ID, String value, String text, String name, boolean isHide) {
        this.ID = ID;
        Value = value;
        Text = text;
        Name = name;
        IsHide = isHide;
    }

    public UserIntentionData() {
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * isHide/setHide and getIsHide/setIsHide read and write the same IsHide field, so a change
     * made through one pair is seen through the other.
     */
    public boolean isHide() {
        return IsHide;
    }

    public void setHide(boolean hide) {
        IsHide = hide;
    }

    public boolean getIsHide() {
        return IsHide;
    }

    public void setIsHide(boolean isHide) {
        IsHide = isHide;
    }
}
