/*
 * Maps a reply shaped as {responseStat, data} onto two read-only fields, with data holding two
 * image address strings.
 */
package com.renvitix.lvcheng.mine.userdata;

import com.renvitix.lvcheng.common.base.ResponseStatBean;

/**
 * Describe:修改头像 (headImg) 的返回：解密后的 data 是 {@link DataBean}，原图和 240 小图的地址。
 */
public class HeadImageReturnBean {
    // 旧版页面直接解析整个回复 {responseStat, data}
    private ResponseStatBean responseStat;
    /**
     * Stays null when the reply has no data object, so check getData() before reading either
     * address.
     */
    private DataBean data;

    public ResponseStatBean getResponseStat() {
        return responseStat;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String headUrl;
        private String headUrl240;

        public String getHeadUrl() {
            return headUrl;
        }

        public String getHeadUrl240() {
            return headUrl240;
        }
    }
}
