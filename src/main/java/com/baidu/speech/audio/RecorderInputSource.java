/*
 * Records live microphone audio through Android AudioRecord as 16 kHz mono 16-bit PCM. open()
 * creates and starts the recorder, then probes with small reads to confirm data arrives; any
 * failure sets ERROR with code 5. read() returns up to 3200 bytes, which is 100 ms at 16000
 * samples × 2 bytes. close() stops and releases the recorder and sets CLOSED.
 */
package com.baidu.speech.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;

public class RecorderInputSource extends InputSource {
	// BUFFER
	private static final int DEFAULT_BUFFER_SIZE = 160 * 1024;

	// AudioRecorder
	private AudioRecord mAudioRecord = null;

	// AudioRecorder Parameters
	private int mSampleRate = 16000;

	// 录音时间:ms
	protected float mPackageDuration;

	// open AudioRecord
	@Override
	protected void open() {
		// Opening is allowed only from NOTOPEN, so a second open without a close flags an error.
		if (mSourceStatus != SourceStatus.NOTOPEN) {
			mSourceStatus = SourceStatus.ERROR;
			mSourceErrorCode = 5;
			mSourceErrorDescription = "RecorderInputSource open error: recorder still running.";
		} else {
			try {
				mAudioRecord = new AudioRecord(AudioSource.MIC, mSampleRate,
						AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
						DEFAULT_BUFFER_SIZE);
				if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
					startRecordingFail("");
				} else {
					mAudioRecord.startRecording();
					// OPEN is set before probing, so a failed probe overrides it with ERROR while
					// the recorder stays started; close() still releases it.
					mSourceStatus = SourceStatus.OPEN;
					// Tries up to 10 reads of 32 bytes and stops at the first positive result. len
					// sums every return value, including negative error codes, and the open fails
					// when the total is not positive.
					int retryCount = 10;
					int len = 0;
					for (int i = 0; i < retryCount; i++) {
						byte[] tByte = new byte[32];
						int read = mAudioRecord.read(tByte, 0, tByte.length);
						len += read;
						if (read > 0) {
							break;
						}
					}

					if (len <= 0) {
						startRecordingFail("");
					}
				}
			} catch (Exception e) {
				startRecordingFail(e.getMessage());
			}
		}
	}

	private void startRecordingFail(String str) {
		mSourceStatus = SourceStatus.ERROR;
		mSourceErrorCode = 5;
		mSourceErrorDescription = "startRecording failed! " + str;
	}

	// release AudioRecord
	@Override
	protected void close() {
		mSourceStatus = SourceStatus.CLOSED;

		if (mAudioRecord != null) {
			// stop() is called only on an initialized recorder; release() runs in any case.
			if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
				mAudioRecord.stop();
			}
			mAudioRecord.release();
			mAudioRecord = null;
		}
	}

	// read audio data from mAudioRecord.
	@Override
	protected byte[] read() {
		if (mSourceStatus == SourceStatus.OPEN) {
			if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
				byte[] buffer = new byte[3200];

				int bufferLength = mAudioRecord.read(buffer, 0, buffer.length);
				// A non-positive read returns null without changing status, so the caller sleeps
				// and polls again.
				if (bufferLength > 0) {

					byte[] shortBuffer = new byte[bufferLength];
					System.arraycopy(buffer, 0, shortBuffer, 0, bufferLength);
					return shortBuffer;
				}
			}
		} else {
			mSourceStatus = SourceStatus.ERROR;
			mSourceErrorCode = 6;
			mSourceErrorDescription = "RecorderInputSource open error: source not opened.";
		}
		return null;
	}
}
