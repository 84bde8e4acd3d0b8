/*
 * Request body for publishing one footprint, built by FootCacheService and serialized to JSON with
 * Gson. The token, user id, platform and version go to BaseBean. The fields declared here carry
 * the text, location, place name, publish date, footprint tag, page version, poi id and the list
 * of uploaded media entries.
 */
package com.renvitix.lvcheng.longpress.upload;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

import java.util.Arrays;

public class FootAddBean extends BaseBean {

    public String text;
    public String lat;
    public String lng;
    public String gpsName;
    public String pubTime;
    public String footTag;
    public String htmlVersion;
    public String poiId;

    /**
     * The first four arguments are passed straight to BaseBean. The rest are stored without
     * checks, and null values are kept as they are.
     */
    public FootAddBean(String tokenId, String userId, String platform, String version, String text, String lat, String lng, String gpsName, String pubTime, UploadData[] uploadData, String footTag, String htmlVersion, String poiId) {
        super(tokenId, userId, platform, version);
        this.text = text;
        this.lat = lat;
        this.lng = lng;
        this.gpsName = gpsName;
        this.pubTime = pubTime;
        this.uploadData = uploadData;
        this.footTag = footTag;
        this.htmlVersion = htmlVersion;
        this.poiId = poiId;
    }

    /**
     * Gson serializes this public array along with the other fields. Each entry describes one file
     * that has already been uploaded.
     */
    public UploadData[] uploadData;

    @Override
    public String toString() {
        return "FootAddBean{" +
                "text='" + text + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", gpsName='" + gpsName + '\'' +
                ", pubTime='" + pubTime + '\'' +
                ", uploadData=" + Arrays.toString(uploadData) +
                ", footTag='" + footTag + '\'' +
                ", htmlVersion='" + htmlVersion + '\'' +
                '}';
    }
}
