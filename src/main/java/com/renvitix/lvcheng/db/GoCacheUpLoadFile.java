/*
 * Describes one cached file as a LitePal table row: extending DataSupport lets each instance be
 * saved, updated, queried and deleted through the library, and every non-static field becomes a
 * column. Apart from the int id, every value is a String, including size, duration, flags and both
 * timestamps. Callers must therefore convert the text themselves before comparing values or doing
 * arithmetic. The class has no logic beyond field access and toString; all database work goes
 * through inherited DataSupport calls made elsewhere.
 */
package com.renvitix.lvcheng.db;

import org.litepal.crud.DataSupport;

public class GoCacheUpLoadFile extends DataSupport {

    /**
     * LitePal treats an int field named id as the primary key and fills it in when the row is
     * first saved, so it stays 0 on a new, unsaved object.
     */
    private int id;//数据库自增id
    private String fileId;//文件id
    /**
     * Kept as text, so ordering rows by this column compares strings character by character: "900"
     * sorts after "1200" because '9' is greater than '1'.
     */
    private String fileSize; //文件大小
    private String fileName;//文件名

    /**
     * The three image fields hold plain strings with no check that they name an existing file;
     * whatever a caller sets is what gets saved.
     */
    private String vedioHeadImg;//视频头像
    private String imgName480;//480截屏
    private String imgName1280;//1280截屏
    private String footTag;//脚印标签

    private String ext;//扩展字段
    /**
     * Nullable String like every other field here apart from id, so an unset value reads back as
     * null, not as an empty or default marker.
     */
    private String  ext_upload;//扩展字段（缩略图还是截取图）

    private String  isSource;     //原图或缩放尺寸
    /**
     * A String rather than a boolean, so it can be null. Calling equals directly on a null value
     * throws NullPointerException; put the expected constant on the left of equals instead.
     */
    private String is_upload;  //是否上传
    private String cache_url; //资源本地url
    private String file_type;     //文件类型
    /**
     * Duration is text; using it as a number needs parsing, e.g. Integer.parseInt("42") gives 42,
     * while null or "0:42" throws NumberFormatException.
     */
    private String duration;       //文件时长
    /**
     * Both timestamps are stored exactly as written, with no format enforced, so sorting by them
     * is only correct if every writer uses the same fixed-width format.
     */
    private String create_time;     //创建时间
    private String edit_time;       //最后修改时间


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVedioHeadImg() {
        return vedioHeadImg;
    }

    public void setVedioHeadImg(String vedioHeadImg) {
        this.vedioHeadImg = vedioHeadImg;
    }

    public String getImgName480() {
        return imgName480;
    }

    public void setImgName480(String imgName480) {
        this.imgName480 = imgName480;
    }

    public String getImgName1280() {
        return imgName1280;
    }

    public void setImgName1280(String imgName1280) {
        this.imgName1280 = imgName1280;
    }

    public String getFootTag() {
        return footTag;
    }

    public void setFootTag(String footTag) {
        this.footTag = footTag;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getExt_upload() {
        return ext_upload;
    }

    public void setExt_upload(String ext_upload) {
        this.ext_upload = ext_upload;
    }

    public String getIsSource() {
        return isSource;
    }

    public void setIsSource(String isSource) {
        this.isSource = isSource;
    }

    public String getIs_upload() {
        return is_upload;
    }

    public void setIs_upload(String is_upload) {
        this.is_upload = is_upload;
    }

    public String getCache_url() {
        return cache_url;
    }

    public void setCache_url(String cache_url) {
        this.cache_url = cache_url;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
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

    @Override
    public String toString() {
        // Lists all 17 fields in declaration order. A null String prints as 'null' inside the
        // quotes, e.g. fileName='null', which looks the same as a stored text value of null.
        return "GoCacheUpLoadFile{" +
                "id=" + id +
                ", fileId='" + fileId + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", fileName='" + fileName + '\'' +
                ", vedioHeadImg='" + vedioHeadImg + '\'' +
                ", imgName480='" + imgName480 + '\'' +
                ", imgName1280='" + imgName1280 + '\'' +
                ", footTag='" + footTag + '\'' +
                ", ext='" + ext + '\'' +
                ", ext_upload='" + ext_upload + '\'' +
                ", isSource='" + isSource + '\'' +
                ", is_upload='" + is_upload + '\'' +
                ", cache_url='" + cache_url + '\'' +
                ", file_type='" + file_type + '\'' +
                ", duration='" + duration + '\'' +
                ", create_time='" + create_time + '\'' +
                ", edit_time='" + edit_time + '\'' +
                '}';
    }
}
