/*
 * Image data for a project: a vrlink string, a list of image groups with their room layout
 * details, and a list of resource groups keyed by a type string. Every class here is Serializable,
 * so the whole tree can be written in one piece.
 */
package com.valnetia.findproperty.api.bean;

import java.io.Serializable;
import java.util.List;

public class NHImageListBean implements Serializable {
    private String vrlink;
    private List<HxImagesBean> hxImages;
    private List<ResourcesBean> resources;

    public String getVrlink() {
        return vrlink;
    }

    /**
     * Returns the stored list itself, which is null when absent.
     */
    public List<HxImagesBean> getHxImages() {
        return hxImages;
    }

    public List<ResourcesBean> getResources() {
        return resources;
    }

    /**
     * Each group pairs its image list with room, hall and toilet counts, direction, area and sales
     * status.
     */
    public static class HxImagesBean implements Serializable {
        private List<String> images;
        private int roomNum;
        private int hallNum;
        private int toiletNum;
        private String direction;
        private double area;
        private String salesStatus;

        public List<String> getImages() {
            return images;
        }

        public int getRoomNum() {
            return roomNum;
        }

        public int getHallNum() {
            return hallNum;
        }

        public int getToiletNum() {
            return toiletNum;
        }

        public String getDirection() {
            return direction;
        }

        public double getArea() {
            return area;
        }

        public String getSalesStatus() {
            return salesStatus;
        }
    }

    /**
     * type is a free string; nothing in this class limits which values group the images.
     */
    public static class ResourcesBean implements Serializable {
        private String type;
        private List<String> images;

        public String getType() {
            return type;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
