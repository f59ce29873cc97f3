package com.valnetia.findproperty.entity.misc;

public class LocationEvent {
    public static final int STATUS_ON = 1;
    public static final int STATUS_OFF = 0;

    private String name;
    private int code;

    /**
     * code is not limited to STATUS_ON or STATUS_OFF. Any int is stored as given.
     */
    public LocationEvent(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    // Other names the listeners use: the name is the class name of the screen or presenter that
    // asked for the location, the code its result status (STATUS_ON or STATUS_OFF).

    public String getTargetName() {
        return name;
    }

    public String getTargetClassName() {
        return name;
    }

    public String getTag() {
        return name;
    }

    public int getStatus() {
        return code;
    }

    public int getEventType() {
        return code;
    }

    public int getState() {
        return code;
    }

    public int getResultCode() {
        return code;
    }
}
