package com.valnetia.findproperty.api.bean;

/** One month of an estate's average deal price. */
public class EstateDealPriceBo {
    private String Month;
    private int AvgPrice;

    public String getMonth() {
        return Month;
    }

    public int getAvgPrice() {
        return AvgPrice;
    }
}
