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

    public void setCuntCode(String cuntCode) {
        CuntCode = cuntCode;
    }

    public String getPostType() {
        return PostType;
    }

    public void setPostType(String postType) {
        PostType = postType;
    }

    public String getTrendDate() {
        return TrendDate;
    }

    public void setTrendDate(String trendDate) {
        TrendDate = trendDate;
    }

    public String getTrendType() {
        return TrendType;
    }

    public void setTrendType(String trendType) {
        TrendType = trendType;
    }

    public String getTrendDesc() {
        return TrendDesc;
    }

    public void setTrendDesc(String trendDesc) {
        TrendDesc = trendDesc;
    }
}
