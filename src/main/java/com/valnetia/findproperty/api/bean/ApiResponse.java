package com.valnetia.findproperty.api.bean;

/**
 * Envelope of the main API: {"ResultNo":0,"Message":"...","Total":n,"Result":...}.
 * ResultNo 0 means success; any other value (the server uses -1) is an error described by Message.
 * Total is the full row count of a paged list, Result the payload.
 */
public class ApiResponse<T> {
    private int ResultNo;
    private String Message;
    private int Total;
    public T Result;

    public int getResultNo() {
        return ResultNo;
    }

    public boolean isSuccess() {
        return ResultNo == 0;
    }

    public String getMessage() {
        return Message;
    }

    public int getTotal() {
        return Total;
    }

    public T getResult() {
        return Result;
    }
}
