package com.renvitix.lvcheng.shortpress.util;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Describe: microphone recorder of the quick footprint. Init sets the output file; each
 * StartRecording records into it afresh (AMR for a ".amr" path, AAC otherwise) until
 * StopRecording, and Destory frees the recorder. Start may follow Stop or Destory again.
 */
public class MediaReocderOpt {

    private static final String TAG = "MediaReocderOpt";

    private MediaRecorder mRecorder;
    private String mPath;
    private boolean mRecording = false;

    public void Init(String path) {
        this.mPath = path;
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    public void StartRecording() {
        if (mPath == null) {
            return;
        }
        release();
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (mPath.toLowerCase().endsWith(".amr")) {
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            } else {
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mRecorder.setAudioSamplingRate(44100);
                mRecorder.setAudioEncodingBitRate(96000);
            }
            mRecorder.setOutputFile(mPath);
            mRecorder.prepare();
            mRecorder.start();
            mRecording = true;
        } catch (IOException e) {
            Log.e(TAG, "start failed: " + e.getMessage());
            release();
        } catch (RuntimeException e) {
            // No microphone, or the permission was refused.
            Log.e(TAG, "start failed: " + e.getMessage());
            release();
        }
    }

    public void StopRecording() {
        if (mRecorder != null && mRecording) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // Stopped right after starting: nothing usable was written.
                Log.e(TAG, "stop failed: " + e.getMessage());
            }
            mRecording = false;
        }
    }

    public void Destory() {
        release();
    }

    private void release() {
        if (mRecorder != null) {
            if (mRecording) {
                StopRecording();
            }
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
        }
        mRecording = false;
    }
}
