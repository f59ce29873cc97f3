/*
 * Holds one search filter: an id, key, name, text, value, para and paramKey, plus a title and an
 * index that only have setters. Every setter stores its argument as given, with no null or
 * duplicate checks.
 */
package com.valnetia.findproperty.api.bean;

import java.io.Serializable;

/** One search filter value (key, display text, request value); kept in HashMap extras, so Serializable. */
public class SearchParam implements Serializable {
    /**
     * id and mutiIndex are ints, so each reads 0 when never set.
     */
    private int id;
    private String key;
    private String name;
    private String title;
    private String text;
    private String value;
    /**
     * para and paramKey are independent of key and value; nothing here keeps any of them in step.
     */
    private String para;
    private String paramKey;
    private int mutiIndex;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPara() {
        return para;
    }

    public void setPara(String para) {
        this.para = para;
    }

    public String getParamKey() {
        return paramKey;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public void setMutiIndex(int mutiIndex) {
        this.mutiIndex = mutiIndex;
    }
}
