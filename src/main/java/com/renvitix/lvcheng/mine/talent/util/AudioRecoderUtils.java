package com.renvitix.lvcheng.mine.talent.util;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Describe: records the talent's voice clip with MediaRecorder (AMR, from the microphone) into
 * lvcheng/record on external storage. While recording, the listener gets the loudness in dB and
 * the elapsed time in ms every 100 ms, and the saved file's path when it stops. The last clip's
 * path stays available until delectRecordFile().
 */
public class AudioRecoderUtils {

    private static final String TAG = "AudioRecoderUtils";
    private static final int UPDATE_INTERVAL = 100;

    private String folderPath;
    /**
     * Path of the clip being recorded or last recorded; "" when there is none.
     */
    private String filePath = "";
    private MediaRecorder mMediaRecorder;
    private long startTime;
    private OnAudioStatusUpdateListener audioStatusUpdateListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mUpdateStatusTimer = new Runnable() {
        @Override
        public void run() {
            updateStatus();
        }
    };

    public AudioRecoderUtils() {
        this(Environment.getExternalStorageDirectory() + "/lvcheng/record/");
    }

    private AudioRecoderUtils(String folderPath) {
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        this.folderPath = folderPath;
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.audioStatusUpdateListener = listener;
    }

    /**
     * Starts a new clip; a clip still recording is stopped and kept first.
     */
    public void startRecord() {
        if (mMediaRecorder != null) {
            stopRecord();
        }
        filePath = folderPath + System.currentTimeMillis() + ".amr";
        try {
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.setMaxDuration(1000 * 60 * 10);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            startTime = SystemClock.elapsedRealtime();
            updateStatus();
        } catch (IOException e) {
            Log.e(TAG, "record failed: " + e.getMessage());
            abandon();
        } catch (RuntimeException e) {
            // No microphone, or the permission was refused.
            Log.e(TAG, "record failed: " + e.getMessage());
            abandon();
        }
    }

    /**
     * Ends the clip and reports its path to the listener (a clip too short to save is dropped).
     */
    public void stopRecord() {
        if (mMediaRecorder == null) {
            return;
        }
        mHandler.removeCallbacks(mUpdateStatusTimer);
        try {
            mMediaRecorder.stop();
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            if (audioStatusUpdateListener != null) {
                audioStatusUpdateListener.onStop(filePath);
            }
        } catch (RuntimeException e) {
            // stop() right after start() has no audio to save.
            Log.e(TAG, "stop failed: " + e.getMessage());
            abandon();
        }
    }

    /**
     * Path of the last clip, "" when none.
     */
    public String getRecordVoice() {
        return filePath;
    }

    /**
     * Deletes the last clip's file (stopping it first if it is still recording).
     */
    public void delectRecordFile() {
        if (mMediaRecorder != null) {
            mHandler.removeCallbacks(mUpdateStatusTimer);
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                // Nothing recorded yet.
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (filePath != null && filePath.length() > 0) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
        filePath = "";
    }

    private void abandon() {
        mHandler.removeCallbacks(mUpdateStatusTimer);
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.reset();
            } catch (RuntimeException e) {
                // Already unusable.
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (filePath.length() > 0) {
            new File(filePath).delete();
        }
        filePath = "";
    }

    /**
     * Reports loudness (20·log10 of the peak amplitude, 0 when silent) and elapsed time.
     */
    private void updateStatus() {
        if (mMediaRecorder == null) {
            return;
        }
        double db = 0;
        try {
            int ratio = mMediaRecorder.getMaxAmplitude();
            if (ratio > 1) {
                db = 20 * Math.log10(ratio);
            }
        } catch (RuntimeException e) {
            db = 0;
        }
        if (audioStatusUpdateListener != null) {
            audioStatusUpdateListener.onUpdate(db, SystemClock.elapsedRealtime() - startTime);
        }
        mHandler.postDelayed(mUpdateStatusTimer, UPDATE_INTERVAL);
    }

    public interface OnAudioStatusUpdateListener {
        /**
         * @param db   loudness of the last 100 ms
         * @param time time recorded so far, in ms
         */
        void onUpdate(double db, long time);

        /**
         * @param filePath the saved clip
         */
        void onStop(String filePath);
    }
}
