package com.valnetia.findproperty.api.bean;

/**
 * Paged request whose area is set only by the constructor and whose page index starts at 0.
 */
public class NHAreaRequestBean {
    private int area;
    private int pageIndex;

    public NHAreaRequestBean(int area) {
        this.area = area;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
