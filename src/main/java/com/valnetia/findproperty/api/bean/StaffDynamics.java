/*
 * Holds one entry of a staff member's dynamics as five raw strings (CuntCode, PostType, TrendDate,
 * TrendType, TrendDesc), each read through a getter with no parsing or conversion.
 */
package com.valnetia.findproperty.api.bean;

public class StaffDynamics {
    private String CuntCode;
    private String PostType;
    private String TrendDate;
    private String TrendType;
    private String TrendDesc;

    public String getCuntCode() {
        return CuntCode;
    }

    public String getPostType() {
        return PostType;
    }

    public String getTrendDate() {
        return TrendDate;
    }

    public String getTrendType() {
        return TrendType;
    }

    public String getTrendDesc() {
        return TrendDesc;
    }
}
