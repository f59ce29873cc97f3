/*
 * Read-only result of an image upload: an Id, a Name and an integer Size, exposed through getters
 * only.
 */
package com.valnetia.findproperty.api.bean;

public class ImageUploadBean {
    private String Id;
    private String Name;
    private int Size;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public int getSize() {
        return Size;
    }
}
