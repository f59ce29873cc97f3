package com.valnetia.findproperty.api.bean;

public class HouseImageBo {
    private String ImageTitle;
    private String FullImagePath;
    private String ImageDestExt;

    public String getImageTitle() {
        return ImageTitle;
    }

    public void setImageTitle(String imageTitle) {
        ImageTitle = imageTitle;
    }

    public String getFullImagePath() {
        return FullImagePath;
    }

    public void setFullImagePath(String fullImagePath) {
        FullImagePath = fullImagePath;
    }

    public String getImageDestExt() {
        return ImageDestExt;
    }

    public void setImageDestExt(String imageDestExt) {
        ImageDestExt = imageDestExt;
    }
}
