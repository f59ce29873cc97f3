/*
 * Only CnName and StoreName have getters; StaffNo and Mobile are held but cannot be read through
 * this class.
 */
package com.valnetia.findproperty.api.bean;

/** The senior agent of an estate. */
public class StaffDetailBo {
    private String StaffNo;
    private String CnName;
    private String StoreName;
    private String Mobile;

    public String getCnName() {
        return CnName;
    }

    public String getStoreName() {
        return StoreName;
    }
}
