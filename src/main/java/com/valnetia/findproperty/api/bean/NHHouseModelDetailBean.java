package com.valnetia.findproperty.api.bean;

import java.util.List;

public class NHHouseModelDetailBean {
    private int houseModelId;
    private String houseModelName;
    private int projectId;
    private ProjectInfoBean projectInfo;
    private String cover;
    private List<String> houseModelImages;
    private double area;
    private int unitPrice;
    private String totalPrice;
    private String direction;
    private String salesStatus;
    private String totalFloor;
    private String buildingInfo;
    private int recommended;
    private String vr;

    public int getHouseModelId() {
        return houseModelId;
    }

    public void setHouseModelId(int houseModelId) {
        this.houseModelId = houseModelId;
    }

    public String getHouseModelName() {
        return houseModelName;
    }

    public void setHouseModelName(String houseModelName) {
        this.houseModelName = houseModelName;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public ProjectInfoBean getProjectInfo() {
        return projectInfo;
    }

    public void setProjectInfo(ProjectInfoBean projectInfo) {
        this.projectInfo = projectInfo;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<String> getHouseModelImages() {
        return houseModelImages;
    }

    public void setHouseModelImages(List<String> houseModelImages) {
        this.houseModelImages = houseModelImages;
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getSalesStatus() {
        return salesStatus;
    }

    public void setSalesStatus(String salesStatus) {
        this.salesStatus = salesStatus;
    }

    public String getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(String totalFloor) {
        this.totalFloor = totalFloor;
    }

    public String getBuildingInfo() {
        return buildingInfo;
    }

    public void setBuildingInfo(String buildingInfo) {
        this.buildingInfo = buildingInfo;
    }

    public int getRecommended() {
        return recommended;
    }

    public void setRecommended(int recommended) {
        this.recommended = recommended;
    }

    public String getVr() {
        return vr;
    }

    public void setVr(String vr) {
        this.vr = vr;
    }

    public static class ProjectInfoBean {
        private String name;
        private List<String> productType;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getProductType() {
            return productType;
        }

        public void setProductType(List<String> productType) {
            this.productType = productType;
        }
    }
}
