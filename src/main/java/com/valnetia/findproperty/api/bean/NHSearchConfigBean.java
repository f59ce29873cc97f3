package com.valnetia.findproperty.api.bean;

import java.util.ArrayList;

public class NHSearchConfigBean {
    private String type;
    private ArrayList<ConfigsBean> configs;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<ConfigsBean> getConfigs() {
        return configs;
    }

    public void setConfigs(ArrayList<ConfigsBean> configs) {
        this.configs = configs;
    }

    public static class ConfigsBean implements java.io.Serializable {
        private String name;
        private String leftValue;
        private String rightValue;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLeftValue() {
            return leftValue;
        }

        public void setLeftValue(String leftValue) {
            this.leftValue = leftValue;
        }

        public String getRightValue() {
            return rightValue;
        }

        public void setRightValue(String rightValue) {
            this.rightValue = rightValue;
        }
    }
}
