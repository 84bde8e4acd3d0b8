/*
 * Captures audio on a background thread and hands each chunk, its loudness and any error to native
 * callbacks. startRecorder builds a MicrophoneInputSource from the parameter map and opens it. If
 * opening fails, it reports the error, clears the recording flag and drops the source. Otherwise a
 * worker thread loops on read(), pushing data and level until the source ends, fails or the flag
 * is cleared. The volatile mIsRecording flag is shared between caller and worker, and stopRecorder
 * clears it and joins the thread.
 */
package com.baidu.speech.audio;

import com.baidu.speech.core.BDSParamBase;
import com.baidu.speech.core.LogUtil;

import java.io.InputStream;
import java.util.HashMap;

public class BDSRecorder {
	// InputSource
	private InputSource mInputSource;
	private InputStream mInputStream;
	// Inner Thread
	private Thread mInputSourceThread;

	// Status
	private volatile boolean mIsRecording;

	/**
	 * 获取BDSRecorder实例
	 */
	public static BDSRecorder newRecorder() {
		LogUtil.log_d("Init new recorder instance");
		return new BDSRecorder();
	}

	public void prepareRecorder() {
		LogUtil.log_d("MISSING IMPLEMENTATION BDSRecorder: public void prepareRecorder()");
	}

	/**
	 * 启动Mic Input Source实例
	 */
	public void startRecorder(HashMap<String, BDSParamBase> params) {
		// A second start while the flag is still set does nothing, so at most one worker runs per
		// recorder.
		if (!mIsRecording) {
			mIsRecording = true;
			// new a MicrophoneInputSource and config
			initConfig(params);
			startRecorderHelper();
		}
	}

	/**
	 * 配置Mic Input Source参数
	 */
	private void initConfig(HashMap<String, BDSParamBase> params) {
		mInputSource = new MicrophoneInputSource(params);
	}

	/**
	 * 启动Mic Input Source实例 - Helper
	 */
	private void startRecorderHelper() {
		// 准备Mic Input Source，设置资源
		mInputSource.open();
		// Input Source状态非OPEN则报错
		if (mInputSource.mSourceStatus != InputSource.SourceStatus.OPEN) {
			// Clearing the flag and the field after an open failure lets a later startRecorder
			// call try again from scratch.
			recorderError(mInputSource.mSourceErrorCode, mInputSource.mSourceErrorDescription);
			mIsRecording = false;
			mInputSource.close();
			mInputSource = null;
		} else {
			// 数据处理线程
			final InputSource source = mInputSource;
			mInputSourceThread = new Thread() {
				@Override
				public void run() {
					try {
						if (mInputSource.mSourceStatus == InputSource.SourceStatus.OPEN) {
							while (mIsRecording) {
								byte[] buffer = mInputSource.read();
								if (buffer != null && buffer.length > 0) {
									pushAudioData(buffer);
									long power = computePower(buffer, buffer.length);
									currentLevel(power);
									if (mInputSource instanceof FileInputSource) {
										// Paces file playback. A 512-byte buffer gives 512 / 32 =
										// 16, then 16 * 0.8 = 12.8, cast to a 12 ms sleep; the
										// division is integer, so 500 bytes also gives 15 * 0.8 =
										// 12.
										Thread.sleep((long) (buffer.length / 32 * 0.8));
									}
								} else {
									switch (mInputSource.mSourceStatus) {
									case END:
										mIsRecording = false;
										// An empty array is pushed to tell the native side the
										// stream has ended.
										byte[] stopMessage = new byte[0];
										pushAudioData(stopMessage);
										break;
									case ERROR:
										mIsRecording = false;
										recorderError(mInputSource.mSourceErrorCode, mInputSource.mSourceErrorDescription);
										break;
									default:
										// The source is open but returned nothing, so the loop
										// waits 20 ms before polling again.
										Thread.sleep(20);
										break;
									}
								}
							}
						}
					} catch (Exception e) {
						// Any exception, including an interrupted sleep, is reported with code 5,
						// and the source is still closed below.
						recorderError(5, e.getMessage());
					} finally {
						source.close();
						if (mInputSource == source) {
							mInputSource = null;
						}
					}
				}
			};

			mIsRecording = true;
			mInputSourceThread.start();
		}
	}

	/**
	 * 停止Mic Input Source实例
	 */
	public void stopRecorder() {
		// Clearing the flag ends the worker loop at its next check. join then waits for the
		// worker's finally block, so the source is closed before this returns.
		mIsRecording = false;
		if (mInputSourceThread != null) {
			try {
				mInputSourceThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mInputSourceThread = null;
		}
	}

	/**
	 * Decodes little-endian 16-bit samples: the low byte is masked, and the signed high byte is
	 * shifted. For example, bytes 0x34, 0x12 give 0x1234 = 4660. An odd trailing byte is dropped
	 * by rawSize / 2.
	 */
	protected long computePower(byte[] rawBuffer, int rawSize) {
		short shortBuffer[] = new short[rawSize / 2];
		for (int i = 0; i < shortBuffer.length; i++) {
			shortBuffer[i] = (short) (((rawBuffer[i * 2 + 1] << 8) | (rawBuffer[i * 2 + 0] & 0xFF)));
		}
		return computePower(shortBuffer, shortBuffer.length);
	}

	/**
	 * Root mean square over every second sample, capped at 512 samples. For 320 shorts, size = 160
	 * and indices 0, 2, …, 318 are used. volume / size is integer division before the sqrt. Null
	 * input or fewer than two samples yields 0.
	 */
	private static long computePower(short[] audioData, int size) {
		long ret = 0;
		if (audioData != null) {
			int step = 2;
			size = Math.min(size / step, 512);
			if (size > 0) {

				long volume = 0;

				for (int i = 0; i < size; i++) {
					volume += audioData[i * step] * audioData[i * step];
				}

				ret = (long) Math.sqrt(volume / size);
			}
		}
		return ret;
	}

	private static native void recorderError(int errorCode, String description);

	private static native void currentLevel(float level);

	private static native void pushAudioData(byte[] data);

}
