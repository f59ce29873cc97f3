/*
 * Image reference read by Gson: a path plus a separate extension string.
 */
package com.valnetia.findproperty.api.bean;

public class ActiveImageItemBo {
    private String ImagePath;
    private String ImageDestExt;

    public String getImagePath() {
        return ImagePath;
    }

    public String getImageDestExt() {
        return ImageDestExt;
    }
}
