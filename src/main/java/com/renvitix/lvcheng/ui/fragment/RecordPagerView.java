/*
 * Records one voice clip from a pager page. A tap on the start text moves the enum state from
 * START to STOP to USE through voiceState. Starting the recording begins MediaReocderOpt recording
 * and a Timer that posts to mHandler once a second; the handler counts the seconds, updates the
 * texts and stops on its own at the limit. Stopping releases the recorder, broadcasts the file
 * path, stores the length and raises the app-wide item count.
 */
package com.renvitix.lvcheng.ui.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.ui.view.BaseShort;
import com.renvitix.lvcheng.ui.view.CustomViewPager;
import com.renvitix.lvcheng.shortpress.util.MediaReocderOpt;
import com.renvitix.lvcheng.common.utils.ToastUtil;

import java.sql.Timestamp;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

/**
 * 录音短首页面
 */
public class RecordPagerView extends BaseShort implements View.OnClickListener {

	private RadioGroup rg_addfoot_type;

	private RadioButton rb_video;// 视短按钮
	private RadioButton rb_photo;// 图文按钮
	private RadioButton rb_record;// 录音按钮

	private GifImageView wv_gif;//语音动画
	private TextView tv_start;// 开始录音及时间显示
	private TextView tv_time;// 录音时间，单位秒
	private String PATH_NAME;//音频存储路径

	private ImageView iv_icon;

	private ViewPager vp_short;
	private TimerTask recordTask;//定时任务
	private Timer timer;
	/**
	 * Seconds recorded so far. It counts up from 0, and the handler stops recording once it has
	 * reached 180.
	 */
	private int COUNT_DOWN = 0;
	private boolean isPlay = true;
	private MediaReocderOpt mediaReocderOpt;
	/**
	 * Step of the tap cycle: START before the first tap, STOP while recording and USE after; a tap
	 * in USE goes to anewRecord.
	 */
	private AUDIO_USE mAudioUse;
	private boolean mIsSavaRecord = true;// 保存录音记录

	/**
	 * The Handler is built with no Looper argument, so its messages run on the thread that creates
	 * the page; this lets the Timer thread change the TextViews through it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 100:

					// Ticks come 1 second apart. The tick that raises 179 to 180 shows 0 seconds
					// left, and the next tick finds 180 and stops, about 180 seconds after the
					// start.
					if (COUNT_DOWN != 180) {
						COUNT_DOWN = COUNT_DOWN + 1;

						tv_start.setText("停止录音  " + "剩余" + (180 - COUNT_DOWN) + "秒");
						tv_time.setText(secToTime(COUNT_DOWN));
					} else {
						// voiceState() stops through recordOver(), which already cancels the timer.
						// The second cancel() changes nothing, since Timer.cancel() can be called
						// again without effect.
						voiceState();
						timer.cancel();
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * BaseShort's constructor runs initView and initData before vp_short is set here, so vp_short
	 * is null during them; it is read only later, inside the checked-change listener.
	 */
	public RecordPagerView(Context context , CustomViewPager vp_short) {
		super(context);
		this.vp_short = vp_short;
	}

	@Override
	protected View initView() {
		View view = View.inflate(mContext, R.layout.pager_record, null);
		rg_addfoot_type = (RadioGroup) view.findViewById(R.id.rg_addfoot_type);
		rb_video = (RadioButton) view.findViewById(R.id.rb_video);
		rb_photo = (RadioButton) view.findViewById(R.id.rb_photo);
		rb_record = (RadioButton) view.findViewById(R.id.rb_record);
		tv_start = (TextView) view.findViewById(R.id.tv_start);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		wv_gif = (GifImageView) view.findViewById(R.id.gif_luyin);

		rb_record.setChecked(true);

		initData();
		return view;
	}

	@Override
	public void initData() {

		tv_start.setText("开始录音");

		tv_start.setOnClickListener(this);
		rg_addfoot_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Re-checking rb_record calls this listener again with its own id, which falls to
				// default, so the radio group keeps showing this page.
				switch (checkedId){
					case R.id.rb_video:
						MyApplication.setPageSelected(0);
						rb_record.setChecked(true);
						vp_short.setCurrentItem(0, false);
						break;
					case R.id.rb_photo:
						MyApplication.setPageSelected(1);
						rb_record.setChecked(true);
						vp_short.setCurrentItem(0, false);
						break;

					default:
						break;
				}
			}
		});

		// The file name is the current epoch time in milliseconds; the path is chosen once and
		// used for the whole life of the page.
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		long timeDate = ts.getTime();
		PATH_NAME = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/" + timeDate + ".amr";
		mediaReocderOpt = new MediaReocderOpt();
		mAudioUse = AUDIO_USE.START;

		mediaReocderOpt.Init(PATH_NAME);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.tv_start:

				// Both taps, the one that starts and the one that stops, need
				// MyApplication.CountNum below 9; each finished recording adds 1 to it.
				if (MyApplication.CountNum < 9){
					if (mIsSavaRecord) {	//判断是否已达录音上限
						voiceState();
					} else {
						ToastUtil.showToast("语音录制已超上限");
					}
				} else {
					ToastUtil.showToast("足迹内容已超上限");
				}

				break;
		}
	}

	private  void voiceState(){

		switch (mAudioUse){

			case START:

				startRecord();
				wv_gif.setImageResource(R.drawable.audio_play);
				AnimationDrawable anim = (AnimationDrawable) wv_gif.getDrawable();
				anim.start();
				break;

			case STOP:

				recordOver();

				//发送广播，发布足迹
				mboradCast.putExtra("footmark", PATH_NAME);
				mContext.sendBroadcast(mboradCast);

				MyApplication.setTime(COUNT_DOWN);
				MyApplication.CountNum++;

				wv_gif.clearAnimation();
				wv_gif.setImageResource(R.mipmap.wave01);
				break;

			case USE:

				anewRecord();
				break;
		}

	}

	/**
	 * Photo and video are disabled so the pager cannot be switched mid-recording. The task is
	 * scheduled with 0 delay, so the first tick arrives at once and shows 1 second.
	 */
	private void startRecord(){

		tv_time.setText(secToTime(COUNT_DOWN));
		timer = new Timer();

		rb_photo.setEnabled(false);
		rb_video.setEnabled(false);
		recordTime();
		mediaReocderOpt.StartRecording();
		timer.schedule(recordTask, 0, 1000);
		mAudioUse = AUDIO_USE.STOP;

	}

	/**
	 * The timer is cancelled before the recorder stops, so no more ticks reach the handler.
	 */
	private void recordOver(){

		// COUNT_DOWN counts up, so this shows the elapsed ticks, the length recorded.
		tv_start.setText("录音完成  " + COUNT_DOWN + "秒");
		tv_time.setText(secToTime(COUNT_DOWN));
		timer.cancel();

		rb_photo.setEnabled(true);
		rb_video.setEnabled(true);

		mediaReocderOpt.StopRecording();
		mAudioUse = AUDIO_USE.USE;
		mediaReocderOpt.Destory();
	}

	private void anewRecord(){

	}

	private enum AUDIO_USE {
		START, STOP, USE
	}


	/**
	 * The task only posts message 100 to mHandler; counting and view changes happen in
	 * handleMessage, not on the Timer thread.
	 */
	private void recordTime() {

		if (recordTask != null) {
			recordTask.cancel();
		}

		if (recordTask == null) {
			recordTask = new TimerTask() {
				@Override
				public void run() {
					//使用Handler发送消息给handleMessage处理事件
					Message message = new Message();
					message.what = 100;
					mHandler.sendMessage(message);
				}
			};
		}

	}



	/**
	 * Formats seconds as minutes′seconds″: 0 or less gives 00′00″, 75 gives minute 1 and second
	 * 15, "01′15″", and from 100 hours up it returns 99:59:59.
	 */
	public static String secToTime(int time) {
		String timeStr = null;
		int hour = 0;
		int minute = 0;
		int second = 0;
		if (time <= 0)
			return "00′00″";
		else {
			minute = time / 60;
			if (minute < 60) {
				second = time % 60;
				timeStr = unitFormat(minute) + "′" + unitFormat(second) + "″";
			} else {
				hour = minute / 60;
				if (hour > 99)
					return "99:59:59";
				minute = minute % 60;
				second = time - hour * 3600 - minute * 60;
				timeStr = unitFormat(minute) + "′" + unitFormat(second) + "″";
			}
		}
		return timeStr;
	}

	/**
	 * Pads 0 to 9 to two digits, so 5 becomes "05"; 10 and above, and negatives, come back as
	 * plain decimal.
	 */
	public static String unitFormat(int i) {
		String retStr = null;
		if (i >= 0 && i < 10)
			retStr = "0" + Integer.toString(i);
		else
			retStr = "" + i;
		return retStr;
	}

}
