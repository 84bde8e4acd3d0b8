/*
 * Row model for the offline package list, built from a local download record and filled through
 * setters. Every field, including the counts and the size, is kept as the string it was set to,
 * with no parsing or checks. Any arithmetic or comparison is left to whoever reads the row.
 */
package com.renvitix.lvcheng.mine.download;

/**
 * Describe:离线包列表的一行，由本地数据库的下载记录拼成：景区 id、名称、方言类型 ("1"-"5")、
 * 讲解数、总大小 (KB) 和是否下载完成 (isDownload "1")。
 */
public class DownloadData {
    private String id;
    private String title;
    private String type;
    private String num;
    private String size;
    private String isDownload;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(String isDownload) {
        this.isDownload = isDownload;
    }
}
