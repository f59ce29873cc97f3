/*
 * Banner or button record that keeps every value, number included, as the string sent; the
 * lower-case field names must match the JSON keys exactly for Gson to fill them.
 */
package com.valnetia.findproperty.api.bean;

public class BannerAndUpButtonBean {
    private String number;
    private String datatype;
    private String jumptype;
    private String urlorpath;
    private String imageurl;
    private String title;

    public String getNumber() {
        return number;
    }

    public String getDatatype() {
        return datatype;
    }

    public String getJumptype() {
        return jumptype;
    }

    public String getUrlorpath() {
        return urlorpath;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getTitle() {
        return title;
    }
}
