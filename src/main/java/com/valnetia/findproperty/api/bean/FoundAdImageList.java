/*
 * Holds one advertisement entry (its title, index, image and link addresses, and begin and end
 * times) as strings through plain accessors. Nothing here checks the time window or orders
 * entries, and unset fields read as null.
 */
package com.valnetia.findproperty.api.bean;

public class FoundAdImageList {

    private String adTitle;
    private String adIndex;
    private String adImageURL;
    private String adLinkURL;
    private String adBeginTime;
    private String adEndTime;

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    /**
     * The index is text, so sorting entries by it with String comparison puts "10" ahead of "2"
     * unless it is parsed to a number first.
     */
    public String getAdIndex() {
        return adIndex;
    }

    public void setAdIndex(String adIndex) {
        this.adIndex = adIndex;
    }

    public String getAdImageURL() {
        return adImageURL;
    }

    public void setAdImageURL(String adImageURL) {
        this.adImageURL = adImageURL;
    }

    public String getAdLinkURL() {
        return adLinkURL;
    }

    public void setAdLinkURL(String adLinkURL) {
        this.adLinkURL = adLinkURL;
    }

    public String getAdBeginTime() {
        return adBeginTime;
    }

    public void setAdBeginTime(String adBeginTime) {
        this.adBeginTime = adBeginTime;
    }

    public String getAdEndTime() {
        return adEndTime;
    }

    public void setAdEndTime(String adEndTime) {
        this.adEndTime = adEndTime;
    }
}
