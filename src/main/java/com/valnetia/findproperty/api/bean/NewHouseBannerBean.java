/*
 * Banner list in a {data} envelope. Each item is just an image URL and a link URL, returned
 * unchanged as strings.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

public class NewHouseBannerBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String adImageURL;
        private String adLinkURL;

        public String getAdImageURL() {
            return adImageURL;
        }

        public String getAdLinkURL() {
            return adLinkURL;
        }
    }
}
