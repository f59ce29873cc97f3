package com.valnetia.findproperty.api.bean;

public class AppAdBo {
    private String AdvertUrl;
    private String ImgUrl;

    public String getAdvertUrl() {
        return AdvertUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        AdvertUrl = advertUrl;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }
}
