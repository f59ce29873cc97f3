/*
 * Write-only body for the browse counter, serialized by Gson under these lower-case keys.
 */
package com.valnetia.findproperty.api.bean;

/** A user's browse of one listing, reported to the business-area counter. */
public class CounterBHouseRequestBean {
    private String userid;
    private String postid;
    private String staffno;
    /**
     * sign and nonce_str have no setters here, so they stay null, and Gson, which skips nulls by
     * default, leaves them out.
     */
    private String sign;
    private String nonce_str;
    private String timespan;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public void setStaffno(String staffno) {
        this.staffno = staffno;
    }

    public void setTimespan(String timespan) {
        this.timespan = timespan;
    }
}
