/*
 * Holds one int, isCollect, which stays 0 until setIsCollect runs.
 */
package com.valnetia.findproperty.api.bean;

public class NHCollectedBean {

    private int isCollect;

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }
}
