/*
 * Its five private fields have no accessors or constructor; sex is held as an int rather than a
 * string.
 */
package com.valnetia.findproperty.entity.bean;

/** WeChat user info answer. */
public class WxUserBean {
    private String openid;
    private String unionid;
    private String nickname;
    private int sex;
    private String headimgurl;
}
