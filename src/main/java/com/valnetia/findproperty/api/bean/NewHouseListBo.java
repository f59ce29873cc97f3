package com.valnetia.findproperty.api.bean;

public class NewHouseListBo {
    private String EstExtId;
    private String AdName;
    private String IconUrl;
    private String Status;
    private int AveragePrice;
    private String EstType;

    public String getEstExtId() {
        return EstExtId;
    }

    public void setEstExtId(String estExtId) {
        EstExtId = estExtId;
    }

    public String getAdName() {
        return AdName;
    }

    public void setAdName(String adName) {
        AdName = adName;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public int getAveragePrice() {
        return AveragePrice;
    }

    public void setAveragePrice(int averagePrice) {
        AveragePrice = averagePrice;
    }

    public String getEstType() {
        return EstType;
    }

    public void setEstType(String estType) {
        EstType = estType;
    }
}
