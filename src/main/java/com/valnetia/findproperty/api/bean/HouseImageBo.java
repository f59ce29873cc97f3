/*
 * Read-only holder for one image's title, full path and destination extension, exposed through
 * getters with no setters.
 */
package com.valnetia.findproperty.api.bean;

public class HouseImageBo {
    private String ImageTitle;
    private String FullImagePath;
    private String ImageDestExt;

    public String getImageTitle() {
        return ImageTitle;
    }

    public String getFullImagePath() {
        return FullImagePath;
    }

    public String getImageDestExt() {
        return ImageDestExt;
    }
}
