package com.valnetia.findproperty.api.bean;

import java.util.List;

/**
 * Envelope of the new-house API for a list: {"code":0,"success":true,"message":"...","content":[...]}.
 */
public class NHListResponse<T> {
    private int code;
    private boolean success;
    private String message;
    private List<T> content;

    public boolean isSuccess() {
        return success;
    }

    public List<T> getContent() {
        return content;
    }
}
