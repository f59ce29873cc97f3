package com.valnetia.findproperty.entity.bean;

/** Feedback on a consult message: which message, the rating and a remark. */
public class ConsultFormBean {
    private String MessageId;
    private int Feedback;
    private String Remark;

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public int getFeedback() {
        return Feedback;
    }

    public void setFeedback(int feedback) {
        Feedback = feedback;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
