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

    public void setVrlink(String vrlink) {
        this.vrlink = vrlink;
    }

    public List<HxImagesBean> getHxImages() {
        return hxImages;
    }

    public void setHxImages(List<HxImagesBean> hxImages) {
        this.hxImages = hxImages;
    }

    public List<ResourcesBean> getResources() {
        return resources;
    }

    public void setResources(List<ResourcesBean> resources) {
        this.resources = resources;
    }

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

        public void setImages(List<String> images) {
            this.images = images;
        }

        public int getRoomNum() {
            return roomNum;
        }

        public void setRoomNum(int roomNum) {
            this.roomNum = roomNum;
        }

        public int getHallNum() {
            return hallNum;
        }

        public void setHallNum(int hallNum) {
            this.hallNum = hallNum;
        }

        public int getToiletNum() {
            return toiletNum;
        }

        public void setToiletNum(int toiletNum) {
            this.toiletNum = toiletNum;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public double getArea() {
            return area;
        }

        public void setArea(double area) {
            this.area = area;
        }

        public String getSalesStatus() {
            return salesStatus;
        }

        public void setSalesStatus(String salesStatus) {
            this.salesStatus = salesStatus;
        }
    }

    public static class ResourcesBean implements Serializable {
        private String type;
        private List<String> images;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
