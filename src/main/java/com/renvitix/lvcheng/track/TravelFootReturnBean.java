/*
 * Models the travel-note list reply: a status and a list of DataBean notes. Each note carries its
 * id, title, cover, creation time, counts, share link and a description, all as strings.
 */
package com.renvitix.lvcheng.track;

import com.renvitix.lvcheng.common.base.ResponseStatBean;

import java.util.List;

/**
 * Describe:我的游记列表 (userTrack_list)：解密后的 data 是 {@link DataBean} 的列表。
 */
public class TravelFootReturnBean {
    // 旧版页面直接解析整个回复 {responseStat, data}
    private ResponseStatBean responseStat;
    private List<DataBean> data;

    public ResponseStatBean getResponseStat() {
        return responseStat;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一篇游记：标题、封面 imgName、创建时间、浏览和分享次数，以及分享页 htmlUrl。
     */
    public static class DataBean {
        private String id;
        private String title;
        private String imgName;
        private String createTime;
        private String viewCount;
        private String shareCount;
        private String htmlUrl;
        private String desc;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImgName() {
            return imgName;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Counts are text such as "12"; parse them before adding or comparing, since as strings
         * "9" sorts after "10".
         */
        public String getViewCount() {
            return viewCount;
        }

        public String getShareCount() {
            return shareCount;
        }

        /**
         * shareCount and htmlUrl are the only two fields with setters, so a listed note's share
         * count or link can be updated in place while every other field stays as received.
         */
        public void setShareCount(String shareCount) {
            this.shareCount = shareCount;
        }

        public String getHtmlUrl() {
            return htmlUrl;
        }

        public String getDesc() {
            return desc;
        }

        public void setHtmlUrl(String htmlUrl) {
            this.htmlUrl = htmlUrl;
        }
    }
}
