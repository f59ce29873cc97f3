/*
 * Pairs a numeric collection id with a text value. The class implements Serializable, so both
 * fields are written when an instance is serialized.
 */
package com.valnetia.findproperty.entity.bean;

import java.io.Serializable;

public class CollectionBean implements Serializable {
    private long CollectID;
    private String CollectValue;

    /**
     * Leaves CollectID at 0 and CollectValue null.
     */
    public CollectionBean() {
    }

    public CollectionBean(long collectID, String collectValue) {
        CollectID = collectID;
        CollectValue = collectValue;
    }

    public long getCollectID() {
        return CollectID;
    }

    public void setCollectID(long collectID) {
        CollectID = collectID;
    }

    public String getCollectValue() {
        return CollectValue;
    }

    public void setCollectValue(String collectValue) {
        CollectValue = collectValue;
    }
}
