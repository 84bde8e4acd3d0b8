/*
 * Describes the reply for one map point's footprints; the outer class has no fields and only
 * scopes the nested types. MapNewList holds one page: its page number, the point's total count and
 * the footprints. Each FootListBean mirrors an entry of the footprint list, reusing its media type
 * and adding local-only flags. The nested types are static, so each can be created on its own.
 */
package com.renvitix.lvcheng.track.footmap;

import com.renvitix.lvcheng.track.FootPrintReturnBean;

import java.util.List;

/**
 * Describe:足迹地图上一个点的足迹列表 (UserMapFoot_list)：解密后的 data 是 {@link MapNewList}。
 */
public class FoorMapNewListResponse {

    /**
     * 一页足迹 footList，以及这一页的页码 pageNum 和该点的足迹总数 itemNum (都是数字文字)。
     */
    public static class MapNewList {
        /**
         * pageNum and itemNum are text such as "2" and "25"; parse them before comparing, because
         * as text "10" sorts before "9".
         */
        private String pageNum;
        private String itemNum;
        private List<FootListBean> footList;

        public String getPageNum() {
            return pageNum;
        }

        public String getItemNum() {
            return itemNum;
        }

        public List<FootListBean> getFootList() {
            return footList;
        }

        /**
         * 一条足迹，和我的足迹列表的条目同形 (媒体文件同为 {@link FootPrintReturnBean.DataBean.UploadDataBean})；
         * imageURLList 为图片地址，isUpload 为 "0" 表示还未上传完。isDBdata、cuanFlag、position 和
         * footShareText 只在本地使用。
         */
        public static class FootListBean {
            /**
             * Unlike FootPrintReturnBean.DataBean, FootListBean does not implement Serializable,
             * so as written it cannot travel in an Intent as a Serializable extra.
             */
            private String id;
            private String nickName;
            private String text;
            private String gpsName;
            private String pubTime;
            private String htmlUrl;
            private String shareCount;
            private String isUpload;
            private List<String> imageURLList;
            /**
             * Same element type as FootPrintReturnBean.DataBean.uploadData, so fileType, sort and
             * stada mean the same here.
             */
            private List<FootPrintReturnBean.DataBean.UploadDataBean> uploadData;
            private boolean isDBdata;
            /**
             * cuanFlag starts false here, unlike true in FootPrintReturnBean.DataBean, and has no
             * setter, so it stays false unless the parsed reply sets it.
             */
            private boolean cuanFlag;
            /**
             * position starts at 0 and has only a setter here, so an unset position reads as the
             * first list index.
             */
            private int position;
            private String footShareText;

            public String getId() {
                return id;
            }

            public String getNickName() {
                return nickName;
            }

            public String getText() {
                return text;
            }

            public String getGpsName() {
                return gpsName;
            }

            public String getPubTime() {
                return pubTime;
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

            public String getIsUpload() {
                return isUpload;
            }

            public List<String> getImageURLList() {
                return imageURLList;
            }

            public List<FootPrintReturnBean.DataBean.UploadDataBean> getUploadData() {
                return uploadData;
            }

            public boolean getIsDBdata() {
                return isDBdata;
            }

            public boolean isCuanFlag() {
                return cuanFlag;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public String getFootShareText() {
                return footShareText;
            }

            public void setFootShareText(String footShareText) {
                this.footShareText = footShareText;
            }
        }
    }
}
