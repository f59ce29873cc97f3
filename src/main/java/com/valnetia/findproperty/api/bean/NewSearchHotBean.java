/*
 * Holds a keyword and related link strings as six text fields with plain getters and setters, and
 * does no parsing or validation.
 */
package com.valnetia.findproperty.api.bean;

public class NewSearchHotBean {

    private String SerType;
    private String KeyWord;
    /**
     * Stored as text, so comparing two values orders them as strings: "10" comes before "2" unless
     * the caller converts them to numbers first.
     */
    private String IndexOrder;
    private String LinkUrl;
    private String PclinkUrl;
    private String ApplinkUrl;

    public String getSerType() {
        return SerType;
    }

    public void setSerType(String SerType) {
        this.SerType = SerType;
    }

    public String getKeyWord() {
        return KeyWord;
    }

    public void setKeyWord(String KeyWord) {
        this.KeyWord = KeyWord;
    }

    public String getIndexOrder() {
        return IndexOrder;
    }

    public void setIndexOrder(String IndexOrder) {
        this.IndexOrder = IndexOrder;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public String getPclinkUrl() {
        return PclinkUrl;
    }

    public void setPclinkUrl(String PclinkUrl) {
        this.PclinkUrl = PclinkUrl;
    }

    public String getApplinkUrl() {
        return ApplinkUrl;
    }

    public void setApplinkUrl(String ApplinkUrl) {
        this.ApplinkUrl = ApplinkUrl;
    }
}
