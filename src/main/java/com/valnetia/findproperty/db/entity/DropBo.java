package com.valnetia.findproperty.db.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One option of a drop-down or filter menu. The same class is read from the searchData asset (and
 * the search-config API) by Gson, passed between screens as a Serializable extra, and stored in the
 * DropBo table, where Name is the group the option belongs to (for example "BizRate").
 * ChildrenList and the selected flag are in-memory only and are not stored.
 */
public class DropBo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int ID;
    private String Name;
    private String Text;
    private String Value;
    private String Key;
    private int Type;
    private String HeaderStr;
    private double Lat;
    private double Lng;

    private List<DropBo> ChildrenList;
    private boolean selected;

    public DropBo() {
    }

    /**
     * A menu option: the text shown, the value sent, and a type flag the menus use (for example 1
     * for the "不限" entry, -1 for a placeholder).
     */
    public DropBo(String text, String value, int type) {
        this.Text = text;
        this.Value = value;
        this.Type = type;
    }

    /**
     * An option of a filter group: key names the request field the value goes to.
     */
    public DropBo(String text, String value, String key, int type) {
        this(text, value, type);
        this.Key = key;
    }

    public DropBo(int type, String headerStr, String value, String text, String name,
            List<DropBo> childrenList, String key, int ID) {
        this.Type = type;
        this.HeaderStr = headerStr;
        this.Value = value;
        this.Text = text;
        this.Name = name;
        this.ChildrenList = childrenList;
        this.Key = key;
        this.ID = ID;
    }

    /**
     * All stored columns, in the order of DropBoDao's properties.
     */
    public DropBo(int ID, String name, String text, String value, String key, int type,
            String headerStr, double lat, double lng) {
        this.ID = ID;
        this.Name = name;
        this.Text = text;
        this.Value = value;
        this.Key = key;
        this.Type = type;
        this.HeaderStr = headerStr;
        this.Lat = lat;
        this.Lng = lng;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getHeaderStr() {
        return HeaderStr;
    }

    public void setHeaderStr(String headerStr) {
        HeaderStr = headerStr;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public List<DropBo> getChildrenList() {
        return ChildrenList;
    }

    public void setChildrenList(List<DropBo> childrenList) {
        ChildrenList = childrenList;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
