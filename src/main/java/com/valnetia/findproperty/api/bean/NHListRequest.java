/*
 * Holds every filter of a new-house list query: paging, sort, keyword, a lat/lon point with
 * distance, city and district codes, rail line and stop, labels, opening dates, product types,
 * sale statuses, home types, decoration type, build-area ranges, and total and unit price ranges.
 * Optional single values are boxed types and multi-values are lists, so null can stay distinct
 * from 0 or an empty list. Two setters normalize mixed input: district codes become strings and
 * opening-date keys become integers. All other setters store their argument as given.
 */
package com.valnetia.findproperty.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * New-house list query. Serializable (kept in intents and, as JSON, in preferences). The list
 * fields are declared as java.util.List on purpose: NewHouseListActivity clears a tag's value by
 * reflection on the field named by the tag and only treats fields of exactly that type as lists.
 */
public class NHListRequest implements Serializable {
    /**
     * Starts at 0 and is read back through getPageIndex.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * A primitive int, so an unset sort is 0 and never null.
     */
    private int sort;
    private String keyWord;
    /**
     * lat, lon and distance are boxed Doubles, so each stays null until set instead of defaulting
     * to 0.0, which would be a real coordinate.
     */
    private Double lat;
    private Double lon;
    private Double distance;
    private String cityCode;
    private List<String> districtCode;
    /**
     * railline and railway are boxed Integers, so an unset value stays null and is not confused
     * with 0.
     */
    private Integer railline;
    private Integer railway;
    private List<String> labels;
    /**
     * Holds Integer keys even though setOpDate accepts elements of any type, which it converts.
     */
    private List<Integer> opDate;
    private List<String> productType;
    private List<String> saleStatus;
    private List<Integer> homeType;
    /**
     * A boxed Integer, so an unset decoration type stays null rather than 0.
     */
    private Integer decorateType;
    private List<BuildAreaBean> buildArea;
    private TotalPriceBean totalPrice;
    private UnitPriceBean unitPrice;

    /** Callers pass district codes as strings or as numbers; they are kept as strings. */
    public void setDistrictCode(List<?> districtCode) {
        // A null argument clears the field instead of failing in the loop below.
        if (districtCode == null) {
            this.districtCode = null;
            return;
        }
        // A fresh list is built, so later changes to the caller's list do not reach this request.
        List<String> codes = new ArrayList<>();
        for (Object code : districtCode) {
            // String.valueOf maps Integer 12 and the string "12" to "12", but a Double 12.0
            // becomes "12.0", and a null element becomes the string "null" rather than being
            // skipped.
            codes.add(String.valueOf(code));
        }
        this.districtCode = codes;
    }

    /** Callers pass the opening-date keys as numbers or as numeric strings; they are kept as numbers. */
    public void setOpDate(List<?> opDate) {
        // A null argument clears the field instead of failing in the loop below.
        if (opDate == null) {
            this.opDate = null;
            return;
        }
        List<Integer> keys = new ArrayList<>();
        for (Object key : opDate) {
            // Numbers are truncated by intValue, so 3.0 and 3.9 both give 3; anything else is
            // trimmed and parsed, so " 3 " gives 3, while "3.5", an empty string or a null element
            // throws NumberFormatException.
            keys.add(key instanceof Number ? ((Number) key).intValue() : Integer.parseInt(String.valueOf(key).trim()));
        }
        // Assigned only after every key has converted, so a key that throws leaves the previous
        // opDate in place.
        this.opDate = keys;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public List<String> getDistrictCode() {
        return districtCode;
    }

    public Integer getRailline() {
        return railline;
    }

    public void setRailline(Integer railline) {
        this.railline = railline;
    }

    public Integer getRailway() {
        return railway;
    }

    public void setRailway(Integer railway) {
        this.railway = railway;
    }

    public List<String> getLabels() {
        return labels;
    }

    /**
     * This setter and the other plain list setters keep the caller's list itself, so later edits
     * by the caller change this request; only setDistrictCode and setOpDate copy.
     */
    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    /**
     * Returns the internal list, so a caller's changes to it alter this request.
     */
    public List<Integer> getOpDate() {
        return opDate;
    }

    public List<String> getProductType() {
        return productType;
    }

    public void setProductType(List<String> productType) {
        this.productType = productType;
    }

    public List<String> getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(List<String> saleStatus) {
        this.saleStatus = saleStatus;
    }

    public List<Integer> getHomeType() {
        return homeType;
    }

    public void setHomeType(List<Integer> homeType) {
        this.homeType = homeType;
    }

    public Integer getDecorateType() {
        return decorateType;
    }

    public void setDecorateType(Integer decorateType) {
        this.decorateType = decorateType;
    }

    public List<BuildAreaBean> getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(List<BuildAreaBean> buildArea) {
        this.buildArea = buildArea;
    }

    public TotalPriceBean getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(TotalPriceBean totalPrice) {
        this.totalPrice = totalPrice;
    }

    public UnitPriceBean getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(UnitPriceBean unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * A range in ints, unlike the double-based BuildAreaBean in NHListItemBean; both bounds
     * default to 0 and nothing checks that minArea is at most maxArea.
     */
    public static class BuildAreaBean implements Serializable {
        private int minArea;
        private int maxArea;

        public int getMinArea() {
            return minArea;
        }

        public void setMinArea(int minArea) {
            this.minArea = minArea;
        }

        public int getMaxArea() {
            return maxArea;
        }

        public void setMaxArea(int maxArea) {
            this.maxArea = maxArea;
        }
    }

    /**
     * Total and unit price ranges share one shape but are separate types, so one cannot be passed
     * where the other is expected; neither checks its bounds.
     */
    public static class TotalPriceBean implements Serializable {
        private double minPrice;
        private double maxPrice;

        public double getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }

        public double getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(double maxPrice) {
            this.maxPrice = maxPrice;
        }
    }

    /**
     * Both bounds default to 0.0 and are stored as given, with no ordering check.
     */
    public static class UnitPriceBean implements Serializable {
        private double minPrice;
        private double maxPrice;

        public double getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }

        public double getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(double maxPrice) {
            this.maxPrice = maxPrice;
        }
    }
}
