/*
 * A plain holder with no checks or defaults beyond Java's own. A new instance reads useful false,
 * changeId null and zero for the numbers, and status 0 means not started.
 */
package com.renvitix.lvcheng.track.music;

/**
 * Describe:播放服务的当前状态：useful 为 true 时其余字段有效；changeId 在换了一首时变化；
 * duration 和 progress 为毫秒；status 为播放状态 (0 未开始、1 播放中、2 暂停、3 播放完毕)。
 */
public class MusicInfo {
    private boolean useful;
    private String changeId;
    private int duration;
    private int progress;
    /**
     * Stored as given; values outside 0 to 3 are not rejected here.
     */
    private int status;

    public boolean isUseful() {
        return useful;
    }

    public void setUseful(boolean useful) {
        this.useful = useful;
    }

    public String getChangeId() {
        return changeId;
    }

    public void setChangeId(String changeId) {
        this.changeId = changeId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
