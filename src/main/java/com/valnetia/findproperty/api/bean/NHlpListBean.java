package com.valnetia.findproperty.api.bean;

import java.util.List;

/** Paged list of the new-house API: {"data":[...],"totalRow":n}. */
public class NHlpListBean<T> {
    private List<T> data;
    private int totalRow;

    public List<T> getData() {
        return data;
    }

    public int getTotalRow() {
        return totalRow;
    }
}
