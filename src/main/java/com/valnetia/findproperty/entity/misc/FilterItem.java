/*
 * Public mutable triple of type, value and flag; the constructor accepts any string for type, not
 * only the constants declared here.
 */
package com.valnetia.findproperty.entity.misc;

public class FilterItem {
    public static final String NEW = "new";
    public static final String TYPE_ERSHOUFANG = "ershoufang";
    public static final String TYPE_ZUFANG = "zufang";
    public static final String TYPE_ESTATE = "estate";

    public String type;
    public String value;
    public boolean flagged;

    public FilterItem(String type, String value, boolean flagged) {
        this.type = type;
        this.value = value;
        this.flagged = flagged;
    }
}
