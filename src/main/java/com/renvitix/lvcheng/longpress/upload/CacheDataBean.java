/*
 * Describes a footprint returned after it is published. Only the nested DataBean is declared,
 * carrying the footprint's id, page link, coordinates, city, share time and count, tag, and a list
 * of UploadDataBean entries for its files. Every value, numbers included, is held as a String and
 * exposed only through getters, so callers parse lat, lng or sizes themselves.
 */
package com.renvitix.lvcheng.longpress.upload;

import java.util.List;

/**
 * Describe:发布足迹(userFoot_add)成功后返回的足迹和它的资源文件
 */
public class CacheDataBean {

    /**
     * The outer class declares no fields and serves only as a namespace for this type.
     */
    public static class DataBean {
        private String id;
        private String htmlUrl;
        private String lat;
        private String lng;
        private String city;
        private String shareTime;
        private String shareCount;
        private String footTag;
        /**
         * One entry per uploaded file of this footprint. It defaults to null, since nothing in
         * this class creates the list.
         */
        private List<UploadDataBean> uploadData;

        public String getId() {
            return id;
        }

        public String getHtmlUrl() {
            return htmlUrl;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getCity() {
            return city;
        }

        public String getShareTime() {
            return shareTime;
        }

        public String getShareCount() {
            return shareCount;
        }

        public String getFootTag() {
            return footTag;
        }

        public List<UploadDataBean> getUploadData() {
            return uploadData;
        }

        /**
         * Each file record links back to its footprint through footId. It also keeps two image
         * name variants, a video head image, a storage URL and a page count, all as strings.
         */
        public static class UploadDataBean {
            private String id;
            private String footId;
            private String fileTag;
            private String fileType;
            private String fileName;
            private String fileSize;
            private String imgName480;
            private String imgName1280;
            private String vedioHeadImg;
            private String qiniuUrl;
            private String pageCount;

            public String getId() {
                return id;
            }

            public String getFootId() {
                return footId;
            }

            public String getFileTag() {
                return fileTag;
            }

            public String getFileType() {
                return fileType;
            }

            public String getFileName() {
                return fileName;
            }

            public String getFileSize() {
                return fileSize;
            }

            public String getImgName480() {
                return imgName480;
            }

            public String getImgName1280() {
                return imgName1280;
            }

            public String getVedioHeadImg() {
                return vedioHeadImg;
            }

            public String getQiniuUrl() {
                return qiniuUrl;
            }

            public String getPageCount() {
                return pageCount;
            }
        }
    }
}
