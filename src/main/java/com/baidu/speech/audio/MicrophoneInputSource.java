package com.baidu.speech.audio;

import com.baidu.speech.MicrophoneInputStream;
import com.baidu.speech.core.BDSParamBase;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MicrophoneInputSource extends InputSource {
	protected String mAudioFilePath;

	// Inner Data
	private InputStream mInputStream;

	// READ_SIZE
	private final int READ_SIZE = 640;

	// Status
	private boolean isRecorder = false;

	// constructor
	public MicrophoneInputSource(HashMap<String, BDSParamBase> params) {
		try {

			// If either key is absent, the cast value is null and dereferencing it throws; the
			// outer catch turns that into ERROR code 5.
			float mPackageDuration = ((BDSParamBase.BDSFloatParam) params.get("mic_package_duration.float")).iValue;

			mAudioFilePath = (String) ((BDSParamBase.BDSObjectParam) params.get("mic_audio_file_path.string")).iValue;

			if (mAudioFilePath == null || mAudioFilePath.equals("")) {
				MicrophoneInputStream audioStream = new MicrophoneInputStream();
				audioStream.mills();
				mInputStream = audioStream;
				// For the live microphone, an empty read is not treated as the end; see read().
				isRecorder = true;
			} else if (mAudioFilePath.startsWith("#")) {
				Pattern pattern = Pattern.compile("^#(.*)[#.](.*?)\\(");
				Matcher matcher = pattern.matcher(mAudioFilePath);

				// An unmatched pattern leaves mInputStream null, and the check after the branches
				// records it as an open failure.
				if (matcher.find()) {
					String className = matcher.group(1);
					String methodName = matcher.group(2);

					try {
						Class<?> clazz = Class.forName(className);
						Method m = clazz.getMethod(methodName);
						mInputStream = (InputStream) m.invoke(null);
					} catch (Exception e) {
						e.printStackTrace();
						throw new IOException(e + "");
					}
				}

				isRecorder = false;
			} else if (mAudioFilePath.startsWith("res://")) {
				String file = mAudioFilePath.replaceFirst("res://", "").replaceFirst("/", "");
				mInputStream = this.getClass().getResourceAsStream("/" + file);
				isRecorder = false;
			} else if (mAudioFilePath.startsWith("asset://") || mAudioFilePath.startsWith("assets://")) {
				String file = mAudioFilePath.replaceFirst("^assets?://", "").replaceFirst("/", "");
				mInputStream = this.getClass().getResourceAsStream("/assets/" + file);
				isRecorder = false;
			} else {
				mInputStream = new FileInputStream(mAudioFilePath);
				isRecorder = false;
			}

			// Catches a resource lookup that returned null, or a reflection path that matched
			// nothing, and records it as ERROR code 5.
			if (mAudioFilePath != null && mInputStream == null) {
				mSourceStatus = SourceStatus.ERROR;
				mSourceErrorCode = 5;
				mSourceErrorDescription = "startRecording failed!  " + mAudioFilePath + " open failed";
			}
		} catch (Exception e) {
			mSourceStatus = SourceStatus.ERROR;
			mSourceErrorCode = 5;
			mSourceErrorDescription = "startRecording failed! "
					+ e.getMessage();
		}
	}

	// mark the source as open unless construction failed
	@Override
	protected void open() {
		// Only an ERROR recorded during construction keeps the source from opening; any other
		// status becomes OPEN.
		if (mSourceStatus != SourceStatus.ERROR) {
			mSourceStatus = SourceStatus.OPEN;
		}
	}

	// close input stream
	@Override
	protected void close() {
		// The status is set to CLOSED before closing. A failure switches it to ERROR with code 7
		// for the microphone or 8 otherwise, and the stream reference is dropped in every case.
		mSourceStatus = SourceStatus.CLOSED;

		try {
			if (mInputStream != null) {
				mInputStream.close();
				mInputStream = null;
			}
		} catch (Exception e) {
			mSourceStatus = SourceStatus.ERROR;
			mSourceErrorCode = isRecorder ? 7 : 8;
			mSourceErrorDescription = "startRecording failed! "
					+ e.getMessage();
		} finally {
			mInputStream = null;
		}
	}

	// read audio data from input stream
	@Override
	protected byte[] read() {
		if (mSourceStatus == SourceStatus.OPEN) {
			if (mInputStream != null) {
				try {
					byte[] buffer = new byte[READ_SIZE];
					int bufferLength = mInputStream.read(buffer, 0, buffer.length);
					// Non-positive reads from the microphone return null without changing status,
					// so BDSRecorder waits and polls again; other sources mark END instead.
					if (bufferLength > 0) {
						byte[] shortBuffer = new byte[bufferLength];
						System.arraycopy(buffer, 0, shortBuffer, 0, bufferLength);
						return shortBuffer;
					} else if(!isRecorder){
						mSourceStatus = SourceStatus.END;
					}
				} catch (Exception e) {
					mSourceStatus = SourceStatus.ERROR;
					// Read errors use code 6 for the microphone and 9 for other sources.
					mSourceErrorCode = isRecorder ? 6 : 9;
					mSourceErrorDescription = e.getMessage();
				}
			} else {
				mSourceStatus = SourceStatus.ERROR;
				mSourceErrorCode = isRecorder ? 6 : 9;
				mSourceErrorDescription = "inputstream is null.";
			}
		} else {
			mSourceStatus = SourceStatus.ERROR;
			mSourceErrorCode = isRecorder ? 6 : 9;
			mSourceErrorDescription = "InputSource open error: source not opened.";
		}
		return null;
	}
}
