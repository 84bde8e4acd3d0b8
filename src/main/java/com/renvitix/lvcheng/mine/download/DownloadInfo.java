/*
 * Progress message pairing a scenic area id with a completion percentage; the setter stores any
 * int as given, without clamping it to 0-100.
 */
package com.renvitix.lvcheng.mine.download;

/**
 * Describe:下载进度消息：景区 id 和已完成的百分比 (0-100)。
 */
public class DownloadInfo {
    private String id;
    private int progress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
