/*
 * Fields are set once by the constructor and have no getters, so only reflection, as a serialiser
 * uses, can read them.
 */
package com.renvitix.lvcheng.bourn.argument;

/**
 * Describe:景点周边查询 (/scenic/queryNearbyPlaceList) 的请求：景点 id 和它的坐标。
 */
public class RimData {
    private String id;
    private String lat;
    private String lng;

    public RimData(String id, String lat, String lng) {
        this.id = id;
        this.lat = lat;
        this.lng = lng;
    }
}
