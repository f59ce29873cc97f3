/*
 * Holds a listing's PostId and HouseType as two strings, each read and written through its own
 * plain getter and setter.
 */
package com.valnetia.findproperty.api.bean;

public class HouseBottomBean {
    private String PostId;
    private String HouseType;

    public String getPostId() {
        return PostId;
    }

    public void setPostId(String postId) {
        PostId = postId;
    }

    public String getHouseType() {
        return HouseType;
    }

    public void setHouseType(String houseType) {
        HouseType = houseType;
    }
}
