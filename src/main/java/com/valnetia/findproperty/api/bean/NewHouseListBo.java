/*
 * One row of a new-house list from the main API, holding an external id, advert name, icon,
 * status, type and average price, all read-only here.
 */
package com.valnetia.findproperty.api.bean;

public class NewHouseListBo {
    private String EstExtId;
    private String AdName;
    private String IconUrl;
    private String Status;
    /**
     * An int left unset reads 0, so a missing average price looks like a zero price.
     */
    private int AveragePrice;
    private String EstType;

    public String getEstExtId() {
        return EstExtId;
    }

    public String getAdName() {
        return AdName;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public String getStatus() {
        return Status;
    }

    public int getAveragePrice() {
        return AveragePrice;
    }

    public String getEstType() {
        return EstType;
    }
}
