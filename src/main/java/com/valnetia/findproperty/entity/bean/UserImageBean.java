/*
 * Groups an image string, a user id, and two creation-time and two update-time strings as public
 * fields.
 */
package com.valnetia.findproperty.entity.bean;

public class UserImageBean extends BaseBean{

    public String Img;
    public String CreateTime;
    public String CreateTime2;
    public String UpdateTime;
    public String UpdateTime2;
    public String UserId;

}
