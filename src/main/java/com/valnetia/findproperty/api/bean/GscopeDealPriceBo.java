package com.valnetia.findproperty.api.bean;

/** One month of a business circle's average deal price. */
public class GscopeDealPriceBo {
    private String Month;
    private int AvgPrice;

    public String getMonth() {
        return Month;
    }

    public int getAvgPrice() {
        return AvgPrice;
    }
}
