/*
 * Wraps one token string with a getter and setter; it stays null until set.
 */
package com.valnetia.findproperty.entity.bean;

public class UserToken extends BaseBean {

    private String Token;

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }
}
