/*
 * Holds deal figures for one region and scope: a total deal count, the year and month they refer
 * to, region and scope ids and names, a price kept as text, and a list of NetDealDetilBean
 * entries. Each entry covers one year-month with its own price and count. The class only carries
 * data, with getters and setters and no validation.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

/**
 * 成交数据
 */
public class HomeDealDataBean {

    /**
     * The count, year, month and id fields are int and read 0 when unset.
     */
    private int DealCount;
    private int DealYear;
    private int DealMonth;
    private int RegionID;
    private String RegionName;
    private int GscopeID;
    private String GscopeName;
    /**
     * The price is a String, so arithmetic on it needs parsing by the caller, and
     * Double.parseDouble on non-numeric text would throw NumberFormatException.
     */
    private String DealPrice;
    private List<NetDealDetilBean> NetDealDetil;

    public int getDealCount() {
        return DealCount;
    }

    public void setDealCount(int dealCount) {
        DealCount = dealCount;
    }

    public int getDealYear() {
        return DealYear;
    }

    public void setDealYear(int dealYear) {
        DealYear = dealYear;
    }

    public int getDealMonth() {
        return DealMonth;
    }

    public void setDealMonth(int dealMonth) {
        DealMonth = dealMonth;
    }

    public int getRegionID() {
        return RegionID;
    }

    public void setRegionID(int regionID) {
        RegionID = regionID;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public int getGscopeID() {
        return GscopeID;
    }

    public void setGscopeID(int gscopeID) {
        GscopeID = gscopeID;
    }

    public String getGscopeName() {
        return GscopeName;
    }

    public void setGscopeName(String gscopeName) {
        GscopeName = gscopeName;
    }

    public String getDealPrice() {
        return DealPrice;
    }

    public void setDealPrice(String dealPrice) {
        DealPrice = dealPrice;
    }

    public List<NetDealDetilBean> getNetDealDetil() {
        return NetDealDetil;
    }

    public void setNetDealDetil(List<NetDealDetilBean> netDealDetil) {
        NetDealDetil = netDealDetil;
    }

    /**
     * Each entry pairs ItemYear and ItemMonth with that period's deal count and price. Nothing
     * here sorts the list, so entries keep the order in which they were set.
     */
    public static class NetDealDetilBean {

        private int ItemYear;
        private int ItemMonth;
        /**
         * The per-period price is text here as well, while the count is an int.
         */
        private String ItemDealPrice;
        private int ItemDealCount;

        public int getItemYear() {
            return ItemYear;
        }

        public void setItemYear(int itemYear) {
            ItemYear = itemYear;
        }

        public int getItemMonth() {
            return ItemMonth;
        }

        public void setItemMonth(int itemMonth) {
            ItemMonth = itemMonth;
        }

        public int getItemDealCount() {
            return ItemDealCount;
        }

        public void setItemDealCount(int itemDealCount) {
            ItemDealCount = itemDealCount;
        }

        public String getItemDealPrice() {
            return ItemDealPrice;
        }

        public void setItemDealPrice(String itemDealPrice) {
            ItemDealPrice = itemDealPrice;
        }
    }
}
