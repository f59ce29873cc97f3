/*
 * Request body for recording a footprint: the viewed project id, the user id, the device number
 * and an int type. Each field is write-only here and is filled by its setter.
 */
package com.valnetia.findproperty.api.bean;

public class NHPrintFootRequest {
    private int projectId;
    private String userId;
    private String deviceNumber;
    private int type;

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setType(int type) {
        this.type = type;
    }
}
