/*
 * Read-only footprint returned after a successful edit: id, page URL, position, city, share time
 * and count, a tag and the list of its files, all as strings except the list. There are no
 * setters, so the values are filled by some means other than calls on this class.
 */
package com.renvitix.lvcheng.common.service;

import java.util.List;

/**
 * Describe:修改足迹(foot_updata)成功后返回的足迹
 */
public class Updata {
    private String id;
    private String htmlUrl;
    /**
     * Latitude and longitude arrive as strings, unlike the doubles in LocationInfo, so callers
     * must parse them.
     */
    private String lat;
    private String lng;
    private String city;
    private String shareTime;
    private String shareCount;
    private String footTag;
    /**
     * Stays null when the field was never filled, so check it before iterating.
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
     * One stored file of the footprint; unlike UpDataFileBean it has no status and adds
     * imgName1280.
     */
    public static class UploadDataBean {
        private String id;
        private String fileType;
        private String fileName;
        private String fileSize;
        private String imgName1280;
        private String vedioHeadImg;
        private String sort;

        public String getId() {
            return id;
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

        public String getImgName1280() {
            return imgName1280;
        }

        public String getVedioHeadImg() {
            return vedioHeadImg;
        }

        public String getSort() {
            return sort;
        }
    }
}
