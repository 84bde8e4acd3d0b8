/*
 * Holds one row of the go_cache_my_foot table as a plain bean. The @Table annotation gives the
 * table name and version 1, and each field's @Table.Column gives its column name and a TEXT or
 * INTEGER type string. Nothing here reads or writes storage: callers fill the object through
 * setters and read it back through getters. Only viewCount, is_upload and footId are int; every
 * other value, coordinates, times and the share count included, is a String.
 */
package com.renvitix.lvcheng.track.db;

import com.renvitix.lvcheng.common.db.Table;

@Table(name = "go_cache_my_foot", version = 1)
public class GoCacheMyFootModel {
    /**
     * The column names foottag, table_id, edit_time, is_upload and create_time, with the same
     * types, also appear on GoCacheUpLoadFileModel.
     */
    @Table.Column(name = "foottag", type = "TEXT")
    private String footTag;
    @Table.Column(name = "gpsname", type = "TEXT")
    private String gpsName;
    /**
     * Times are plain text and the class does no parsing, so comparing or ordering them depends
     * entirely on the string format callers write.
     */
    @Table.Column(name = "create_time", type = "TEXT")
    private String create_time;

    /**
     * An int field defaults to 0, so a model built without setViewCount reports 0 rather than an
     * absent value; shareCount, a String, stays null instead.
     */
    @Table.Column(name = "viewcount", type = "INTEGER")
    private int viewCount;
    @Table.Column(name = "city", type = "TEXT")
    private String city;
    @Table.Column(name = "contenttext", type = "TEXT")
    private String contentText;
    @Table.Column(name = "table_id", type = "TEXT")
    private String table_id;
    @Table.Column(name = "edit_time", type = "TEXT")
    private String edit_time;
    /**
     * is_upload is an int here, unlike the String is_download in PointDownloadModel and
     * SpotDownadModel; unset, it reads 0.
     */
    @Table.Column(name = "is_upload", type = "INTEGER")
    private int is_upload;

    @Table.Column(name = "htmlurl", type = "TEXT")
    private String htmlUrl;
    /**
     * These accessors come before the footId declaration below; Java resolves a field declared
     * later in the class body, so the order has no effect.
     */
    public int getFootId() {
        return footId;
    }

    public void setFootId(int footId) {
        this.footId = footId;
    }

    @Table.Column(name = "footid", type = "INTEGER")
    private int footId;
    public String getTable_id() {
        return table_id;
    }

    public void setTable_id(String table_id) {
        this.table_id = table_id;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getFootTag() {
        return footTag;
    }

    public void setFootTag(String footTag) {
        this.footTag = footTag;
    }

    public String getGpsName() {
        return gpsName;
    }

    public void setGpsName(String gpsName) {
        this.gpsName = gpsName;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }



    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getIs_upload() {
        return is_upload;
    }

    public void setIs_upload(int is_upload) {
        this.is_upload = is_upload;
    }

    /**
     * pubTime is the only column name in this class with a capital letter; the rest are lower
     * case.
     */
    @Table.Column(name = "pubTime", type = "TEXT")
    private String pubTime;

    @Table.Column(name = "userid", type = "TEXT")
    private String userId;

    /**
     * lat and lng are Strings in TEXT columns, so any arithmetic on them needs parsing first, and
     * an unset one stays null.
     */
    @Table.Column(name = "lat", type = "TEXT")
    private String lat;
    @Table.Column(name = "lng", type = "TEXT")
    private String lng;

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    @Table.Column(name = "sharetime", type = "TEXT")
    private String shareTime;

    public String getShareTime() {
        return shareTime;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    /**
     * shareCount is TEXT while viewCount is an int, so adding to the share count means parsing and
     * reformatting the string.
     */
    @Table.Column(name = "sharecount", type = "TEXT")
    private String shareCount;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Concatenation prints an unset String as null and an unset int as 0, so a fresh object shows
     * footId=0, table_id='null' and so on; all seventeen fields appear, but in a different order
     * from their declarations.
     */
    @Override
    public String toString() {
        return "GoCacheMyFootModel{" +
                "footId=" + footId +
                ", table_id='" + table_id + '\'' +
                ", htmlUrl='" + htmlUrl + '\'' +
                ", footTag='" + footTag + '\'' +
                ", gpsName='" + gpsName + '\'' +
                ", edit_time='" + edit_time + '\'' +
                ", pubTime='" + pubTime + '\'' +
                ", userId='" + userId + '\'' +
                ", lat='" + lat + '\'' +
                ", contentText='" + contentText + '\'' +
                ", viewCount=" + viewCount +
                ", city='" + city + '\'' +
                ", is_upload=" + is_upload +
                ", lng='" + lng + '\'' +
                ", shareTime='" + shareTime + '\'' +
                ", shareCount='" + shareCount + '\'' +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}
