/*
 * Models one audio clip attached to a place, stored as a LitePal row with a unique table_id.
 * Besides the clip data it carries two display values, a drawable id for the play icon and a
 * playing flag, that callers change per object. Neither is marked as ignored, so LitePal maps both
 * to columns as well. The play count is raised in memory by playTimeadd and reaches the database
 * only when the object is saved or updated.
 */
package com.renvitix.lvcheng.db;

import com.renvitix.lvcheng.R;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * Go地图实体类，音频
 *
 */
public class GoMapPoiAudio extends DataSupport {
    private int id; //自增id
    /**
     * Has two accessor pairs: getPlaceid/setPlaceid and getPlaceld/setPlaceld both read and write
     * this same field, so the two spellings are interchangeable.
     */
    private int placeid;//语音所属于的景点id
    private String voiceTitle;    //语音标题
    private String voiceSmallimUrl;//语音小图片Url
    /**
     * Length is text; getVoiceLengthI is the numeric view of it and needs a plain integer string.
     */
    private String voiceLength;//语音长度
    /**
     * Unique constraint, so the database rejects saving a second row with the same table_id.
     * Because an unset int is 0, two new objects saved without calling setTable_id collide on 0.
     */
    @Column(unique = true)
    private int table_id;//语音资源id
    private String authorName;//语音作者
    private String voicUrl;//语音路径
    private String edit_time;//最后更新时间
    private String authorSmallimag;//作者头像
    private String authorBigmUrl;//作者大图
    private String create_time;//创建时间
    /**
     * Counted as an int, unlike most fields here; playTimeadd raises it without touching the
     * database.
     */
    private int playTime;//播放次数
    /**
     * Every new instance starts with the drawable resource id R.mipmap.shouyelay_button; callers
     * swap this value to change the icon shown for the clip.
     */
    private int ib_play= R.mipmap.shouyelay_button;//音频播放图标
    /**
     * Starts false for each new object. It reflects only what callers set, not whether any player
     * is actually running.
     */
    private boolean  is_Play=false;//是否正在播放

    public boolean getIs_Play() {
        return is_Play;
    }

    public void setIs_Play(boolean is_Play) {
        this.is_Play = is_Play;
    }

    public int getPlaceid() {
        return placeid;
    }

    public void setPlaceid(int placeid) {
        this.placeid = placeid;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    /**
     * Pre-increments the count and returns the new value: with playTime 4 it returns 5 and leaves
     * 5 in the field. Nothing is written until save or update is called. At Integer.MAX_VALUE the
     * count wraps to a negative number.
     */
    public int playTimeadd() {
       return ++playTime;
    }

    public int getIb_play() {
        return ib_play;
    }

    public void setIb_play(int ib_play) {
        this.ib_play = ib_play;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPlaceld() {
        return placeid;
    }

    public void setPlaceld(int placeld) {
        this.placeid = placeld;
    }

    public String getVoiceTitle() {
        return voiceTitle;
    }

    public void setVoiceTitle(String voiceTitle) {
        this.voiceTitle = voiceTitle;
    }

    public String getVoiceSmallimUrl() {
        return voiceSmallimUrl;
    }

    public void setVoiceSmallimUrl(String voiceSmallimUrl) {
        this.voiceSmallimUrl = voiceSmallimUrl;
    }

    public String getVoiceLength() {
        return voiceLength;
    }
    /**
     * Parses voiceLength with Integer.valueOf and unboxes the result: "125" gives 125, while null,
     * "2:05" or "12.5" throw NumberFormatException, so callers must be sure the text is a plain
     * integer.
     */
    public int getVoiceLengthI() {
        return Integer.valueOf(getVoiceLength());
    }

    public void setVoiceLength(String voiceLength) {
        this.voiceLength = voiceLength;
    }

    public int getTable_id() {
        return table_id;
    }

    public void setTable_id(int table_id) {
        this.table_id = table_id;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getVoicUrl() {
        return voicUrl;
    }

    public void setVoicUrl(String voicUrl) {
        this.voicUrl = voicUrl;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }

    public String getAuthorSmallimag() {
        return authorSmallimag;
    }

    public void setAuthorSmallimag(String authorSmallimag) {
        this.authorSmallimag = authorSmallimag;
    }

    public String getAuthorBigmUrl() {
        return authorBigmUrl;
    }

    public void setAuthorBigmUrl(String authorBigmUrl) {
        this.authorBigmUrl = authorBigmUrl;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    @Override
    public String toString() {
        // Prints the stored clip fields, with placeid shown under the label placeld. It leaves out
        // playTime, ib_play and is_Play.
        return "GoMapPoiAudio{" +
                "id=" + id +
                ", placeld=" + placeid +
                ", voiceTitle='" + voiceTitle + '\'' +
                ", voiceSmallimUrl='" + voiceSmallimUrl + '\'' +
                ", voiceLength='" + voiceLength + '\'' +
                ", table_id=" + table_id +
                ", authorName='" + authorName + '\'' +
                ", voicUrl='" + voicUrl + '\'' +
                ", edit_time='" + edit_time + '\'' +
                ", authorSmallimag='" + authorSmallimag + '\'' +
                ", authorBigmUrl='" + authorBigmUrl + '\'' +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}
