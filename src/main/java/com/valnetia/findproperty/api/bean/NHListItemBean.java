/*
 * One project row in a list: pkid, name, cover, address, district and scope names, product type,
 * status, average unit price, a min-max build area, labels, an int VR value, activity type and
 * title, and a collect flag. collect is the only field with a setter, so a caller can change the
 * collected state of an item in place.
 */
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
    /**
     * An int, not a boolean; getIsVR returns it unchanged and this class gives its values no
     * meaning.
     */
    private int isVR;
    private String activityType;
    private String activityTitle;
    private boolean collect;

    /**
     * Named getCollect rather than isCollect; the value is false until set.
     */
    public boolean getCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public int getPkid() {
        return pkid;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectCover() {
        return projectCover;
    }

    public String getAddress() {
        return address;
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

    public BuildAreaBean getBuildArea() {
        return buildArea;
    }

    public List<ProjectLabelsBean> getProjectLabels() {
        return projectLabels;
    }

    public int getIsVR() {
        return isVR;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    /**
     * Area range held in doubles; NHCollectListBean reuses this class, while NHListRequest
     * declares its own int-based BuildAreaBean.
     */
    public static class BuildAreaBean {
        private double minArea;
        private double maxArea;

        public double getMinArea() {
            return minArea;
        }

        public double getMaxArea() {
            return maxArea;
        }
    }

    /**
     * Wraps one label string, so projectLabels is a list of objects rather than of plain strings.
     */
    public static class ProjectLabelsBean {
        private String label;

        public String getLabel() {
            return label;
        }
    }
}
