/*
 * Carries a card image URL and a share detail ID as strings, set and read through plain accessors
 * with no checks; both start null.
 */
package com.valnetia.findproperty.api.bean;

public class HousedetailShareNumBean {
    private String CardImgUrl;
    private String ShareByDetailID;

    public String getCardImgUrl() {
        return CardImgUrl;
    }

    public void setCardImgUrl(String cardImgUrl) {
        CardImgUrl = cardImgUrl;
    }

    public String getShareByDetailID() {
        return ShareByDetailID;
    }

    public void setShareByDetailID(String shareByDetailID) {
        ShareByDetailID = shareByDetailID;
    }
}
