/*
 * Bundles an int status, a CollectionBean and a message; the constructor sets all three, and
 * setters can replace each one later.
 */
package com.valnetia.findproperty.entity.misc;

import com.valnetia.findproperty.entity.bean.CollectionBean;

public class CollectionEvent {
    private int status;
    private CollectionBean collection;
    private String message;

    /**
     * The msg parameter is stored in message; no value is checked, so collection and message may
     * be null.
     */
    public CollectionEvent(int status, CollectionBean collection, String msg) {
        this.status = status;
        this.collection = collection;
        this.message = msg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public CollectionBean getCollection() {
        return collection;
    }

    public void setCollection(CollectionBean collection) {
        this.collection = collection;
    }
}
