/*
 * Plain data holder for one map place: image links, text, coordinates, zoom bounds, counters and a
 * list of attached voice entries, each reached through a getter and setter pair. There is only the
 * implicit no-argument constructor, so every field starts as null (editTime as 0) until a setter
 * runs. The nested VoicesBean follows the same pattern for each voice item, and toString on
 * MapBean prints the voice list through each item's own toString.
 */
package com.renvitix.lvcheng.bean;

import java.util.List;

public class MapBean {

    /**
     * Apart from editTime and voices, every field is a String, including the numeric-looking ones,
     * so any parsing or range check happens in calling code.
     */
    private String bigImg;
    private String desc;
    /**
     * The only primitive field, so an unset value reads as 0 rather than null.
     */
    private long editTime;
    private String gpsLevel;
    private String gpsType;
    private String id;
    private String isdel;
    /**
     * Latitude and longitude stay strings; converting them to numbers for map use is up to
     * callers, and a null or non-numeric value passes through unchanged.
     */
    private String lat;
    private String lng;
    /**
     * Both zoom bounds are strings, and nothing here checks that the minimum is at or below the
     * maximum.
     */
    private String maxZoomLevel;
    private String minZoomLevel;
    /**
     * Stored as given; nothing here resolves it to another MapBean.
     */
    private String parentId;
    private String placeCode;
    private String small240Img;
    private String smallImg;
    private String title;
    /**
     * Set independently of the voices list, so nothing here keeps this count in step with that
     * list's size.
     */
    private String voiceNum;
    private String vsNum;
    private String zoom;

    /**
     * Null until setVoices is called, and an empty list is kept as is.
     */
    private List<VoicesBean> voices;

    public String getBigImg() {
        return bigImg;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the raw long; for example, a bean that never had setEditTime called returns 0.
     */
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

    public String getPlaceCode() {
        return placeCode;
    }

    public void setPlaceCode(String placeCode) {
        this.placeCode = placeCode;
    }

    public String getSmall240Img() {
        return small240Img;
    }

    public void setSmall240Img(String small240Img) {
        this.small240Img = small240Img;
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this bean.
     */
    public List<VoicesBean> getVoices() {
        return voices;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list are visible
     * here.
     */
    public void setVoices(List<VoicesBean> voices) {
        this.voices = voices;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and editTime is printed bare; a null voices list
        // prints as null, otherwise List.toString calls VoicesBean.toString on each item.
        return "MapBean{" +
                "bigImg='" + bigImg + '\'' +
                ", desc='" + desc + '\'' +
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
                ", placeCode='" + placeCode + '\'' +
                ", small240Img='" + small240Img + '\'' +
                ", smallImg='" + smallImg + '\'' +
                ", title='" + title + '\'' +
                ", voiceNum='" + voiceNum + '\'' +
                ", vsNum='" + vsNum + '\'' +
                ", zoom='" + zoom + '\'' +
                ", voices=" + voices +
                '}';
    }

    /**
     * Static nested holder for one voice item: author images and name, its place ID, cover image
     * sizes, length, title and audio URL, all as strings with a getter and setter each and no
     * explicit constructor.
     */
    public static class VoicesBean {
        private String authorBigImg;
        private String authorName;
        private String authorSmallImg;
        private String id;
        /**
         * Kept as a plain string; nothing in this class links it back to a MapBean instance.
         */
        private String placeId;
        private String voiceBigImUrl;
        /**
         * Held as a string, so a length such as 15 arrives as the text 15 and must be parsed by
         * callers.
         */
        private String voiceLength;
        private String voiceSmall240ImUrl;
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

        public String getVoiceSmall240ImUrl() {
            return voiceSmall240ImUrl;
        }

        public void setVoiceSmall240ImUrl(String voiceSmall240ImUrl) {
            this.voiceSmall240ImUrl = voiceSmall240ImUrl;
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

        @Override
        public String toString() {
            // Prints every field in declaration order, each in single quotes, with null shown as
            // null.
            return "VoicesBean{" +
                    "authorBigImg='" + authorBigImg + '\'' +
                    ", authorName='" + authorName + '\'' +
                    ", authorSmallImg='" + authorSmallImg + '\'' +
                    ", id='" + id + '\'' +
                    ", placeId='" + placeId + '\'' +
                    ", voiceBigImUrl='" + voiceBigImUrl + '\'' +
                    ", voiceLength='" + voiceLength + '\'' +
                    ", voiceSmall240ImUrl='" + voiceSmall240ImUrl + '\'' +
                    ", voiceSmallImUrl='" + voiceSmallImUrl + '\'' +
                    ", voiceTitle='" + voiceTitle + '\'' +
                    ", voiceUrl='" + voiceUrl + '\'' +
                    '}';
        }
    }
}
