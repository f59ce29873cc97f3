/*
 * Holds a login and user-info response in public fields and is Serializable, so it can be stored
 * or passed whole. With no declared serialVersionUID, changing the fields changes the computed
 * one.
 */
package com.valnetia.findproperty.entity.bean;

import java.io.Serializable;

public class QQUserInfoEntity implements Serializable {
    public int ret;

    public String pay_token;
    public String pf;
    public int login_cost;
    public String query_authority_cost;
    public String expires_in;
    public String pfkey;

    public String msg;
    public String access_token;
    public String openid;
    public String nickname;
    public String figureurl_qq_2;

    public long authority_cost;

}
