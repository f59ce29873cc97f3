package com.valnetia.findproperty.entity.bean;

/** Feedback on a consult message: which message, the rating and a remark. */
public class ConsultFormBean {
    private String MessageId;
    private int Feedback;
    private String Remark;
}
