package com.valnetia.findproperty.api.bean;

import java.io.Serializable;

public class NHBestStaffBean implements Serializable {
    private String staffNo;
    private String name;
    private Label tradeLabel;

    public String getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Label getTradeLabel() {
        return tradeLabel;
    }

    public void setTradeLabel(Label tradeLabel) {
        this.tradeLabel = tradeLabel;
    }

    /**
     * A staff badge (trade or take-look record); level 1..3 picks the badge image.
     */
    public static class Label implements Serializable {
        private int level;
        private String name;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
