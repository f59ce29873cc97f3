/*
 * Page of collected projects: a data list of DataBean entries plus totalRow, a count kept apart
 * from the list's own size.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

public class NHCollectListBean {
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
        private String provinceName;
        private String cityName;
        /**
         * status is a String here, not a numeric code.
         */
        private String status;
        /**
         * Reuses NHListItemBean.BuildAreaBean, so the area range is held in doubles here, while
         * NHListRequest declares its own int-based BuildAreaBean.
         */
        private NHListItemBean.BuildAreaBean area;
        /**
         * An int, so an absent average price reads as 0.
         */
        private int unitAvgPrice;

        public int getPkid() {
            return pkid;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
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
    }
}
