/*
 * Paged list of visited new-house projects. Each entry holds an id, name, cover, city, product
 * types, status, an area range typed as NHListItemBean.BuildAreaBean, an average unit price and
 * the visit time as text.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

public class NHProjectFootBean {
    private List<DataBean> data;
    private int totalRow;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public static class DataBean {
        private int pkid;
        private String name;
        private String cover;
        private String cityName;
        /**
         * productType is a list of strings here, while NHRecommentProject holds it as a single
         * String, so code shared between the two must convert.
         */
        private List<String> productType;
        private String status;
        private NHListItemBean.BuildAreaBean area;
        /**
         * An int left unset reads 0, so a missing price cannot be told apart from a real zero
         * price.
         */
        private int unitAvgPrice;
        /**
         * footprintFullTime is kept as the received String, and no parsing is done here.
         */
        private String footprintFullTime;

        public int getPkid() {
            return pkid;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getCityName() {
            return cityName;
        }

        public List<String> getProductType() {
            return productType;
        }

        public String getStatus() {
            return status;
        }

        public NHListItemBean.BuildAreaBean getArea() {
            return area;
        }

        public int getUnitAvgPrice() {
            return unitAvgPrice;
        }

        public String getFootprintFullTime() {
            return footprintFullTime;
        }
    }
}
