/*
 * Serializable data holder for one entry of the nine-cell media grid, filled through plain getters
 * and setters. ImageNineGridView reads fileType to choose image, voice or video handling and shows
 * url in the cell. It also passes the whole object as the "footInfo" Intent extra, which is why it
 * implements Serializable.
 */
package com.renvitix.lvcheng.track.util;

import java.io.Serializable;
import java.util.List;

public class ImageGrid  implements Serializable {

    /**
     * Passed as the title argument when the full-screen video player starts.
     */
    private String gpsFootName;
    private String id;
    private String voiceFileUrl;
    /**
     * What the full-screen player is given for a type 3 entry, rather than url.
     */
    private String videoFileUrl;
    private List<String> urlList;
    private List<String> imgListUrl;
    private List<String> voiceListUrl;
    private List<String> videoListUrl;
    /**
     * Parsed with Integer.parseInt as a duration in seconds for TimeUtil.secToTime, so it must
     * hold digits when the entry is voice or video.
     */
    private String fileSize;
    private boolean IdBdata;
    /**
     * Numeric text read with Integer.parseInt in ImageNineGridView: 1 is image, 2 voice and 3
     * video. Null or non-digit text throws NumberFormatException there.
     */
    private String fileType;

    private String url;
    private int position;

    public String getGpsFootName() {
        return gpsFootName;
    }

    public void setGpsFootName(String gpsFootName) {
        this.gpsFootName = gpsFootName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVoiceFileUrl() {
        return voiceFileUrl;
    }

    public void setVoiceFileUrl(String voiceFileUrl) {
        this.voiceFileUrl = voiceFileUrl;
    }

    public String getVideoFileUrl() {
        return videoFileUrl;
    }

    public void setVideoFileUrl(String videoFileUrl) {
        this.videoFileUrl = videoFileUrl;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public List<String> getImgListUrl() {
        return imgListUrl;
    }

    public void setImgListUrl(List<String> imgListUrl) {
        this.imgListUrl = imgListUrl;
    }

    public List<String> getVoiceListUrl() {
        return voiceListUrl;
    }

    public void setVoiceListUrl(List<String> voiceListUrl) {
        this.voiceListUrl = voiceListUrl;
    }

    public List<String> getVideoListUrl() {
        return videoListUrl;
    }

    public void setVideoListUrl(List<String> videoListUrl) {
        this.videoListUrl = videoListUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isIdBdata() {
        return IdBdata;
    }

    public void setIdBdata(boolean idBdata) {
        IdBdata = idBdata;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public int getPosition() {
        return position;
    }
    public void setPosition(int position) {
        this.position = position;
    }
}
