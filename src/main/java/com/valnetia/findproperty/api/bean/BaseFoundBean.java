/*
 * Generic envelope read by Gson; success false marks an error, and data is null when the key is
 * missing, so check it before iterating.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

/** Envelope of the discover (found) CMS API: {"success":true,"totalPage":n,"data":[...]}. */
public class BaseFoundBean<T> {
    private boolean success;
    private int totalPage;
    private List<T> data;

    public boolean isSuccess() {
        return success;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<T> getData() {
        return data;
    }
}
