package com.valnetia.findproperty.entity.bean;

import java.io.Serializable;

/**
 * The logged-in user's profile as the old API sends it (wrapped in BaseSingleResult); callers read
 * and write the public fields, and UserPrefs keeps it as JSON.
 */
public class UserInfoBean implements Serializable {
    public String UserId;
    public String Phone;
    /** The phone number in the encrypted form the server keeps. */
    public String EnPhone;
    public String NickName;
    public String UserPhotoUrl;
    public String Gender;
    /** Comma-separated interest names picked in onboarding. */
    public String Interest;
    public String Address;
    public int UserIdentityId;
    public String WX_Unionid;
    /** The back end's sign-in token, sent with the log-in answer. */
    public String Token;
}
