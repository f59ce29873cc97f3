package com.valnetia.findproperty.api.bean;

public class MyEntrustBo {
    private long EntrustID;
    private String EstateName;
    private String CustomerName;
    private String CustomerMobile;

    public long getEntrustID() {
        return EntrustID;
    }

    public void setEntrustID(long entrustID) {
        EntrustID = entrustID;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String estateName) {
        EstateName = estateName;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCustomerMobile() {
        return CustomerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        CustomerMobile = customerMobile;
    }
}
