/*
 * A single image record whose only field, FileUrl, is returned unchanged.
 */
package com.valnetia.findproperty.api.bean;

public class NewHouseImageBo {
    private String FileUrl;

    public String getFileUrl() {
        return FileUrl;
    }
}
