/*
 * Holds access and refresh token strings, an openid, a scope and an integer expires_in.
 */
package com.valnetia.findproperty.entity.bean;

public class WXTokenBean extends BaseBean {

    public String access_token;
    public String refresh_token;
    public String openid;
    public String scope;
    /**
     * Primitive int, so it reads 0 when never assigned.
     */
    public int expires_in;
}
