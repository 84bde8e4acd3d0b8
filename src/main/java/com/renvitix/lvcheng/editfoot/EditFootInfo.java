/*
 * Carries one published resource listed while editing a footprint. Its four string fields are
 * filled only through setters, and type decides how imageUrl, resUrl and duration are read.
 */
package com.renvitix.lvcheng.editfoot;

/**
 * Describe:编辑足迹时列出的一个已发布的资源: type 1 图片 / 2 语音 / 3 视频
 */
public class EditFootInfo {
    /**
     * Kept as a string, so the class comment's codes arrive as "1", "2" or "3" rather than as
     * numbers.
     */
    private String type;
    /** 图片地址; 语音为头像, 视频为封面 */
    private String imageUrl;
    /** 语音、视频文件的地址 */
    private String resUrl;
    /** 语音、视频的时长 */
    private String duration;

    public void setType(String type) {
        this.type = type;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
