// Stand-in for the Baidu map SDK: the device's point shown by the my-location layer.
package com.baidu.mapapi.map;

/**
 * The SDK's MyLocationData.Builder also has direction, speed and satellitesNum setters, but this
 * stub's Builder does not, so built data always carries 0 for those three fields.
 */
public class MyLocationData {

    public final double latitude;
    public final double longitude;
    public final float accuracy;
    public final float direction;
    public final float speed;
    public final int satellitesNum;

    MyLocationData(double latitude, double longitude, float accuracy, float direction, float speed,
                   int satellitesNum) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.direction = direction;
        this.speed = speed;
        this.satellitesNum = satellitesNum;
    }

    public static class Builder {
        private double latitude;
        private double longitude;
        private float accuracy;
        private float direction;
        private float speed;
        private int satellitesNum;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(latitude, longitude, accuracy, direction, speed, satellitesNum);
        }
    }
}
