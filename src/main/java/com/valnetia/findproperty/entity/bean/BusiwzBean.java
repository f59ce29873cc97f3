/*
 * Holds four string values, ids and a name, all required by the only constructor and changeable
 * later through setters.
 */
package com.valnetia.findproperty.entity.bean;

public class BusiwzBean {
    private String busiwzId;
    private String busiwzName;
    private String postId;
    private String adsNo;

    /**
     * Stores the four values as given, with no null or format check; the ids are strings, so
     * comparisons need equals rather than ==.
     */
    public BusiwzBean(String busiwzId, String busiwzName, String postId, String adsNo) {
        this.busiwzId = busiwzId;
        this.busiwzName = busiwzName;
        this.postId = postId;
        this.adsNo = adsNo;
    }

    public String getBusiwzId() {
        return busiwzId;
    }

    public void setBusiwzId(String busiwzId) {
        this.busiwzId = busiwzId;
    }

    public String getBusiwzName() {
        return busiwzName;
    }

    public void setBusiwzName(String busiwzName) {
        this.busiwzName = busiwzName;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getAdsNo() {
        return adsNo;
    }

    public void setAdsNo(String adsNo) {
        this.adsNo = adsNo;
    }
}
