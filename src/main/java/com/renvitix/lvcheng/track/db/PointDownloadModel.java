/*
 * Holds one row of the go_point_download table as a plain bean. The @Table annotation names the
 * table with version 1, and each @Table.Column names a TEXT column. All eleven fields are Strings,
 * is_download and version included, so flags and versions compare as text and start out null.
 * Values go in through setters and come out through getters, with nothing checked in between.
 */
package com.renvitix.lvcheng.track.db;

import com.renvitix.lvcheng.common.db.Table;

@Table(name = "go_point_download", version = 1)
public class PointDownloadModel {
    @Table.Column(name = "pointid", type = "TEXT")
    private String pointId;
    @Table.Column(name = "spot_name", type = "TEXT")
    private String spot_name;
    @Table.Column(name = "point_type", type = "TEXT")
    private String point_type;
    @Table.Column(name = "parentid", type = "TEXT")
    private String parentId;
    /**
     * version is a String, so compareTo works on text: "10" compares below "9".
     */
    @Table.Column(name = "version", type = "TEXT")
    private String version;
    /**
     * The Java field is fileSize but its column is named filesion, so any query by column name
     * must use filesion.
     */
    @Table.Column(name = "filesion", type = "TEXT")
    private String fileSize;
    @Table.Column(name = "cacheurl", type = "TEXT")
    private String cacheUrl;
    /**
     * is_download is TEXT here and in SpotDownadModel, while is_upload in the cache models is an
     * int.
     */
    @Table.Column(name = "is_download", type = "TEXT")
    private String is_download;
    /**
     * ext1 to ext3 are three separate TEXT columns with plain accessors; the class puts no rule on
     * what they hold.
     */
    @Table.Column(name = "ext1", type = "TEXT")
    private String ext1;
    @Table.Column(name = "ext2", type = "TEXT")
    private String ext2;
    @Table.Column(name = "ext3", type = "TEXT")
    private String ext3;

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getSpot_name() {
        return spot_name;
    }

    public void setSpot_name(String spot_name) {
        this.spot_name = spot_name;
    }

    public String getPoint_type() {
        return point_type;
    }

    public void setPoint_type(String point_type) {
        this.point_type = point_type;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getCacheUrl() {
        return cacheUrl;
    }

    public void setCacheUrl(String cacheUrl) {
        this.cacheUrl = cacheUrl;
    }

    public String getIs_download() {
        return is_download;
    }

    public void setIs_download(String is_download) {
        this.is_download = is_download;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    /**
     * Lists all eleven fields in declaration order and quotes every value, so a null field prints
     * as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "PointDownloadModel{" +
                "pointId='" + pointId + '\'' +
                ", spot_name='" + spot_name + '\'' +
                ", point_type='" + point_type + '\'' +
                ", parentId='" + parentId + '\'' +
                ", version='" + version + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", cacheUrl='" + cacheUrl + '\'' +
                ", is_download='" + is_download + '\'' +
                ", ext1='" + ext1 + '\'' +
                ", ext2='" + ext2 + '\'' +
                ", ext3='" + ext3 + '\'' +
                '}';
    }
}
