/*
 * Plain holder of request values that has only getters and setters. YaoQingMa takes a value of any
 * type, and string fields hold the post type, post id, staff name, staff number and page type; the
 * class has no serialization annotations or logic of its own.
 */
package com.valnetia.findproperty.api.bean;

public class OpenInstallRequestBean {

    /**
     * Declared as Object, so whatever is set is stored as is, and callers must cast when reading
     * it back.
     */
    private Object YaoQingMa;

    private String PostType;
    private String PostId;
    private String StaffName;
    private String StaffNo;
    private String pageType;

    public Object getYaoQingMa() {
        return YaoQingMa;
    }

    public void setYaoQingMa(Object YaoQingMa) {
        this.YaoQingMa = YaoQingMa;
    }

    public String getPostType() {
        return PostType;
    }

    public void setPostType(String PostType) {
        this.PostType = PostType;
    }

    public String getPostId() {
        return PostId;
    }

    public void setPostId(String PostId) {
        this.PostId = PostId;
    }

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String StaffName) {
        this.StaffName = StaffName;
    }

    public String getStaffNo() {
        return StaffNo;
    }

    public void setStaffNo(String StaffNo) {
        this.StaffNo = StaffNo;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }
}
