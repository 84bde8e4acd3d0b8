/*
 * Holds one row of the go_cache_upload_file table as a plain bean with a getter and setter per
 * field. @Table supplies the table name and version 1, and each @Table.Column supplies a column
 * name and a TEXT or INTEGER type string. The class does no I/O or validation; callers populate it
 * and read it back. Five values are int (fileId, isSource, is_upload, fileType, duration); the
 * rest, the size and image names included, are String.
 */
package com.renvitix.lvcheng.track.db;

import com.renvitix.lvcheng.common.db.Table;

@Table(name = "go_cache_upload_file", version = 1)
public class GoCacheUpLoadFileModel {
    /**
     * fileSize is text, so size checks or totals need parsing first, and an unset size is null
     * rather than 0.
     */
    @Table.Column(name = "filesize", type = "TEXT")
    private String fileSize; // 文件大小
    @Table.Column(name = "filename", type = "TEXT")
    private String fileName; // 名称
    @Table.Column(name = "table_id", type = "TEXT")
    private String table_id;
    /**
     * fileId is an int in an INTEGER column, so an object never given an id reports 0.
     */
    @Table.Column(name = "fileid", type = "INTEGER")
    private int fileId; // 文件id
    @Table.Column(name = "vedioheadimg", type = "TEXT")
    private String vedioHeadImg; // 视频头图地址
    @Table.Column(name = "foottag", type = "TEXT")
    private String footTag; // 足迹tag
    /**
     * The 1280 and 480 image names live in separate columns with separate setters; filling one
     * leaves the other null.
     */
    @Table.Column(name = "imgname1280", type = "TEXT")
    private String imgName1280;
    /**
     * ext_upload and ext are distinct columns with their own accessors, so writing one never
     * touches the other.
     */
    @Table.Column(name = "ext_upload", type = "TEXT")
    private String ext_upload;
    /**
     * isSource is an int that defaults to 0 when unset; the class attaches no meaning to
     * particular values.
     */
    @Table.Column(name = "issource", type = "INTEGER")
    private int isSource;
    @Table.Column(name = "edit_time", type = "TEXT")
    private String edit_time;
    @Table.Column(name = "imgname480", type = "TEXT")
    private String imgName480;
    @Table.Column(name = "is_upload", type = "INTEGER")
    private int is_upload;
    /**
     * This column is spelled cache_url, while PointDownloadModel uses cacheurl for its own cache
     * field.
     */
    @Table.Column(name = "cache_url", type = "TEXT")
    private String cache_url;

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

    public String getTable_id() {
        return table_id;
    }

    public void setTable_id(String table_id) {
        this.table_id = table_id;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getVedioHeadImg() {
        return vedioHeadImg;
    }

    public void setVedioHeadImg(String vedioHeadImg) {
        this.vedioHeadImg = vedioHeadImg;
    }

    public String getFootTag() {
        return footTag;
    }

    public void setFootTag(String footTag) {
        this.footTag = footTag;
    }

    public String getImgName1280() {
        return imgName1280;
    }

    public void setImgName1280(String imgName1280) {
        this.imgName1280 = imgName1280;
    }

    public String getExt_upload() {
        return ext_upload;
    }

    public void setExt_upload(String ext_upload) {
        this.ext_upload = ext_upload;
    }

    public int getIsSource() {
        return isSource;
    }

    public void setIsSource(int isSource) {
        this.isSource = isSource;
    }

    /**
     * create_time is declared apart from edit_time, but where a field sits in the class changes
     * neither its column name nor its type.
     */
    @Table.Column(name = "create_time", type = "TEXT")
    private String create_time;

    public String getEdit_time() {
        return edit_time;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }

    public String getImgName480() {
        return imgName480;
    }

    public void setImgName480(String imgName480) {
        this.imgName480 = imgName480;
    }

    public int getIs_upload() {
        return is_upload;
    }

    public void setIs_upload(int is_upload) {
        this.is_upload = is_upload;
    }

    public String getCache_url() {
        return cache_url;
    }

    public void setCache_url(String cache_url) {
        this.cache_url = cache_url;
    }

    /**
     * fileType and duration are ints that default to 0, so reading the object alone cannot tell a
     * stored zero from a value that was never set.
     */
    @Table.Column(name = "filetype", type = "INTEGER")
    private int fileType; // 文件类型
    @Table.Column(name = "duration", type = "INTEGER")
    private int duration; // 长度
    @Table.Column(name = "ext", type = "TEXT")
    private String ext;
    @Table.Column(name = "filetag", type = "TEXT")
    private String fileTag; // 标签
    /**
     * parent_id and sort are both Strings, so any ordering done on sort as read is lexical, where
     * "10" sorts before "9".
     */
    @Table.Column(name = "parent_id", type = "TEXT")
    private String parent_id;
    @Table.Column(name = "sort", type = "TEXT")
    private String sort;
    @Table.Column(name = "stada", type = "TEXT")
    private String stada;

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getFileTag() {
        return fileTag;
    }

    public void setFileTag(String fileTag) {
        this.fileTag = fileTag;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getStada() {
        return stada;
    }

    public void setStada(String stada) {
        this.stada = stada;
    }

    /**
     * All twenty-one fields are printed, with create_time after fileTag rather than in declaration
     * order; unset Strings print as null and unset ints as 0.
     */
    @Override
    public String toString() {
        return "GoCacheUpLoadFileModel{" +
                "fileSize='" + fileSize + '\'' +
                ", fileName='" + fileName + '\'' +
                ", table_id='" + table_id + '\'' +
                ", fileId=" + fileId +
                ", vedioHeadImg='" + vedioHeadImg + '\'' +
                ", footTag='" + footTag + '\'' +
                ", imgName1280='" + imgName1280 + '\'' +
                ", ext_upload='" + ext_upload + '\'' +
                ", isSource=" + isSource +
                ", edit_time='" + edit_time + '\'' +
                ", imgName480='" + imgName480 + '\'' +
                ", is_upload=" + is_upload +
                ", cache_url='" + cache_url + '\'' +
                ", fileType=" + fileType +
                ", duration=" + duration +
                ", ext='" + ext + '\'' +
                ", fileTag='" + fileTag + '\'' +
                ", create_time='" + create_time + '\'' +
                ", parent_id='" + parent_id + '\'' +
                ", sort='" + sort + '\'' +
                ", stada='" + stada + '\'' +
                '}';
    }
}
