/*
 * Bundles the price series built by callers. They are set once through the constructor, and the
 * class has no setters.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

/** Price-trend chart data: district history, estate history and a third series (callers pass null). */
public class PriceTrendBean {
    private List<GscopeDealPriceBo> gscopePrices;
    private List<EstateDealPriceBo> estatePrices;
    private List<EstateDealPriceBo> otherPrices;

    /**
     * The constructor stores the three list references as given, without copying, so later changes
     * to a passed list show through the getters.
     */
    public PriceTrendBean(List<GscopeDealPriceBo> gscopePrices, List<EstateDealPriceBo> estatePrices, List<EstateDealPriceBo> otherPrices) {
        this.gscopePrices = gscopePrices;
        this.estatePrices = estatePrices;
        this.otherPrices = otherPrices;
    }

    public List<GscopeDealPriceBo> getGscopePrices() {
        return gscopePrices;
    }

    public List<EstateDealPriceBo> getEstatePrices() {
        return estatePrices;
    }
}
