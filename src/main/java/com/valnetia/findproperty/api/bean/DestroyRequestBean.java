/*
 * Carries the values of a single request as plain mutable properties. Each setter stores its
 * argument unchanged and each getter returns it, so no checking, trimming or defaulting happens in
 * this class.
 */
package com.valnetia.findproperty.api.bean;

public class DestroyRequestBean {
    /**
     * Field names start with capital letters while the accessors use bean-style names, so code
     * that maps by field name and code that maps by accessor see different keys.
     */
    private String AppNo;
    private String CityCode;
    private String Sign;
    private String Phone;
    private String VerifyCode;
    /**
     * A primitive, so it reads false until set and cannot hold null.
     */
    private boolean AntiHarassment;
    private String Description;

    public String getAppNo() {
        return AppNo;
    }

    public void setAppNo(String appNo) {
        AppNo = appNo;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getVerifyCode() {
        return VerifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        VerifyCode = verifyCode;
    }

    public boolean isAntiHarassment() {
        return AntiHarassment;
    }

    public void setAntiHarassment(boolean antiHarassment) {
        AntiHarassment = antiHarassment;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
