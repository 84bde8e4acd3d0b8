/*
 * Holds one place record with the same fields as AddressBean's place entry, except that editTime
 * is a long rather than a string and there are no desc, imgList, tips or tss fields. Its voice
 * entries likewise lack the 240 image URL field, but unlike AddressBean's voice entries they print
 * their fields in toString. All accessors are plain getters and setters with no validation.
 */
package com.renvitix.lvcheng.bean;

import java.util.List;

public class ConfigBeawn {

    private String bigImg;
    /**
     * editTime is a primitive long, so an unset value reads as 0, not null, and the string form
     * used in AddressBean cannot be copied across without parsing.
     */
    private long editTime;
    private String gpsLevel;
    private String gpsType;
    private String id;
    private String isdel;
    /**
     * lat and lng stay as text, as in AddressBean, and are not parsed here.
     */
    private String lat;
    private String lng;
    /**
     * The two zoom limits are independent strings; nothing enforces their order.
     */
    private String maxZoomLevel;
    private String minZoomLevel;
    private String parentId;
    private String smallImg;
    private String title;
    private String voiceNum;
    private String vsNum;
    private String zoom;
    /**
     * Null until it is set; no empty list is created.
     */
    private List<VoicesBean> voices;

    public String getBigImg() {
        return bigImg;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public long getEditTime() {
        return editTime;
    }

    public void setEditTime(long editTime) {
        this.editTime = editTime;
    }

    public String getGpsLevel() {
        return gpsLevel;
    }

    public void setGpsLevel(String gpsLevel) {
        this.gpsLevel = gpsLevel;
    }

    public String getGpsType() {
        return gpsType;
    }

    public void setGpsType(String gpsType) {
        this.gpsType = gpsType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsdel() {
        return isdel;
    }

    public void setIsdel(String isdel) {
        this.isdel = isdel;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getMaxZoomLevel() {
        return maxZoomLevel;
    }

    public void setMaxZoomLevel(String maxZoomLevel) {
        this.maxZoomLevel = maxZoomLevel;
    }

    public String getMinZoomLevel() {
        return minZoomLevel;
    }

    public void setMinZoomLevel(String minZoomLevel) {
        this.minZoomLevel = minZoomLevel;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVoiceNum() {
        return voiceNum;
    }

    public void setVoiceNum(String voiceNum) {
        this.voiceNum = voiceNum;
    }

    public String getVsNum() {
        return vsNum;
    }

    public void setVsNum(String vsNum) {
        this.vsNum = vsNum;
    }

    public String getZoom() {
        return zoom;
    }

    public void setZoom(String zoom) {
        this.zoom = zoom;
    }

    public List<VoicesBean> getVoices() {
        return voices;
    }

    public void setVoices(List<VoicesBean> voices) {
        this.voices = voices;
    }

    /**
     * Voice entry with ten string fields, the same as AddressBean's voice entry minus
     * voiceSmall240ImUrl.
     */
    public static class VoicesBean {

        private String authorBigImg;
        private String authorName;
        private String authorSmallImg;
        private String id;
        private String placeId;
        private String voiceBigImUrl;
        /**
         * The length is text, so a caller converts it before using it as a number.
         */
        private String voiceLength;
        private String voiceSmallImUrl;
        private String voiceTitle;
        private String voiceUrl;

        public String getAuthorBigImg() {
            return authorBigImg;
        }

        public void setAuthorBigImg(String authorBigImg) {
            this.authorBigImg = authorBigImg;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public String getAuthorSmallImg() {
            return authorSmallImg;
        }

        public void setAuthorSmallImg(String authorSmallImg) {
            this.authorSmallImg = authorSmallImg;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public String getVoiceBigImUrl() {
            return voiceBigImUrl;
        }

        public void setVoiceBigImUrl(String voiceBigImUrl) {
            this.voiceBigImUrl = voiceBigImUrl;
        }

        public String getVoiceLength() {
            return voiceLength;
        }

        public void setVoiceLength(String voiceLength) {
            this.voiceLength = voiceLength;
        }

        public String getVoiceSmallImUrl() {
            return voiceSmallImUrl;
        }

        public void setVoiceSmallImUrl(String voiceSmallImUrl) {
            this.voiceSmallImUrl = voiceSmallImUrl;
        }

        public String getVoiceTitle() {
            return voiceTitle;
        }

        public void setVoiceTitle(String voiceTitle) {
            this.voiceTitle = voiceTitle;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        /**
         * Prints all ten fields in single quotes, so a null field shows as 'null'.
         */
        @Override
        public String toString() {
            return "VoicesBean{" +
                    "authorBigImg='" + authorBigImg + '\'' +
                    ", authorName='" + authorName + '\'' +
                    ", authorSmallImg='" + authorSmallImg + '\'' +
                    ", id='" + id + '\'' +
                    ", placeId='" + placeId + '\'' +
                    ", voiceBigImUrl='" + voiceBigImUrl + '\'' +
                    ", voiceLength='" + voiceLength + '\'' +
                    ", voiceSmallImUrl='" + voiceSmallImUrl + '\'' +
                    ", voiceTitle='" + voiceTitle + '\'' +
                    ", voiceUrl='" + voiceUrl + '\'' +
                    '}';
        }
    }

    /**
     * editTime prints unquoted as a number, and voices prints each element through the VoicesBean
     * toString above.
     */
    @Override
    public String toString() {
        return "ConfigBeawn{" +
                "bigImg='" + bigImg + '\'' +
                ", editTime=" + editTime +
                ", gpsLevel='" + gpsLevel + '\'' +
                ", gpsType='" + gpsType + '\'' +
                ", id='" + id + '\'' +
                ", isdel='" + isdel + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", maxZoomLevel='" + maxZoomLevel + '\'' +
                ", minZoomLevel='" + minZoomLevel + '\'' +
                ", parentId='" + parentId + '\'' +
                ", smallImg='" + smallImg + '\'' +
                ", title='" + title + '\'' +
                ", voiceNum='" + voiceNum + '\'' +
                ", vsNum='" + vsNum + '\'' +
                ", zoom='" + zoom + '\'' +
                ", voices=" + voices +
                '}';
    }
}
