/*
 * Request bean for adding a travel note: the text, coordinates, place name, optional publish time,
 * attached media and a tag, on top of the four shared BaseBean fields.
 */
package com.renvitix.lvcheng.bean;

/**
 * Function: 新增游记（一条，多条）
 */
public class FootAddBean extends BaseBean {

    /**
     * All fields are public, so callers can still change them after construction.
     */
    public String text;      //轨迹文字
    public String lat;       //纬度，
    public String lng;       //经度，
    public String gpsName;   //gps的地址名称，
    public String pubTime;   //发布时间：yyyy-MM-dd HH:mm:ss 可空
    /**
     * The array is stored as passed, with no copy and no null check; an empty or null array means
     * no media.
     */
    public UploadData[] uploadData;//媒介。可有多个
    public String footTag;//游记系统标签名称

    public FootAddBean(String tokenId, String userId, String platform, String version, String text, String lat, String lng, String gpsName, String pubTime, UploadData[] uploadData, String footTag) {
        super(tokenId, userId, platform, version);
        this.text = text;
        this.lat = lat;
        this.lng = lng;
        this.gpsName = gpsName;
        this.pubTime = pubTime;
        this.uploadData = uploadData;
        this.footTag = footTag;
    }
}
