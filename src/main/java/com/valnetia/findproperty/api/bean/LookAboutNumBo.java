/*
 * Carries one int, StatusCount, which reads 0 until setStatusCount stores a value.
 */
package com.valnetia.findproperty.api.bean;

public class LookAboutNumBo {

    private int StatusCount;

    public int getStatusCount() {
        return StatusCount;
    }

    public void setStatusCount(int StatusCount) {
        this.StatusCount = StatusCount;
    }
}
