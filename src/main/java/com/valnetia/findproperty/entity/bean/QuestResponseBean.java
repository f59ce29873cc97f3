/*
 * Holds one int code with a getter but no setter or constructor, so code stays 0 unless the field
 * is written directly.
 */
package com.valnetia.findproperty.entity.bean;

public class QuestResponseBean {
    private int code;

    public int getCode() {
        return code;
    }
}
