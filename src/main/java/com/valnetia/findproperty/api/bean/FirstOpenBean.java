/*
 * Holds text details of a first app open (machine code, app name, open time, source and a
 * YaoQingMa value) through plain accessors with no checks or format rules, so any field not yet
 * set reads as null.
 */
package com.valnetia.findproperty.api.bean;

public class FirstOpenBean {

    private String MachineCode;
    private String AppName;
    private String OpenTime;
    private String Source;
    private String YaoQingMa;

    public String getSource() {
        return Source;
    }

    /**
     * Assigns without this because the parameter differs from the field only in case, which Java
     * treats as distinct names.
     */
    public void setSource(String source) {
        Source = source;
    }



    public String getMachineCode() {
        return MachineCode;
    }

    public void setMachineCode(String machineCode) {
        this.MachineCode = machineCode;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        this.AppName = appName;
    }

    public String getYaoQingMa() {
        return YaoQingMa;
    }

    public void setYaoQingMa(String yaoQingMa) {
        this.YaoQingMa = yaoQingMa;
    }

    public String getOpenTime() {
        return OpenTime;
    }

    public void setOpenTime(String openTime) {
        this.OpenTime = openTime;
    }

}
