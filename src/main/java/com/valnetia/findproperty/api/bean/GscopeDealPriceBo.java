package com.valnetia.findproperty.api.bean;

/** One month of a business circle's average deal price. */
public class GscopeDealPriceBo {
    private String Month;
    private int AvgPrice;

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }

    public int getAvgPrice() {
        return AvgPrice;
    }

    public void setAvgPrice(int avgPrice) {
        AvgPrice = avgPrice;
    }
}
