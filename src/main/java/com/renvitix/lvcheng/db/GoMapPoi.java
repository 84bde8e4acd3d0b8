/*
 * LitePal entity for one map place. Each field becomes a column, and GoMapPoiDao queries several
 * of these columns by name. The hierarchy is carried two ways: placeCode lists every ancestor id,
 * and parentId points at the direct parent. gpsLevel and gpsType decide which DAO queries a row
 * appears in.
 */
package com.renvitix.lvcheng.db;

import org.litepal.crud.DataSupport;

/**
 * Go地图实体类，地图上的一个地点 (国家、城市、景区、景点); 介绍存在 description 列 (desc 是 SQL 关键字)
 */
public class GoMapPoi extends DataSupport {
    /**
     * Unlike the other map entities, id has a setter, so the caller can choose the saved row id.
     */
    private int id;//自增id, 保存时用服务器的地点id
    /**
     * GoMapPoiDao looks places up by this column (findParent, findAnim), and placeCode is made of
     * these ids.
     */
    private int table_id;//地点id
    private String title;//名称
    private String smallImg;//小图
    private String bigImg;//大图
    private String img;//图片
    /**
     * findCountry and findCity select levels 2 and 4, and findAnim drops levels 1 and 3. The DAO
     * writes these columns in lower case (gpslevel, placecode, voicenum). SQLite ignores case in
     * column names, but renaming a field breaks those SQL strings.
     */
    private int gpsLevel;//层级: 2 国家, 4 城市, 5/6 景区和景点
    /**
     * findSpot matches its type argument, 1 to 4, against this column.
     */
    private int gpsType;//类别: 1 景点 2 美食 3 住宿 4 购物
    private int maxZoomLevel;//显示的最小缩放级别
    private int minZoomLevel;//显示的最大缩放级别(不含)
    private int zoom;//打开时的缩放级别
    private int parentId;//上级id
    private String placeCode;//从国家起各级id以"_"相连
    private int vsNum;//下级景点数
    /**
     * findSpot type 5 keeps only rows where this is above zero.
     */
    private int voiceNum;//讲解语音数
    private double lat;//纬度
    private double lng;//经度
    private int isdel;//是否删除
    /**
     * getDesc and setDesc wrap this field, so callers keep the short name while the column stays
     * description.
     */
    private String description;//介绍
    private String create_time;//创建时间
    private String edit_time;//最后更新时间
    private String edit_text;//最后更新时间(旧库字段)

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTable_id() {
        return table_id;
    }

    public void setTable_id(int table_id) {
        this.table_id = table_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public String getBigImg() {
        return bigImg;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getGpsLevel() {
        return gpsLevel;
    }

    public void setGpsLevel(int gpsLevel) {
        this.gpsLevel = gpsLevel;
    }

    public int getGpsType() {
        return gpsType;
    }

    public void setGpsType(int gpsType) {
        this.gpsType = gpsType;
    }

    public int getMaxZoomLevel() {
        return maxZoomLevel;
    }

    public void setMaxZoomLevel(int maxZoomLevel) {
        this.maxZoomLevel = maxZoomLevel;
    }

    public int getMinZoomLevel() {
        return minZoomLevel;
    }

    public void setMinZoomLevel(int minZoomLevel) {
        this.minZoomLevel = minZoomLevel;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getPlaceCode() {
        return placeCode;
    }

    public void setPlaceCode(String placeCode) {
        this.placeCode = placeCode;
    }

    public int getVsNum() {
        return vsNum;
    }

    public void setVsNum(int vsNum) {
        this.vsNum = vsNum;
    }

    public int getVoiceNum() {
        return voiceNum;
    }

    public void setVoiceNum(int voiceNum) {
        this.voiceNum = voiceNum;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getIsdel() {
        return isdel;
    }

    public void setIsdel(int isdel) {
        this.isdel = isdel;
    }

    public String getDesc() {
        return description;
    }

    public void setDesc(String description) {
        this.description = description;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }

    public String getEdit_text() {
        return edit_text;
    }

    public void setEdit_text(String edit_text) {
        this.edit_text = edit_text;
    }
}
