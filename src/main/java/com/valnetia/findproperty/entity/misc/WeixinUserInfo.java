/*
 * Public fields stay null, and isBound false, until a caller assigns them.
 */
package com.valnetia.findproperty.entity.misc;

/**
 * 微信用户信息
 */

public class WeixinUserInfo {
    public String NickName;
    public String AppNo;
    public String WeiXinAccount;
    public String avatarUrl;
    public String token;
    public boolean isBound;
}
