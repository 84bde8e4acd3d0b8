/*
 * Holds one city entry as a LitePal table row through DataSupport: its country and continent,
 * coordinates, image address, and offline package size, flag and version. Every column except id
 * is a String, including the coordinates, package size, download flag and version, so callers
 * parse these before using them as numbers or booleans. Only field access and toString are
 * defined; saving and querying go through inherited DataSupport methods.
 */
package com.renvitix.lvcheng.db;

import org.litepal.crud.DataSupport;

public class GoCity extends DataSupport {
    /**
     * Primary key that LitePal assigns on the first save; it reads 0 until then.
     */
    private int id;//自增id
    private String ctityId;//城市id
    private String countryName;//国家名称
    private String cityName;//城市名称
    private String cityPackeageSize;//城市离线资源包大小
    private String cttyNameEn;//城市英文名
    private String cityImageUrl;//城市风景图url
    /**
     * Latitude and longitude are strings. Turning them into map coordinates needs parsing, e.g.
     * Double.parseDouble("31.23") gives 31.23, while a null or non-numeric value throws.
     */
    private String lat;
    private String lng;//经纬度
    /**
     * A String flag that is null until set, so test it with the expected constant on the left of
     * equals.
     */
    private String isDownload;//是否下载
    private String areaName;//城市所属大洲
    private String create_time;    //创建时间
    private String edit_time;      //最后修改时间
    /**
     * Compared as text when used in a query: "10" sorts before "9" and "1.10" before "1.9", so
     * ordering versions by this column is not numeric.
     */
    private String version;          //资源包版本号

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityPackeageSize() {
        return cityPackeageSize;
    }

    public void setCityPackeageSize(String cityPackeageSize) {
        this.cityPackeageSize = cityPackeageSize;
    }

    /**
     * Reads and writes the edit_time field, although the method names spell it edit_tiem; search
     * for both spellings when tracing where the last-modified time is used.
     */
    public String getEdit_tiem() {
        return edit_time;
    }

    public void setEdit_tiem(String edit_tiem) {
        this.edit_time = edit_tiem;
    }

    public String getCttyNameEn() {
        return cttyNameEn;
    }

    public void setCttyNameEn(String cttyNameEn) {
        this.cttyNameEn = cttyNameEn;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(String isDownload) {
        this.isDownload = isDownload;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCityImageUrl() {
        return cityImageUrl;
    }

    public void setCityImageUrl(String cityImageUrl) {
        this.cityImageUrl = cityImageUrl;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }


    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCtityId() {
        return ctityId;
    }

    public void setCtityId(String ctityId) {
        this.ctityId = ctityId;
    }

    @Override
    public String toString() {
        // Prints all 14 fields in declaration order. The last-modified time appears under the
        // label edit_tiem, matching the accessor names rather than the field name.
        return "GoCity{" +
                "id=" + id +
                ", ctityId='" + ctityId + '\'' +
                ", countryName='" + countryName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", cityPackeageSize='" + cityPackeageSize + '\'' +
                ", cttyNameEn='" + cttyNameEn + '\'' +
                ", cityImageUrl='" + cityImageUrl + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", isDownload='" + isDownload + '\'' +
                ", areaName='" + areaName + '\'' +
                ", create_time='" + create_time + '\'' +
                ", edit_tiem='" + edit_time + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
