/*
 * Advert record read by Gson: an advert URL and an image URL, both strings.
 */
package com.valnetia.findproperty.api.bean;

public class AdvertBo {
    private String AdvertUrl;
    private String ImgUrl;

    public String getAdvertUrl() {
        return AdvertUrl;
    }

    public String getImgUrl() {
        return ImgUrl;
    }
}
