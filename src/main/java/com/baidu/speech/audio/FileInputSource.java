/*
 * Reads audio in chunks of up to 512 bytes from a stream chosen by mAudioFilePath: a classpath
 * resource, a resource under /assets/, the result of a static no-argument method named in the
 * path, or a plain file. open() must succeed before read() is called. read() returns trimmed
 * copies, sets END when the stream yields no bytes and ERROR on failure. close() releases the
 * stream and sets CLOSED, or ERROR if closing throws.
 */
package com.baidu.speech.audio;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileInputSource extends InputSource {
	// BUFFER
	private static final int RECORDER_BUFFER_SIZE = 512;

	protected String mAudioFilePath;

	// Inner Data
	private InputStream mFileHandler;

	// open FileHandler
	@Override
	protected void open() {
		// Opening is allowed only from NOTOPEN. A null or empty path leaves the status unchanged,
		// so a later read reports "source not opened".
		if (mSourceStatus != SourceStatus.NOTOPEN) {
			mSourceStatus = SourceStatus.ERROR;
			mSourceErrorCode = 5;
			mSourceErrorDescription = "FileInputSource open error: file still openning.";
		} else if (mAudioFilePath != null && !mAudioFilePath.equals("")) {
			try {
				mFileHandler = createMicrophoneInputStream(mAudioFilePath);
				// A missing resource comes back as null, and it is turned into an IOException so
				// it lands in the error branch with code 5.
				if (mFileHandler == null) {
					throw new IOException("no stream for " + mAudioFilePath);
				}
				mSourceStatus = SourceStatus.OPEN;
			} catch (Exception e) {
				mFileHandler = null;
				mSourceStatus = SourceStatus.ERROR;
				mSourceErrorCode = 5;
				mSourceErrorDescription = "FileInputSource open error: " + e.getMessage();
			}
		}
	}

	// close FileHandler
	@Override
	protected void close() {
		// CLOSED is set first. If closing throws, the status becomes ERROR with code 7, and the
		// finally block drops the handle either way.
		mSourceStatus = SourceStatus.CLOSED;
		try {
			if (mFileHandler != null) {
				mFileHandler.close();
				mFileHandler = null;
			}
		} catch (IOException e) {
			mSourceStatus = SourceStatus.ERROR;
			mSourceErrorCode = 7;
			mSourceErrorDescription = "FileInputSource close error: " + e.getMessage();
		} finally {
			mFileHandler = null;
		}
	}

	// read audio data from file
	@Override
	protected byte[] read() {
		if (mSourceStatus == SourceStatus.OPEN) {
			try {
				byte[] buffer = new byte[RECORDER_BUFFER_SIZE];
				int bufferLength = mFileHandler.read(buffer, 0, buffer.length);
				// A return of -1 (end of stream) or 0 is treated as the end of the file.
				if (bufferLength > 0) {
					// The copy holds only the bytes read, so a final 200-byte read yields a
					// 200-byte array.
					byte[] shortBuffer = new byte[bufferLength];
					System.arraycopy(buffer, 0, shortBuffer, 0, bufferLength);
					return shortBuffer;
				} else {
					mSourceStatus = SourceStatus.END;
				}
			} catch (IOException e) {
				mSourceStatus = SourceStatus.ERROR;
				mSourceErrorCode = 9;
				mSourceErrorDescription = "FileInputSource read error: " + e.getMessage();
			}
		} else {
			mSourceStatus = SourceStatus.ERROR;
			mSourceErrorCode = 9;
			mSourceErrorDescription = "FileInputSource open error: source not opened.";
		}
		return null;
	}

	public InputStream createMicrophoneInputStream(String path) throws Exception {
		try {
			InputStream inputStream = null;

			if (path.startsWith("res://")) {
				String file = path.replaceFirst("res://", "").replaceFirst("/", "");
				inputStream = this.getClass().getResourceAsStream("/" + file);
			} else if (path.startsWith("asset://")) {
				String file = path.replaceFirst("asset://", "").replaceFirst("/", "");
				inputStream = this.getClass().getResourceAsStream("/assets/" + file);
			} else if (path.startsWith("#")) {
				// Splits "#com.x.Src#open()" into class "com.x.Src" and method "open": the greedy
				// first group runs to the last '.' or '#' before '('. If there is no match, the
				// stream stays null and open() reports an error.
				Pattern pattern = Pattern.compile("^#(.*)[#.](.*?)\\(");
				Matcher matcher = pattern.matcher(path);

				if (matcher.find()) {
					String className = matcher.group(1);
					String methodName = matcher.group(2);

					try {
						Class<?> clazz = Class.forName(className);
						Method m = clazz.getMethod(methodName);
						inputStream = (InputStream) m.invoke(null);
					} catch (Exception e) {
						throw new Exception("invoke " + path + " failed", e);
					}
				}
			} else {
				inputStream = new FileInputStream(path);
			}

			return inputStream;
		} catch (Exception e) {
			// Every failure is rethrown with the path appended, keeping the original exception as
			// its cause.
			throw new Exception(", file: " + path, e);
		}
	}
}
