/*
 * Page of staff entries under data; each GoldStaff gives staff number, name, major project name,
 * major project distinct name and a trade label.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

public class NHGoldStaffBean {
    private List<GoldStaff> data;
    /**
     * totalRow has no getter in this class, so only data can be read.
     */
    private int totalRow;

    public List<GoldStaff> getData() {
        return data;
    }

    public static class GoldStaff {
        private String staffNo;
        private String name;
        private String majorProjectName;
        private String majorProjectDistinctName;
        /**
         * Shares NHBestStaffBean.Label, so both staff types carry the same level-based badge
         * shape.
         */
        private NHBestStaffBean.Label tradeLabel;

        public String getStaffNo() {
            return staffNo;
        }

        public String getName() {
            return name;
        }

        public String getMajorProjectName() {
            return majorProjectName;
        }

        public String getMajorProjectDistinctName() {
            return majorProjectDistinctName;
        }

        public NHBestStaffBean.Label getTradeLabel() {
            return tradeLabel;
        }
    }
}
