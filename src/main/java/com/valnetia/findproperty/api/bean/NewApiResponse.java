/*
 * Unlike NHObjectResponse, only content has a getter here; code, success and message cannot be
 * read back.
 */
package com.valnetia.findproperty.api.bean;

/** Envelope of the user-count API: {"code":0,"success":true,"message":"...","content":...}. */
public class NewApiResponse<T> {
    private int code;
    private boolean success;
    private String message;
    private T content;

    public T getContent() {
        return content;
    }
}
