package com.valnetia.findproperty.entity.bean;

/** An owner's viewing booking of a property. */
public class BookingBean {
    private String BookingId;
    private int PropertyId;
    private String TimeRange;
    private String NickName;
    private String Phone;
}
