package com.valnetia.findproperty.api.bean;

import java.util.List;

public class NHRecommentProject {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int pkid;
        private String projectName;
        private String projectCover;
        private String districtName;
        private String scopeName;
        private String productType;
        private String status;
        private int unitAvgPrice;
        private int isVR;
        private NHListItemBean.BuildAreaBean buildArea;
        private List<NHListItemBean.ProjectLabelsBean> projectLabels;

        public int getPkid() {
            return pkid;
        }

        public void setPkid(int pkid) {
            this.pkid = pkid;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getProjectCover() {
            return projectCover;
        }

        public void setProjectCover(String projectCover) {
            this.projectCover = projectCover;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getScopeName() {
            return scopeName;
        }

        public void setScopeName(String scopeName) {
            this.scopeName = scopeName;
        }

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getUnitAvgPrice() {
            return unitAvgPrice;
        }

        public void setUnitAvgPrice(int unitAvgPrice) {
            this.unitAvgPrice = unitAvgPrice;
        }

        public int getIsVR() {
            return isVR;
        }

        public void setIsVR(int isVR) {
            this.isVR = isVR;
        }

        public NHListItemBean.BuildAreaBean getBuildArea() {
            return buildArea;
        }

        public void setBuildArea(NHListItemBean.BuildAreaBean buildArea) {
            this.buildArea = buildArea;
        }

        public List<NHListItemBean.ProjectLabelsBean> getProjectLabels() {
            return projectLabels;
        }

        public void setProjectLabels(List<NHListItemBean.ProjectLabelsBean> projectLabels) {
            this.projectLabels = projectLabels;
        }
    }
}
