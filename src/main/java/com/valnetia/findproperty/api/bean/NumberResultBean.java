/*
 * content is an Integer, so a missing number stays null rather than 0, and callers must check it
 * before unboxing.
 */
package com.valnetia.findproperty.api.bean;

/** User-count API number answer: {"code":0,"success":true,"content":n}. */
public class NumberResultBean {
    private int code;
    private boolean success;
    private Integer content;

    public Integer getContent() {
        return content;
    }
}
