package com.valnetia.findproperty.db.entity;

/**
 * The IM (RongCloud) token cached for one user (rc_token, RcTokenDao). UserId is "u_" plus the
 * lower-cased IM user id.
 */
public class RcToken {
    private Long id;
    private String UserId;
    private String Token;

    public RcToken(Long id, String UserId, String Token) {
        this.id = id;
        this.UserId = UserId;
        this.Token = Token;
    }

    public RcToken() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getToken() {
        return this.Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }
}
