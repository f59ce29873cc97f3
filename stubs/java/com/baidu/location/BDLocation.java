// Stand-in for the Baidu map SDK (location): one answer of a LocationClient: the point, its type
// code (61 GPS fix, 161 network fix, 62 no fix...), accuracy radius, time, coordinate type and,
// when the option asked for it, the address parts. A failed answer has locType 62 and
// latitude/longitude 4.9E-324 like the SDK's.
package com.baidu.location;

public class BDLocation {

    public static final int TypeNone = 0;
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeNone;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private String time;
    private String coorType;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String addrStr;

    public BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Sets the address parts; the full address is country + province (if not the city) + city + district + street. */
    public void setAddress(String country, String province, String city, String district, String street) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        StringBuilder sb = new StringBuilder();
        if (country != null) sb.append(country);
        if (province != null && !province.equals(city)) sb.append(province);
        if (city != null) sb.append(city);
        if (district != null) sb.append(district);
        if (street != null) sb.append(street);
        this.addrStr = sb.length() == 0 ? null : sb.toString();
    }

    @Override
    public String toString() {
        return "BDLocation{locType=" + locType + ", latitude=" + latitude + ", longitude=" + longitude
                + ", coorType=" + coorType + ", city=" + city + ", addrStr=" + addrStr + "}";
    }
}
