/*
 * Holds the notice list reply: a response status and a list of notices, each with a title,
 * content, creation time and page URL.
 */
package com.renvitix.lvcheng.bean;

import com.renvitix.lvcheng.common.base.ResponseStatBean;

import java.util.List;

/**
 * Describe:公告列表 (notice)
 */
public class NoticeData {
    private ResponseStatBean responseStat;
    private List<DataBean> data;

    public ResponseStatBean getResponseStat() {
        return responseStat;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String noticeTitle;
        private String noticeContent;
        /**
         * A plain string, so comparing two notices by it compares text, not points in time.
         */
        private String createTime;
        private String htmlUrl;

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getHtmlUrl() {
            return htmlUrl;
        }
    }
}
