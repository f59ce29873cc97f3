/*
 * Holds the values of one price change, the old and new price plus property, ad, proprietor and
 * post-type identifiers, through getters and setters only.
 */
package com.valnetia.findproperty.api.bean;

public class PriceExchangeBean {

    /**
     * Both prices are Strings, so no parsing, comparison or range check happens here; a value like
     * 1,200 is stored exactly as given.
     */
    private String NewPrice;
    private String OldPrice;
    private String PropertyId;
    private String AdsNo;
    private String ProprietorId;
    private String PostType;

    public String getNewPrice() {
        return NewPrice;
    }

    public void setNewPrice(String NewPrice) {
        this.NewPrice = NewPrice;
    }

    public String getOldPrice() {
        return OldPrice;
    }

    public void setOldPrice(String OldPrice) {
        this.OldPrice = OldPrice;
    }

    public String getPropertyId() {
        return PropertyId;
    }

    public void setPropertyId(String PropertyId) {
        this.PropertyId = PropertyId;
    }

    public String getAdsNo() {
        return AdsNo;
    }

    public void setAdsNo(String AdsNo) {
        this.AdsNo = AdsNo;
    }

    public String getProprietorId() {
        return ProprietorId;
    }

    public void setProprietorId(String ProprietorId) {
        this.ProprietorId = ProprietorId;
    }

    public String getPostType() {
        return PostType;
    }

    public void setPostType(String PostType) {
        this.PostType = PostType;
    }
}
