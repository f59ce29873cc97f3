package com.valnetia.findproperty.api.bean;

import java.util.List;

public class NewHouseBannerBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String adImageURL;
        private String adLinkURL;

        public String getAdImageURL() {
            return adImageURL;
        }

        public void setAdImageURL(String adImageURL) {
            this.adImageURL = adImageURL;
        }

        public String getAdLinkURL() {
            return adLinkURL;
        }

        public void setAdLinkURL(String adLinkURL) {
            this.adLinkURL = adLinkURL;
        }
    }
}
