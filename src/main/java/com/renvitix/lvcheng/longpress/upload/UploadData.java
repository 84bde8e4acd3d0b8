/*
 * One media entry in the footprint publish request. addFootPrint builds these, and Gson serializes
 * them inside FootAddBean's uploadData array. Every field is a public String and also has a getter
 * and setter. fileType is "1" for image, "2" for audio and "3" for video. toString prints all nine
 * fields.
 */
package com.renvitix.lvcheng.longpress.upload;

public class UploadData {
    @Override
    public String toString() {
        return "UploadData{" +
                "fileType='" + fileType + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", fileName='" + fileName + '\'' +
                ", vedioHeadImg='" + vedioHeadImg + '\'' +
                ", isSource='" + isSource + '\'' +
                ", imgName480='" + imgName480 + '\'' +
                ", imgName960='" + imgName960 + '\'' +
                ", fileTag='" + fileTag + '\'' +
                ", sort='" + sort + '\'' +
                '}';
    }

    public String fileType;
    /**
     * Holds the duration for audio and video and "0" for images. vedioHeadImg holds the cover name
     * only for videos.
     */
    public String fileSize;
    public String fileName;
    public String vedioHeadImg;
    public String isSource;
    public String imgName480;
    public String imgName960;
    public String fileTag;
    /**
     * Copied unchanged from the cached file row's sort value.
     */
    public String sort;
    public String getFileTag() {
        return fileTag;
    }

    public void setFileTag(String fileTag) {
        this.fileTag = fileTag;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVedioHeadImg() {
        return vedioHeadImg;
    }

    public void setVedioHeadImg(String vedioHeadImg) {
        this.vedioHeadImg = vedioHeadImg;
    }

    public String getIsSource() {
        return isSource;
    }

    public void setIsSource(String isSource) {
        this.isSource = isSource;
    }

    public String getImgName480() {
        return imgName480;
    }

    public void setImgName480(String imgName480) {
        this.imgName480 = imgName480;
    }

    public String getImgName960() {
        return imgName960;
    }

    public void setImgName960(String imgName960) {
        this.imgName960 = imgName960;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
