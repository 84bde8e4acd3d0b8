/*
 * Write-only description of one resource file sent when a footprint is edited: its id, type, name,
 * size, order, flags and a status of add, delete or sort. Every value is held as a string.
 */
package com.renvitix.lvcheng.common.service;

/**
 * Describe:修改足迹时提交的一个资源文件(状态 status: add 新增 / delete 删除 / sort 排序)
 */
public class UpDataFileBean {
    private String id;
    private String fileType;
    private String fileName;
    /**
     * Expected to be add, delete or sort; nothing here checks the value.
     */
    private String status;
    private String sort;
    private String fileSize;
    private String isSource;
    private String vedioHeadImg;

    public void setId(String id) {
        this.id = id;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setIsSource(String isSource) {
        this.isSource = isSource;
    }

    public void setVedioHeadImg(String vedioHeadImg) {
        this.vedioHeadImg = vedioHeadImg;
    }

    /**
     * Leaves out fileSize, isSource and vedioHeadImg, so log lines show only identity, type, name,
     * status and order.
     */
    @Override
    public String toString() {
        return "UpDataFileBean{" +
                "id='" + id + '\'' +
                ", fileType='" + fileType + '\'' +
                ", fileName='" + fileName + '\'' +
                ", status='" + status + '\'' +
                ", sort='" + sort + '\'' +
                '}';
    }
}
