package com.valnetia.findproperty.db.entity;

/**
 * A search-history tag of one user (history_house_tag, HistoryHouseTagDao): the text shown and
 * the value searched, for the house type HouseType (for example "E" for estates). Newest rows
 * have the highest id.
 */
public class HistoryHouseTag {
    private Long id;
    private String UserId;
    private String HouseType;
    private String Text;
    private String Value;

    public HistoryHouseTag(Long id, String UserId, String HouseType, String Text, String Value) {
        this.id = id;
        this.UserId = UserId;
        this.HouseType = HouseType;
        this.Text = Text;
        this.Value = Value;
    }

    public HistoryHouseTag() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getHouseType() {
        return this.HouseType;
    }

    public void setHouseType(String HouseType) {
        this.HouseType = HouseType;
    }

    public String getText() {
        return this.Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public String getValue() {
        return this.Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }
}
