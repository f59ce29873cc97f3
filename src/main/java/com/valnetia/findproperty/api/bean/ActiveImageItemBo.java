package com.valnetia.findproperty.api.bean;

public class ActiveImageItemBo {
    private String ImagePath;
    private String ImageDestExt;

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getImageDestExt() {
        return ImageDestExt;
    }

    public void setImageDestExt(String imageDestExt) {
        ImageDestExt = imageDestExt;
    }
}
