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

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public String getJumptype() {
        return jumptype;
    }

    public void setJumptype(String jumptype) {
        this.jumptype = jumptype;
    }

    public String getUrlorpath() {
        return urlorpath;
    }

    public void setUrlorpath(String urlorpath) {
        this.urlorpath = urlorpath;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
