package com.valnetia.findproperty.api.bean;

/** Whether a phone number may ask for an SMS code now. */
public class CheckPhoneCanGetMessageBean {
    private int ResultNo;
    private String Message;
    private boolean Result;

    public int getResultNo() {
        return ResultNo;
    }

    public void setResultNo(int resultNo) {
        ResultNo = resultNo;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean result) {
        Result = result;
    }
}
