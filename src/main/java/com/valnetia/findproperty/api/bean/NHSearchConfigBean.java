/*
 * One group of new-house search options: a type string plus a list of named options, each holding
 * a left and a right value as strings.
 */
package com.valnetia.findproperty.api.bean;

import java.util.ArrayList;

public class NHSearchConfigBean {
    private String type;
    /**
     * configs is declared as ArrayList rather than List, and ConfigsBean is Serializable, so the
     * whole list can be passed on as a Serializable value as it is.
     */
    private ArrayList<ConfigsBean> configs;

    public String getType() {
        return type;
    }

    public ArrayList<ConfigsBean> getConfigs() {
        return configs;
    }

    public static class ConfigsBean implements java.io.Serializable {
        private String name;
        private String leftValue;
        private String rightValue;

        public String getName() {
            return name;
        }

        public String getLeftValue() {
            return leftValue;
        }

        public String getRightValue() {
            return rightValue;
        }
    }
}
