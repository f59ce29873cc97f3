/*
 * Holds one string under the property name Long, stored by setLong and returned by getLong.
 */
package com.valnetia.findproperty.api.bean;

public class LongWebUrlBean {

    private String Long;

    public String getLong() {
        return Long;
    }

    public void setLong(String s) {
        this.Long = s;
    }
}
