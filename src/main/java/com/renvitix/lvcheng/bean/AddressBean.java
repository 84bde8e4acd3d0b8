/*
 * Holds a decoded response made of a status object with a message and a code, plus a list of place
 * entries. Each place entry carries coordinates, zoom limits, image names, a title, counts and a
 * nested list of voice entries. Every field is a string or a list with plain getters and setters,
 * so nothing is parsed, checked or converted here, and a missing field stays null. The toString
 * methods print the fields and nest the status and list output.
 */
package com.renvitix.lvcheng.bean;

import java.util.List;

public class AddressBean {

    /**
     * Status block for the response; its code and message are kept exactly as received.
     */
    private ResponseStatBean responseStat;
    /**
     * No default list is created, so this stays null until it is set.
     */
    private List<DataBean> data;

    public ResponseStatBean getResponseStat() {
        return responseStat;
    }

    public void setResponseStat(ResponseStatBean responseStat) {
        this.responseStat = responseStat;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Concatenation calls toString on the status and on each list element, so the output nests
     * ResponseStatBean and DataBean text; a null one prints as null.
     */
    @Override
    public String toString() {
        return "AddressBean{" +
                "responseStat=" + responseStat +
                ", data=" + data +
                '}';
    }

    /**
     * Status pair in which the code is held as text, not as a number.
     */
    public static class ResponseStatBean {

        private String message;
        private String code;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Both values are wrapped in single quotes, so a null value shows as 'null'.
         */
        @Override
        public String toString() {
            return "ResponseStatBean{" +
                    "message='" + message + '\'' +
                    ", code='" + code + '\'' +
                    '}';
        }
    }

    /**
     * One place entry. Coordinates, zoom values and counts are all stored as strings, so any
     * arithmetic on them needs a conversion first.
     */
    public static class DataBean {

        /**
         * id and parentId are plain strings; nothing here checks that a parent entry exists.
         */
        private String id;
        private String parentId;
        /**
         * lat and lng are kept as received text; nothing here parses them or checks their range.
         */
        private String lat;
        private String lng;
        private String zoom;
        private String desc;
        /**
         * maxZoomLevel and minZoomLevel are separate strings, and nothing checks that the minimum
         * is not above the maximum.
         */
        private String maxZoomLevel;
        private String minZoomLevel;
        /**
         * Image values are stored as received; no base URL is added to them here.
         */
        private String bigImg;
        private String smallImg;
        private String title;
        /**
         * gpsLevel and gpsType are text, and no allowed values are enforced here.
         */
        private String gpsLevel;
        private String gpsType;
        /**
         * voiceNum and vsNum hold counts as strings, so a non-numeric value only fails where some
         * caller parses it.
         */
        private String voiceNum;
        private String vsNum;
        /**
         * editTime is a string here, while ConfigBeawn holds the same field as a long.
         */
        private String editTime;
        /**
         * isdel is stored as text and is not interpreted by this class.
         */
        private String isdel;
        /**
         * imgList is a single string, not a list, and it is not split here.
         */
        private String imgList;
        private String tips;
        private String tss;
        /**
         * Nested voice entries; this is null when none were set.
         */
        private List<VoicesBean> voices;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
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

        public String getZoom() {
            return zoom;
        }

        public void setZoom(String zoom) {
            this.zoom = zoom;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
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

        public String getBigImg() {
            return bigImg;
        }

        public void setBigImg(String bigImg) {
            this.bigImg = bigImg;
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

        public String getEditTime() {
            return editTime;
        }

        public void setEditTime(String editTime) {
            this.editTime = editTime;
        }

        public String getIsdel() {
            return isdel;
        }

        public void setIsdel(String isdel) {
            this.isdel = isdel;
        }

        public String getImgList() {
            return imgList;
        }

        public void setImgList(String imgList) {
            this.imgList = imgList;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getTss() {
            return tss;
        }

        public void setTss(String tss) {
            this.tss = tss;
        }

        public List<VoicesBean> getVoices() {
            return voices;
        }

        public void setVoices(List<VoicesBean> voices) {
            this.voices = voices;
        }

        /**
         * Prints every field, including voices, whose elements fall back to Object.toString
         * because VoicesBean defines no toString of its own.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", parentId='" + parentId + '\'' +
                    ", lat='" + lat + '\'' +
                    ", lng='" + lng + '\'' +
                    ", zoom='" + zoom + '\'' +
                    ", desc='" + desc + '\'' +
                    ", maxZoomLevel='" + maxZoomLevel + '\'' +
                    ", minZoomLevel='" + minZoomLevel + '\'' +
                    ", bigImg='" + bigImg + '\'' +
                    ", smallImg='" + smallImg + '\'' +
                    ", title='" + title + '\'' +
                    ", gpsLevel='" + gpsLevel + '\'' +
                    ", gpsType='" + gpsType + '\'' +
                    ", voiceNum='" + voiceNum + '\'' +
                    ", vsNum='" + vsNum + '\'' +
                    ", editTime='" + editTime + '\'' +
                    ", isdel='" + isdel + '\'' +
                    ", imgList='" + imgList + '\'' +
                    ", tips='" + tips + '\'' +
                    ", tss='" + tss + '\'' +
                    ", voices=" + voices +
                    '}';
        }

        /**
         * One voice item with ids, author fields, image URLs, a title, a length and a voice URL,
         * all held as strings.
         */
        public static class VoicesBean {

            private String authorBigImg;
            private String authorName;
            private String authorSmallImg;
            private String id;
            private String placeId;
            private String voiceBigImUrl;
            /**
             * voiceLength is text and has to be converted before it is used as a number.
             */
            private String voiceLength;
            private String voiceSmallImUrl;
            private String voiceTitle;
            private String voiceUrl;

            /**
             * A third image URL field next to the big and small ones; ConfigBeawn.VoicesBean has
             * no counterpart for it.
             */
            private String voiceSmall240ImUrl;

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


            public String getVoiceSmallImUrl() {
                return voiceSmallImUrl;
            }

            public void setVoiceSmallImUrl(String voiceSmallImUrl) {
                this.voiceSmallImUrl = voiceSmallImUrl;
            }

            public String getVoiceSmall240ImUrl() {
                return voiceSmall240ImUrl;
            }

            public void setVoiceSmall240ImUrl(String voiceSmall240ImUrl) {
                this.voiceSmall240ImUrl = voiceSmall240ImUrl;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public void setVoiceUrl(String voiceUrl) {
                this.voiceUrl = voiceUrl;
            }

            public String getVoiceTitle() {
                return voiceTitle;
            }

            public void setVoiceTitle(String voiceTitle) {
                this.voiceTitle = voiceTitle;
            }

            public String getVoiceLength() {
                return voiceLength;
            }

            public void setVoiceLength(String voiceLength) {
                this.voiceLength = voiceLength;
            }

            public String getAuthorName() {
                return authorName;
            }

            public void setAuthorName(String authorName) {
                this.authorName = authorName;
            }

            public String getAuthorBigImg() {
                return authorBigImg;
            }

            public void setAuthorBigImg(String authorBigImg) {
                this.authorBigImg = authorBigImg;
            }

            public String getAuthorSmallImg() {
                return authorSmallImg;
            }

            public void setAuthorSmallImg(String authorSmallImg) {
                this.authorSmallImg = authorSmallImg;
            }

        }
    }
}
