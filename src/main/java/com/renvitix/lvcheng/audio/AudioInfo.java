/*
 * Mutable carrier handed to AudioWife.init. The caller sets the source and where progress goes;
 * AudioWife zeroes the two time fields, then rewrites them while playing. The same object is sent
 * as each progress message's obj. AudioWife uses the uri only when a context is also set, and
 * otherwise uses audioPath.
 */
package com.renvitix.lvcheng.audio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

/**
 * Describe:一次播放的信息: 播放什么(uri/路径), 进度发给谁(handler, 消息号 code),
 * 播放中由 AudioWife 填入当前时间和总时长(毫秒)
 */
public class AudioInfo {
    private Context context;
    private Uri uri;
    private String audioPath;
    private String imagePath;
    private String pointId;
    private boolean isSpot;
    private Handler handler;
    /**
     * Becomes Message.what of every progress message, so the receiving handler can tell these
     * messages apart from its others.
     */
    private int code;
    private int currentTime;
    private int countTime;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setIsSpot(boolean isSpot) {
        this.isSpot = isSpot;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * AudioWife reads this once in init; to redirect messages during playback,
     * AudioWife.setHandler updates both this field and its own target.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /** 当前播放到的位置, 毫秒 */
    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    /** 总时长, 毫秒 */
    public int getCountTime() {
        return countTime;
    }

    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }

    @Override
    public String toString() {
        // Lists only the identifying and timing fields; context, uri and handler are left out of
        // the text.
        return "AudioInfo{" +
                "pointId='" + pointId + '\'' +
                ", audioPath='" + audioPath + '\'' +
                ", code=" + code +
                ", currentTime=" + currentTime +
                ", countTime=" + countTime +
                '}';
    }
}
