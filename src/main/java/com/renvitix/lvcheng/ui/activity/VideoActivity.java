/*
 * Plays a local video file whose path arrives in the launching intent's "video" extra, and lets
 * the user delete it. The view and the controller are wired up once in onCreate, and all work
 * after that happens in onClick. Play starts the file only when the path is non-empty and the file
 * exists. Delete removes the file, returns the path to the caller with RESULT_OK and lowers the
 * shared count in LvChengApplication before closing.
 */
package com.renvitix.lvcheng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.global.LvChengApplication;

import java.io.File;

/**
 * 视频播放界面
 */
public class VideoActivity extends BaseActivity implements View.OnClickListener {

	private VideoView vv_video;
	private TextView btn_delete;
	private ImageButton ib_back;
	private ImageButton ib_play;
	private String path;
	private MediaController mediaco;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initView() {
		setContentView(R.layout.activity_video);
		vv_video = (VideoView) findViewById(R.id.vv_video);
		btn_delete = (TextView) findViewById(R.id.tv_buttom_delect);
		ib_back = (ImageButton) findViewById(R.id.ib_buttom_back);
		ib_play = (ImageButton) findViewById(R.id.ib_buttom_play);
	}

	private void initData() {
		mediaco = new MediaController(this);
		ib_back.setOnClickListener(this);
		ib_play.setOnClickListener(this);
		// May be null when the extra is absent. The play branch checks for null and empty, and the
		// delete branch checks for null.
		path = getIntent().getStringExtra("video");
		btn_delete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_buttom_back:
			finish();
			break;

		case R.id.ib_buttom_play:
			if (!TextUtils.isEmpty(path)) {
				File videoFile = new File(path);
				if (videoFile.exists()) {
					vv_video.setVideoPath(videoFile.getAbsolutePath());
					// The controller is linked both ways, to the view and to the player, on every
					// play click, so its controls act on this VideoView.
					vv_video.setMediaController(mediaco);
					mediaco.setMediaPlayer(vv_video);
					vv_video.requestFocus();
					vv_video.start();
				}
			}
			break;
		case R.id.tv_buttom_delect:
			if (path != null) {
				File file = new File(path);
				file.delete();//删除文件
			}
			// The result carries the path that was deleted (or null), so the calling screen can
			// tell which video was removed.
			Intent intent = new Intent();
			intent.putExtra("video", path);
			setResult(Activity.RESULT_OK, intent);
			// The count is lowered on every delete click, whether or not a file was found.
			LvChengApplication.CountNum -= 1;
			finish();
			break;
		}
	}
}
