// Stand-in for the Baidu map SDK (location): how a LocationClient locates: accuracy mode, the
// coordinate type of the answers ("gcj02" unless set; "bd09ll" for the Baidu map), repeat
// interval (scan span, ms; under 1000 = one answer per start/request), whether the address is
// wanted, GPS on.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean needAddress;
    private boolean openGps;
    private boolean ignoreKillProcess = true;

    public LocationClientOption() {
    }

    public LocationClientOption(LocationClientOption other) {
        locationMode = other.locationMode;
        coorType = other.coorType;
        scanSpan = other.scanSpan;
        needAddress = other.needAddress;
        openGps = other.openGps;
        ignoreKillProcess = other.ignoreKillProcess;
    }

    public void setLocationMode(LocationMode mode) {
        if (mode != null) {
            locationMode = mode;
        }
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setCoorType(String coorType) {
        if (coorType != null) {
            this.coorType = coorType.toLowerCase();
        }
    }

    public String getCoorType() {
        return coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }
}
