/*
 * Footprint payload that FootUpdataService builds, serializes with Gson, encrypts and posts to the
 * footprint update endpoint. BaseBean holds the token, user, platform and version, and this class
 * adds the footprint's text, position, place, times, page version and file list.
 */
package com.renvitix.lvcheng.common.service;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

import java.util.Arrays;

public class UpDataFootBean extends BaseBean {


    private String id;
    private String text;
    /**
     * Latitude and longitude are strings, filled from the values Repository holds at send time.
     */
    private String lat;
    private String lng;
    private String gpsName;
    /**
     * May be null, and Gson leaves null fields out of the JSON by default.
     */
    private String poiId;
    private String pubTime;
    private String htmlVersion;
    /**
     * One entry per cached file row of the footprint, including rows marked "delete".
     */
    private UpDataFileBean[] uploadData;

    /**
     * FootUpdataService fills this field with the footprint's share time.
     */
    private String updateTrack;


    public UpDataFootBean(String tokenId, String userId, String platform, String version, String id, String text, String lat, String lng, String gpsName, String poiId, String pubTime, String htmlVersion, UpDataFileBean[] uploadData, String updateTrack) {
        super(tokenId, userId, platform, version);
        this.id = id;
        this.text = text;
        this.lat = lat;
        this.lng = lng;
        this.gpsName = gpsName;
        this.poiId = poiId;
        this.pubTime = pubTime;
        this.htmlVersion = htmlVersion;
        this.uploadData = uploadData;
        this.updateTrack = updateTrack;
    }

    /**
     * Prints the file array with Arrays.toString so that its elements appear. The fields held by
     * BaseBean are not included.
     */
    @Override
    public String toString() {
        return "UpDataFootBean{" +
                "id='" + id + '\'' +
                ", text='" + text + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", gpsName='" + gpsName + '\'' +
                ", poiId='" + poiId + '\'' +
                ", pubTime='" + pubTime + '\'' +
                ", htmlVersion='" + htmlVersion + '\'' +
                ", uploadData=" + Arrays.toString(uploadData) +
                ", updateTrack='" + updateTrack + '\'' +
                '}';
    }
}
