package com.valnetia.findproperty.api.bean;

/**
 * Read-only record of one entrust entry: a long EntrustID, the estate name, and the customer's
 * name and mobile number.
 */
public class MyEntrustBo {
    private long EntrustID;
    private String EstateName;
    private String CustomerName;
    private String CustomerMobile;

    public long getEntrustID() {
        return EntrustID;
    }

    public String getEstateName() {
        return EstateName;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getCustomerMobile() {
        return CustomerMobile;
    }
}
