/*
 * Builds a request body: a nested BaseRequestBean with a post type, image width and height, a page
 * index and a page count, plus a round value and a latitude and longitude.
 */
package com.valnetia.findproperty.api.bean;

/**
 * 请求的json bean
 */
public class HomePostRequestBean {
    /**
     * BaseRequest stays null until it is set, and Gson by default leaves null fields out, so the
     * nested block would be omitted.
     */
    private BaseRequestBean BaseRequest;
    private int Round;
    /**
     * Lat and Lng are doubles that start at 0.0, so an unset position is sent as 0.0 and 0.0
     * rather than left out.
     */
    private double Lat;
    private double Lng;

    public BaseRequestBean getBaseRequest() {
        return BaseRequest;
    }

    public void setBaseRequest(BaseRequestBean baseRequest) {
        BaseRequest = baseRequest;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public int getRound() {
        return Round;
    }

    public void setRound(int round) {
        Round = round;
    }

    public static class BaseRequestBean {
        private String PostType;
        private int ImageWidth;
        private int ImageHeight;
        /**
         * PageIndex and PageCount default to 0 when not set, and this class does not check their
         * range.
         */
        private int PageIndex;
        private int PageCount;

        public String getPostType() {
            return PostType;
        }

        public void setPostType(String postType) {
            PostType = postType;
        }

        public int getImageWidth() {
            return ImageWidth;
        }

        public void setImageWidth(int imageWidth) {
            ImageWidth = imageWidth;
        }

        public int getImageHeight() {
            return ImageHeight;
        }

        public void setImageHeight(int imageHeight) {
            ImageHeight = imageHeight;
        }

        public int getPageIndex() {
            return PageIndex;
        }

        public void setPageIndex(int pageIndex) {
            PageIndex = pageIndex;
        }

        public int getPageCount() {
            return PageCount;
        }

        public void setPageCount(int pageCount) {
            PageCount = pageCount;
        }
    }
}
