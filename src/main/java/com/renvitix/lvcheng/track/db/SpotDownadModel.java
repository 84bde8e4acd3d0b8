/*
 * Holds one row of the go_spot_downad table as a plain bean. @Table gives the table name and
 * version 1, and each @Table.Column gives a TEXT column name. Beside the spot id, the name and the
 * download flag, it keeps a language field and a matching version field for each of default,
 * shanghai, guangdong, sichuan and dongbei, plus three ext slots. Every field is a String that is
 * only stored and returned through its accessors, so each one starts null.
 */
package com.renvitix.lvcheng.track.db;

import com.renvitix.lvcheng.common.db.Table;

@Table(name = "go_spot_downad", version = 1)
public class SpotDownadModel {
    @Table.Column(name = "spotid", type = "TEXT")
    private String spotId;
    @Table.Column(name = "spot_name", type = "TEXT")
    private String spot_name;
    /**
     * is_download is text, so a flag check needs a string comparison such as equals rather than a
     * number test, and an unset flag is null.
     */
    @Table.Column(name = "is_download", type = "TEXT")
    private String is_download;
    /**
     * Each language field has a matching _version field in its own column; setting one field of a
     * pair leaves the other unchanged, so callers must set both.
     */
    @Table.Column(name = "default_language", type = "TEXT")
    private String default_language;
    @Table.Column(name = "default_language_version", type = "TEXT")
    private String default_language_version;
    @Table.Column(name = "shanghai_language", type = "TEXT")
    private String shanghai_language;
    @Table.Column(name = "shanghai_language_version", type = "TEXT")
    private String shanghai_language_version;
    /**
     * The column is guangdong_language_version, but the Java field and its accessors are spelled
     * gongdong_language_version. Queries by column name use the guangdong spelling, while Java
     * code calls getGongdong_language_version.
     */
    @Table.Column(name = "guangdong_language_version", type = "TEXT")
    private String gongdong_language_version;
    /**
     * The guangdong pair is declared version first, the reverse of the other pairs; declaration
     * order changes neither column name.
     */
    @Table.Column(name = "guangdong_language", type = "TEXT")
    private String guangdong_language;
    @Table.Column(name = "sichuan_language", type = "TEXT")
    private String sichuan_language;
    @Table.Column(name = "sichuan_language_version", type = "TEXT")
    private String sichuan_language_version;
    /**
     * The dongbei fields map to their own columns. Check the annotation before writing raw SQL
     * for them.
     */
    @Table.Column(name = "dongbei_language", type = "TEXT")
    private String dongbei_language;
    /**
     * The version columns are TEXT, so "2" and "2.0" are different strings and equals treats them
     * as unequal.
     */
    @Table.Column(name = "dongbei_language_version", type = "TEXT")
    private String dongbei_language_version;

    /**
     * ext1, ext2 and ext3 use the same three column names as PointDownloadModel; the class places
     * no rule on their contents.
     */
    @Table.Column(name = "ext1", type = "TEXT")
    private String ext1;
    @Table.Column(name = "ext2", type = "TEXT")
    private String ext2;
    @Table.Column(name = "ext3", type = "TEXT")
    private String ext3;


    public String getSpotId() {
        return spotId;
    }

    public void setSpotId(String spotId) {
        this.spotId = spotId;
    }

    public String getSpot_name() {
        return spot_name;
    }

    public void setSpot_name(String spot_name) {
        this.spot_name = spot_name;
    }

    public String getIs_download() {
        return is_download;
    }

    public void setIs_download(String is_download) {
        this.is_download = is_download;
    }

    public String getDefault_language() {
        return default_language;
    }

    public void setDefault_language(String default_language) {
        this.default_language = default_language;
    }

    public String getDefault_language_version() {
        return default_language_version;
    }

    public void setDefault_language_version(String default_language_version) {
        this.default_language_version = default_language_version;
    }

    public String getShanghai_language() {
        return shanghai_language;
    }

    public void setShanghai_language(String shanghai_language) {
        this.shanghai_language = shanghai_language;
    }

    public String getShanghai_language_version() {
        return shanghai_language_version;
    }

    public void setShanghai_language_version(String shanghai_language_version) {
        this.shanghai_language_version = shanghai_language_version;
    }

    /**
     * Returns the value held in the guangdong_language_version column; no accessor uses the
     * guangdong spelling for the version.
     */
    public String getGongdong_language_version() {
        return gongdong_language_version;
    }

    public void setGongdong_language_version(String gongdong_language_version) {
        this.gongdong_language_version = gongdong_language_version;
    }

    public String getGuangdong_language() {
        return guangdong_language;
    }

    public void setGuangdong_language(String guangdong_language) {
        this.guangdong_language = guangdong_language;
    }

    public String getSichuan_language() {
        return sichuan_language;
    }

    public void setSichuan_language(String sichuan_language) {
        this.sichuan_language = sichuan_language;
    }

    public String getSichuan_language_version() {
        return sichuan_language_version;
    }

    public void setSichuan_language_version(String sichuan_language_version) {
        this.sichuan_language_version = sichuan_language_version;
    }

    public String getDongbei_language() {
        return dongbei_language;
    }

    public void setDongbei_language(String dongbei_language) {
        this.dongbei_language = dongbei_language;
    }

    public String getDongbei_language_version() {
        return dongbei_language_version;
    }

    public void setDongbei_language_version(String dongbei_language_version) {
        this.dongbei_language_version = dongbei_language_version;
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
     * All sixteen fields are printed in declaration order, and the guangdong version is labelled
     * gongdong_language_version after the field name, not the column name.
     */
    @Override
    public String toString() {
        return "SpotDownadModel{" +
                "spotId='" + spotId + '\'' +
                ", spot_name='" + spot_name + '\'' +
                ", is_download='" + is_download + '\'' +
                ", default_language='" + default_language + '\'' +
                ", default_language_version='" + default_language_version + '\'' +
                ", shanghai_language='" + shanghai_language + '\'' +
                ", shanghai_language_version='" + shanghai_language_version + '\'' +
                ", gongdong_language_version='" + gongdong_language_version + '\'' +
                ", guangdong_language='" + guangdong_language + '\'' +
                ", sichuan_language='" + sichuan_language + '\'' +
                ", sichuan_language_version='" + sichuan_language_version + '\'' +
                ", dongbei_language='" + dongbei_language + '\'' +
                ", dongbei_language_version='" + dongbei_language_version + '\'' +
                ", ext1='" + ext1 + '\'' +
                ", ext2='" + ext2 + '\'' +
                ", ext3='" + ext3 + '\'' +
                '}';
    }
}
