/*
 * Drives a capture page: a camera preview on sv_camera and one button whose action depends on the
 * mode kept in MyApplication.pageSelected, 0 for video and any other value for photo. A tap stops
 * a running recording, otherwise refuses once MyApplication.CountNum has reached 9, otherwise
 * starts a recording or takes a picture. The camera is opened by the first capture, not when the
 * surface appears, and is released when the surface goes away. Each saved file's path is sent by
 * added() as the "footmark" extra of the broadcast and counted in CountNum.
 */
package com.renvitix.lvcheng.ui.fragment;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.ui.view.BaseShort;
import com.renvitix.lvcheng.ui.view.CustomViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照/录像短首页面: 相机取景, 拍照模式按一下拍一张, 录像模式按一下开始、再按一下结束;
 * 得到的文件路径以 "footmark" 广播给发布页. 切到录音时翻到录音页
 */
public class PhotoPagerView extends BaseShort implements View.OnClickListener, SurfaceHolder.Callback {
	private static final String TAG = "PhotoPagerView";

	private RadioGroup rg_addfoot_type;
	private RadioButton rb_video;// 视短按钮
	private RadioButton rb_photo;// 图文按钮
	private RadioButton rb_record;// 录音按钮
	private TextView tv_take;// 拍照/录像按钮
	private SurfaceView sv_camera;
	private CustomViewPager vp_short;
	/**
	 * Null until the first capture opens it, and again after the surface is destroyed.
	 */
	private Camera camera;
	/**
	 * Non-null exactly while a recording runs; onClick and showMode read the recording state from
	 * it.
	 */
	private MediaRecorder recorder;
	/**
	 * Path of the current or last recording, kept so stopVideo can report or delete it.
	 */
	private String videoPath;

	/**
	 * vp_short is turned to page 1 when the record option is chosen.
	 */
	public PhotoPagerView(Context context, CustomViewPager vp_short) {
		super(context);
		this.vp_short = vp_short;
	}

	@Override
	protected View initView() {
		View view = View.inflate(mContext, R.layout.pager_photo, null);
		rg_addfoot_type = (RadioGroup) view.findViewById(R.id.rg_addfoot_type);
		rb_video = (RadioButton) view.findViewById(R.id.rb_video);
		rb_photo = (RadioButton) view.findViewById(R.id.rb_photo);
		rb_record = (RadioButton) view.findViewById(R.id.rb_record);
		tv_take = (TextView) view.findViewById(R.id.tv_take);
		sv_camera = (SurfaceView) view.findViewById(R.id.sv_camera);
		initData();
		return view;
	}

	@Override
	public void initData() {
		// Runs before the check listener is attached, so checking the saved mode's button here
		// does not go through it.
		showMode();
		sv_camera.getHolder().addCallback(this);
		tv_take.setOnClickListener(this);
		rg_addfoot_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb_video) {
					MyApplication.setPageSelected(0);
					showMode();
				} else if (checkedId == R.id.rb_photo) {
					MyApplication.setPageSelected(1);
					showMode();
				} else if (checkedId == R.id.rb_record) {
					// The record option keeps the saved mode and only turns the pager, without
					// animation.
					vp_short.setCurrentItem(1, false);
				}
			}
		});
	}

	/** 按 MyApplication 记下的模式 (0 录像, 1 拍照) 显示按钮 */
	private void showMode() {
		boolean video = MyApplication.pageSelected == 0;
		(video ? rb_video : rb_photo).setChecked(true);
		// While recording the button reads as a stop button whatever the mode.
		tv_take.setText(recorder != null ? "停止录像" : video ? "录像" : "拍照");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.tv_take) {
			return;
		}
		// Stopping comes first so a recording can always be ended, even at the limit.
		if (recorder != null) {
			stopVideo();
		} else if (MyApplication.CountNum >= 9) {
			ToastUtil.showToast("足迹内容已超上限");
		} else if (MyApplication.pageSelected == 0) {
			startVideo();
		} else {
			takePicture();
		}
	}

	private boolean openCamera() {
		if (camera == null) {
			try {
				camera = Camera.open();
				// Camera.open() with no argument opens the first back-facing camera, and its
				// preview is shown on this page's surface.
				camera.setPreviewDisplay(sv_camera.getHolder());
				camera.startPreview();
			} catch (Exception e) {
				Log.e(TAG, "no camera", e);
				// A camera opened before the failure is released and the field cleared, so the
				// next tap tries again.
				if (camera != null) {
					camera.release();
				}
				camera = null;
				ToastUtil.showToast("无法打开相机");
			}
		}
		return camera != null;
	}

	private void takePicture() {
		if (!openCamera()) {
			return;
		}
		try {
			// Only the JPEG callback is passed; its data is written to a new .jpg file.
			camera.takePicture(null, null, new Camera.PictureCallback() {
				@Override
				public void onPictureTaken(byte[] data, Camera c) {
					String path = newFile(".jpg");
					try (FileOutputStream out = new FileOutputStream(path)) {
						// A null picture still produces a file, an empty one, which is reported
						// like any other.
						out.write(data == null ? new byte[0] : data);
					} catch (IOException e) {
						Log.e(TAG, "cannot save " + path, e);
						// The preview stops once a picture is taken, so it is restarted whether or
						// not the file was saved; a failed save is not counted.
						c.startPreview();
						return;
					}
					added(path);
					c.startPreview();
				}
			});
		} catch (RuntimeException e) {
			Log.e(TAG, "takePicture", e);
		}
	}

	private void startVideo() {
		if (!openCamera()) {
			return;
		}
		// The path is chosen before recording so stopVideo and the failure path refer to the same
		// file.
		videoPath = newFile(".mp4");
		try {
			// MediaRecorder can only use the camera once it is unlocked, and releaseRecorder locks
			// it again; the setters below follow the order MediaRecorder requires: sources, then
			// output format, then encoders and file, then prepare and start.
			camera.unlock();
			recorder = new MediaRecorder();
			recorder.setCamera(camera);
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			recorder.setOutputFile(videoPath);
			recorder.setPreviewDisplay(sv_camera.getHolder().getSurface());
			recorder.prepare();
			recorder.start();
			// The photo and record options are off while recording, so the mode cannot change
			// under it.
			rb_photo.setEnabled(false);
			rb_record.setEnabled(false);
		} catch (Exception e) {
			Log.e(TAG, "cannot record", e);
			// On failure the recorder is dropped and the camera relocked, so recorder stays null
			// and the label reverts below.
			releaseRecorder();
			ToastUtil.showToast("无法录像");
		}
		showMode();
	}

	private void stopVideo() {
		boolean ok = true;
		try {
			// stop() throws when no usable data was recorded, for example when stopped right after
			// starting; that file is deleted and not reported.
			recorder.stop();
		} catch (RuntimeException e) {
			Log.e(TAG, "stop", e);
			ok = false;
			new File(videoPath).delete();
		}
		releaseRecorder();
		rb_photo.setEnabled(true);
		rb_record.setEnabled(true);
		showMode();
		if (ok) {
			added(videoPath);
		}
	}

	/**
	 * Releases the recorder and locks the camera back so pictures and the next recording can use
	 * it.
	 */
	private void releaseRecorder() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		if (camera != null) {
			camera.lock();
		}
	}

	private String newFile(String suffix) {
		// Files go in the root of external storage, named by the current time in milliseconds plus
		// the suffix.
		return new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + suffix).getAbsolutePath();
	}

	/** 告诉发布页多了一个文件 */
	private void added(String path) {
		// The same broadcast intent is reused, its "footmark" extra replaced each time.
		mboradCast.putExtra("footmark", path);
		mContext.sendBroadcast(mboradCast);
		MyApplication.CountNum++;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// A running recording is stopped first, which still saves and reports the clip; then the
		// camera is released so the next capture reopens it on the new surface.
		if (recorder != null) {
			stopVideo();
		}
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
