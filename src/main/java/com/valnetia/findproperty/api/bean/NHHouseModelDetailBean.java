/*
 * Read-only detail of one house model: ids and name, a summary of the owning project, cover and
 * image list, area, unit and total price, direction, sales status, floor and building text, an int
 * recommended value and a vr string.
 */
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
    /**
     * unitPrice is an int while totalPrice is a String, so the total is handed back as the raw
     * string received.
     */
    private int unitPrice;
    private String totalPrice;
    private String direction;
    private String salesStatus;
    private String totalFloor;
    private String buildingInfo;
    /**
     * An int rather than a boolean; this class gives no meaning to its values.
     */
    private int recommended;
    private String vr;

    public int getHouseModelId() {
        return houseModelId;
    }

    public String getHouseModelName() {
        return houseModelName;
    }

    public int getProjectId() {
        return projectId;
    }

    public ProjectInfoBean getProjectInfo() {
        return projectInfo;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Returns the stored list itself, which is null when absent.
     */
    public List<String> getHouseModelImages() {
        return houseModelImages;
    }

    public double getArea() {
        return area;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getDirection() {
        return direction;
    }

    public String getSalesStatus() {
        return salesStatus;
    }

    public String getTotalFloor() {
        return totalFloor;
    }

    public String getBuildingInfo() {
        return buildingInfo;
    }

    public int getRecommended() {
        return recommended;
    }

    public String getVr() {
        return vr;
    }

    /**
     * Holds only the project's name and its productType list; productType is a list here but a
     * single string in NHListItemBean.
     */
    public static class ProjectInfoBean {
        private String name;
        private List<String> productType;

        public String getName() {
            return name;
        }

        public List<String> getProductType() {
            return productType;
        }
    }
}
