/*
 * A serializable, mutable bean of three strings, each with a getter and a setter, and all null
 * until set. UserSex is held as a string, so whatever text is set is passed on unchanged.
 */
package com.valnetia.findproperty.entity.ui;

import java.io.Serializable;

/** The contact part of an entrust: how the owner is addressed and reached. */
public class DeputeOrderParam implements Serializable {
    private String NickName;
    private String UserSex;
    private String Mobile;

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getUserSex() {
        return UserSex;
    }

    public void setUserSex(String userSex) {
        UserSex = userSex;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
