package com.valnetia.findproperty.api.bean;

/** A search tag with the value it filters by. */
public class TagModelResponse {
    private String TagName;
    private String TagValue;

    public String getTagName() {
        return TagName;
    }
}
