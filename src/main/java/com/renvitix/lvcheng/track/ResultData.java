/*
 * Holds the share reply in two stages: first the status plus data as still-encrypted text, then
 * the nested DataBean that text becomes once decrypted and parsed.
 */
package com.renvitix.lvcheng.track;

import com.renvitix.lvcheng.common.base.ResponseStatBean;

/**
 * Describe:分享内容 (userFootOrTrack_share) 的返回：responseStat 和加密的 data 字符串，
 * data 解密后是 {@link DataBean}。
 */
public class ResultData {
    private ResponseStatBean responseStat;
    /**
     * data is raw text, not a bean; getData returns it unchanged for a separate decrypt-and-parse
     * step.
     */
    private String data;

    public ResponseStatBean getResponseStat() {
        return responseStat;
    }

    public String getData() {
        return data;
    }

    /**
     * 分享用的标题、文案、图片和链接。
     */
    public static class DataBean {
        private String title;
        private String shareText;
        private String image;
        private String shareUrl;

        public String getTitle() {
            return title;
        }

        public String getShareText() {
            return shareText;
        }

        public String getImage() {
            return image;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }
}
