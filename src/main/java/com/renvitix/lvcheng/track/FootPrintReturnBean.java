/*
 * Models the footprint list reply and each footprint in it, for both server footprints and local
 * drafts. A reply object holds the status and the list. Each DataBean carries text, place,
 * coordinates and counts as strings, plus its media as UploadDataBean items and a few local-only
 * flags. Both DataBean and UploadDataBean are Serializable, so a footprint with its media list can
 * be written into an Intent. Beans are mutable and unsynchronized; whoever holds one may change it
 * through its setters.
 */
package com.renvitix.lvcheng.track;

import com.renvitix.lvcheng.common.base.ResponseStatBean;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:我的足迹列表 (userFoot_list)：解密后的 data 是 {@link DataBean} 的列表。本地草稿 (数据库里未上传的足迹)
 * 也用 DataBean 表示 (isDBdata 为 true)。DataBean 经 Intent 传给编辑页，所以可序列化。
 */
public class FootPrintReturnBean {
    // 旧版页面直接解析整个回复 {responseStat, data}
    private ResponseStatBean responseStat;
    /**
     * responseStat and data have no setters; nothing in this class assigns them, so they hold only
     * what the parsed reply put there.
     */
    private List<DataBean> data;

    public ResponseStatBean getResponseStat() {
        return responseStat;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一条足迹：文字、地点 gpsName、坐标、城市、发布时间 pubTime、分享页 htmlUrl、分享/浏览次数和媒体文件 uploadData。
     * footTag 是发布时生成的唯一标记，本地草稿和服务器足迹靠它对应；isUpload 为 "0" 表示还未上传完。
     * isDBdata、cuanFlag (还可选入游记, 选入后为 false)、position (列表下标) 和 footShareText 只在本地使用。
     */
    public static class DataBean implements Serializable {
        private String id;
        private String userId;
        private String nickName;
        private String headUrl;
        private String text;
        private String gpsName;
        /**
         * Coordinates are kept as text; code placing a map marker must parse them, and
         * Double.parseDouble throws NumberFormatException on an empty or malformed value.
         */
        private String lat;
        private String lng;
        private String city;
        private String pubTime;
        /**
         * Because drafts and server footprints are matched by footTag, changing it on an existing
         * bean breaks that pairing.
         */
        private String footTag;
        private String htmlUrl;
        private String shareCount;
        private String shareTime;
        private String viewCount;
        /**
         * isUpload is text, so test it with "0".equals(...) rather than ==, which can be false for
         * two equal strings.
         */
        private String isUpload;
        private List<UploadDataBean> uploadData;
        private boolean isDBdata;
        /**
         * A new DataBean starts with cuanFlag true, so a footprint can be picked for a travel note
         * until setCuanFlag(false) is called; a bean restored by Java serialization skips this
         * initializer and keeps the value it was written with.
         */
        private boolean cuanFlag = true;
        /**
         * position defaults to 0, so a bean whose position was never set looks like the first list
         * item.
         */
        private int position;
        private String footShareText;
        // 旧版列表按类型拆开的媒体文件 (只在本地使用)
        private List<UploadDataBean> imageList;
        /**
         * imageURLList holds plain address strings, not UploadDataBean items.
         */
        private List<String> imageURLList;
        private List<UploadDataBean> videoList;
        private List<UploadDataBean> voiceList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getGpsName() {
            return gpsName;
        }

        public void setGpsName(String gpsName) {
            this.gpsName = gpsName;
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

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getPubTime() {
            return pubTime;
        }

        public void setPubTime(String pubTime) {
            this.pubTime = pubTime;
        }

        public String getFootTag() {
            return footTag;
        }

        public void setFootTag(String footTag) {
            this.footTag = footTag;
        }

        public String getHtmlUrl() {
            return htmlUrl;
        }

        public void setHtmlUrl(String htmlUrl) {
            this.htmlUrl = htmlUrl;
        }

        public String getShareCount() {
            return shareCount;
        }

        public void setShareCount(String shareCount) {
            this.shareCount = shareCount;
        }

        public void setShareTime(String shareTime) {
            this.shareTime = shareTime;
        }

        public void setViewCount(String viewCount) {
            this.viewCount = viewCount;
        }

        public String getIsUpload() {
            return isUpload;
        }

        public void setIsUpload(String isUpload) {
            this.isUpload = isUpload;
        }

        /**
         * Returns the list itself, not a copy, so changes made through it show up in this bean and
         * in anything else holding the same list.
         */
        public List<UploadDataBean> getUploadData() {
            return uploadData;
        }

        public void setUploadData(List<UploadDataBean> uploadData) {
            this.uploadData = uploadData;
        }

        public boolean getIsDBdata() {
            return isDBdata;
        }

        public void setIsDBdata(boolean isDBdata) {
            this.isDBdata = isDBdata;
        }

        public boolean isCuanFlag() {
            return cuanFlag;
        }

        public void setCuanFlag(boolean cuanFlag) {
            this.cuanFlag = cuanFlag;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setFootShareText(String footShareText) {
            this.footShareText = footShareText;
        }

        public List<UploadDataBean> getImageList() {
            return imageList;
        }

        public void setImageList(List<UploadDataBean> imageList) {
            this.imageList = imageList;
        }

        public List<String> getImageURLList() {
            return imageURLList;
        }

        public void setImageURLList(List<String> imageURLList) {
            this.imageURLList = imageURLList;
        }

        public List<UploadDataBean> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<UploadDataBean> videoList) {
            this.videoList = videoList;
        }

        public List<UploadDataBean> getVoiceList() {
            return voiceList;
        }

        public void setVoiceList(List<UploadDataBean> voiceList) {
            this.voiceList = voiceList;
        }

        /**
         * Prints only identity and upload state; uploadData appears as a count, e.g. a list of 3
         * gives "uploadData=3 files" and a null list gives "null", so logs stay short and omit
         * text, names and media addresses.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", footTag='" + footTag + '\'' +
                    ", gpsName='" + gpsName + '\'' +
                    ", pubTime='" + pubTime + '\'' +
                    ", isUpload='" + isUpload + '\'' +
                    ", isDBdata=" + isDBdata +
                    ", uploadData=" + (uploadData == null ? "null" : uploadData.size() + " files") +
                    '}';
        }

        /**
         * 足迹的一个媒体文件：fileType "1" 图片、"2" 语音 (fileSize 为秒数)、"3" 视频，图片有 480/1280 两种尺寸，视频有封面 vedioHeadImg；
         * sort 为显示顺序，stada 为 "delete" 表示编辑时已删除，isSource 为 "1" 表示已上传的服务器文件。
         */
        public static class UploadDataBean implements Serializable {
            /**
             * UploadDataBean must stay Serializable because DataBean holds a list of them; a
             * non-serializable element would make writing the DataBean fail with
             * NotSerializableException.
             */
            private String id;
            private String footId;
            private String fileName;
            private String fileSize;
            /**
             * fileType is text: "1", "2" or "3"; any other value matches none of the three kinds.
             */
            private String fileType;
            private String imgName480;
            private String imgName1280;
            private String vedioHeadImg;
            /**
             * sort is text, so ordering by it as strings puts "10" before "9"; parse it to a
             * number before comparing.
             */
            private String sort;
            /**
             * Marking an item with "delete" leaves it in its list, so the list's size still counts
             * deleted items.
             */
            private String stada;
            private String isSource;
            private String qiniuUrl;
            private String pageCount;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getFootId() {
                return footId;
            }

            public void setFootId(String footId) {
                this.footId = footId;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getFileSize() {
                return fileSize;
            }

            public void setFileSize(String fileSize) {
                this.fileSize = fileSize;
            }

            public String getFileType() {
                return fileType;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public String getImgName480() {
                return imgName480;
            }

            public void setImgName480(String imgName480) {
                this.imgName480 = imgName480;
            }

            public String getImgName1280() {
                return imgName1280;
            }

            public void setImgName1280(String imgName1280) {
                this.imgName1280 = imgName1280;
            }

            public String getVedioHeadImg() {
                return vedioHeadImg;
            }

            public void setVedioHeadImg(String vedioHeadImg) {
                this.vedioHeadImg = vedioHeadImg;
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

            public void setIsSource(String isSource) {
                this.isSource = isSource;
            }

            public void setQiniuUrl(String qiniuUrl) {
                this.qiniuUrl = qiniuUrl;
            }

            public void setPageCount(String pageCount) {
                this.pageCount = pageCount;
            }
        }
    }
}
