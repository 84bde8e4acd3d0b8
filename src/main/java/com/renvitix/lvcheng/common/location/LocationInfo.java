/*
 * A latitude and longitude pair with getters only, as sent by Location on success.
 */
package com.renvitix.lvcheng.common.location;

/**
 * Describe:一次定位的结果(高德坐标)
 */
public class LocationInfo {
    private double lat;
    private double lng;

    public LocationInfo(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
