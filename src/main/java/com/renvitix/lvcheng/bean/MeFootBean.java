/*
 * Mutable record of one footprint entry, filled through its setters and read back through its
 * getters. Each field stays null, or 0 for audioNum, until it is set.
 */
package com.renvitix.lvcheng.bean;

import java.util.List;

/**
 * Describe:我的足迹的一条 (文字、图片、语音及时长、视频、地点、时间)
 */
public class MeFootBean {
    private String content;
    /**
     * The getter returns this same list object, not a copy, so changes made through it change the
     * bean.
     */
    private List<String> imageUrl;
    private String audioUrl;
    /**
     * The length of the voice clip, held as an int; it is 0 until setAudioNum is called.
     */
    private int audioNum;
    private String videoUrl;
    private String location;
    /**
     * Time is kept as a plain string, and no format is checked here.
     */
    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getAudioNum() {
        return audioNum;
    }

    public void setAudioNum(int audioNum) {
        this.audioNum = audioNum;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
