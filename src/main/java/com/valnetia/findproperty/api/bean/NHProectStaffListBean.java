/*
 * Paged list of staff records in a {data, totalRow} shape. Each DataBean carries a staff number,
 * name, mobile number and two labels.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

public class NHProectStaffListBean {
    private List<DataBean> data;
    private int totalRow;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String staffNo;
        private String name;
        private String mobile;
        /**
         * Both labels use NHBestStaffBean.Label, so a change to that nested type changes what
         * these two fields hold.
         */
        private NHBestStaffBean.Label tradeLabel;
        private NHBestStaffBean.Label takeLookLabel;

        public String getStaffNo() {
            return staffNo;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public NHBestStaffBean.Label getTradeLabel() {
            return tradeLabel;
        }

        public NHBestStaffBean.Label getTakeLookLabel() {
            return takeLookLabel;
        }
    }
}
