/*
 * List of recommended new-house projects in a {data} envelope with no totalRow. Each item holds
 * id, name, cover, district and scope names, product type, status, average price, a VR flag, an
 * area range and labels, using nested types from NHListItemBean.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

public class NHRecommentProject {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int pkid;
        private String projectName;
        private String projectCover;
        private String districtName;
        private String scopeName;
        private String productType;
        private String status;
        /**
         * unitAvgPrice reads 0 when unset, the same as a real zero price.
         */
        private int unitAvgPrice;
        /**
         * isVR is an int, not a boolean, and getIsVR returns it unchanged; callers decide which
         * values count as true.
         */
        private int isVR;
        private NHListItemBean.BuildAreaBean buildArea;
        /**
         * The labels reuse NHListItemBean.ProjectLabelsBean, so a change to that nested type
         * reaches this list too.
         */
        private List<NHListItemBean.ProjectLabelsBean> projectLabels;

        public int getPkid() {
            return pkid;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getProjectCover() {
            return projectCover;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getScopeName() {
            return scopeName;
        }

        public String getProductType() {
            return productType;
        }

        public String getStatus() {
            return status;
        }

        public int getUnitAvgPrice() {
            return unitAvgPrice;
        }

        public int getIsVR() {
            return isVR;
        }

        public NHListItemBean.BuildAreaBean getBuildArea() {
            return buildArea;
        }

        public List<NHListItemBean.ProjectLabelsBean> getProjectLabels() {
            return projectLabels;
        }
    }
}
