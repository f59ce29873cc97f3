package com.valnetia.findproperty.api.bean;

import java.util.List;

public class NHListItemBean {
    private int pkid;
    private String projectName;
    private String projectCover;
    private String address;
    private String districtName;
    private String scopeName;
    private String productType;
    private String status;
    private int unitAvgPrice;
    private BuildAreaBean buildArea;
    private List<ProjectLabelsBean> projectLabels;
    private int isVR;
    private String activityType;
    private String activityTitle;
    private boolean collect;

    public boolean getCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public BuildAreaBean getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(BuildAreaBean buildArea) {
        this.buildArea = buildArea;
    }

    public List<ProjectLabelsBean> getProjectLabels() {
        return projectLabels;
    }

    public void setProjectLabels(List<ProjectLabelsBean> projectLabels) {
        this.projectLabels = projectLabels;
    }

    public int getIsVR() {
        return isVR;
    }

    public void setIsVR(int isVR) {
        this.isVR = isVR;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public static class BuildAreaBean {
        private double minArea;
        private double maxArea;

        public double getMinArea() {
            return minArea;
        }

        public void setMinArea(double minArea) {
            this.minArea = minArea;
        }

        public double getMaxArea() {
            return maxArea;
        }

        public void setMaxArea(double maxArea) {
            this.maxArea = maxArea;
        }
    }

    public static class ProjectLabelsBean {
        private String label;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
