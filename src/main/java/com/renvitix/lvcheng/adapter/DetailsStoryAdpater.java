/*
 * Binds a list of voice stories to rows with a play button and runs one shared audio service
 * intent for whichever row is playing. A click starts, stops or switches playback, writes the new
 * icons and elapsed time into the row's VoicesBean, and then calls notifyDataSetChanged so every
 * row redraws from its bean. While a row plays, the handler posts a message to itself once a
 * second. Each tick copies MyApplication.audio_time into that row's counter until it equals the
 * voice length, and then resets the row. The fields isPlay, isPlayVideo and mHolder are shared by
 * the click handler, the ticks, stopVideo and destroyVideo, and destroyVideo must be the last call
 * made on the adapter.
 */
package com.renvitix.lvcheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bean.DetailsReturnBean.DataBean.VoicesBean;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.app.MyApplication;

import java.util.List;

/**
 * 详情页故事适配器
 */
public class DetailsStoryAdpater extends BaseAdapter {
	private LayoutInflater inflater;
	private List<VoicesBean> voicesList;
	/**
	 * Views of the playing row, which the ticks and stopVideo update directly without a redraw; a
	 * click that stops playback sets it to null.
	 */
	private ViewHolder mHolder;
	/**
	 * Position of the playing row, or -1 when none plays; ticks that carry any other position are
	 * dropped.
	 */
	private int isPlayVideo = -1;

	/**
	 * True when nothing plays, so the next click starts playback; when false, a click either stops
	 * the same row or switches to another one.
	 */
	private boolean isPlay = true;
	/**
	 * The one intent from MyApplication.audioIntent, reused for every start and stop, so its
	 * extras are overwritten on each start.
	 */
	private Intent intent;
	/**
	 * Position that is resumed when a bean arrives flagged as playing; it comes from the caller,
	 * not from the row being drawn.
	 */
	private int index_postion;
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Message 999 carries the row position in arg1, and a tick for a row that is no longer
			// playing ends its chain here.
			if( mHolder == null || msg.arg1 !=isPlayVideo )return;
			VoicesBean bean = (VoicesBean) getItem(isPlayVideo);
			int audioLen = bean.getVoiceLengthI();
			switch (msg.what) {
			case 999:
				// Playback counts as running until the global time equals the length exactly, e.g.
				// length 125 shows 02′04″ while audio_time is 124, and the reset runs once it
				// reaches 125.
				if (MyApplication.audio_time != audioLen) {
					// If playback was stopped in the meantime, the tick neither updates nor
					// reschedules, so its chain ends.
					if (!isPlay) {
						// The list is a MyListView that lays out every row, so getChildAt(position)
						// reaches the playing row.
						TextView textview = (TextView) mListView
								.getChildAt(isPlayVideo).findViewById(
										R.id.tv_story_num);
						textview.setText(secToTime(MyApplication.audio_time));
						// Reposts the same position one second later, which keeps the counter
						// ticking.
						mHandler.sendMessageDelayed(
								Message.obtain(mHandler, 999, isPlayVideo, 0),
								1000);
					}
				} else {
					// On completion the icons are reset on the visible views and on the bean, so
					// the notifyDataSetChanged redraw keeps them.
					isPlay = true;
					mHolder.ib_play
							.setImageResource(R.mipmap.shouyelay_button);
					mHolder.iv_musicicon.setImageResource(R.mipmap.shouyeanting);
					mHolder.tv_story_num.setText("00′00″");
					bean.setIb_play(R.mipmap.shouyelay_button);
					bean.setShouyelay(R.mipmap.shouyeanting);
					bean.setPlayTime(0);
					MyApplication.GlobalContext.stopService(intent);
					isPlayVideo=-1;
					notifyDataSetChanged();
				}
				break;
			}
		};
	};
	/**
	 * Used only to find the playing row's view by index for the per-second counter.
	 */
	private ListView mListView;

	public DetailsStoryAdpater(List<VoicesBean> voicesList, int index_postion,  ListView listView,Context mContext) {
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.voicesList = voicesList;
		this.index_postion = index_postion;
		intent = MyApplication.audioIntent;
		this.mListView=listView;
	}

	@Override
	public int getCount() {
		return voicesList.size();
	}

	@Override
	public Object getItem(int position) {
		return voicesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null;
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_details_story, parent,
					false);
			vHolder.iv_musicicon = (ImageView) convertView
					.findViewById(R.id.iv_musicicon);
			vHolder.tv_story_time = (TextView) convertView
					.findViewById(R.id.tv_story_time);
			vHolder.tv_story_titile = (TextView) convertView
					.findViewById(R.id.tv_story_titile);
			vHolder.tv_story_info = (TextView) convertView
					.findViewById(R.id.tv_story_info);
			vHolder.ib_play = (ImageButton) convertView
					.findViewById(R.id.ib_play);
			vHolder.tv_story_num = (TextView) convertView
					.findViewById(R.id.tv_story_num);
			convertView.setTag(vHolder);

		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		// Rows are drawn entirely from bean state (icons, play time), which is why the click code
		// edits beans and then calls notifyDataSetChanged.
		final VoicesBean voicesBean = voicesList.get(position);
		if (voicesBean == null)
			return convertView;
		vHolder.tv_story_titile.setText(voicesBean.getVoiceTitle());
		vHolder.tv_story_info.setText(voicesBean.getAuthorName());
		// The length is stored as a string; a value that is not numeric makes Integer.parseInt
		// throw while binding.
		vHolder.tv_story_time.setText(secToTime(Integer.parseInt(voicesBean
				.getVoiceLength())));
		vHolder.iv_musicicon.setImageResource(voicesBean.getShouyelay());
		vHolder.ib_play.setImageResource(voicesBean.getIb_play());
		vHolder.tv_story_num.setText(secToTime(voicesBean.getPlayTime()));
		// A bean flagged as playing restarts the tick chain; the flag is cleared at once so later
		// redraws do not start a second chain.
		if (voicesBean.getIs_Play()) {
			isPlay = false;
			isPlayVideo = index_postion;
			mHolder = vHolder;
			mHandler.sendMessage(Message.obtain(mHandler, 999, index_postion, 0));
			voicesBean.setIs_Play(false);
		}

		// AudioClick captures this row's bean as data at bind time, so each click acts on the bean
		// it was bound with.
		vHolder.ib_play.setOnClickListener(new AudioClick(position,
				voicesBean, vHolder, intent) {
			@Override
			public void onClick(View v) {
				// Clicks within one second of the last accepted click are ignored.
				if (Utils.isFastDoubleClick()) {
					return;
				}
				// Three cases: nothing plays, so start this row; this row plays, so stop it;
				// another row plays, so reset that row's bean and start this one.
				if (isPlay) {
					data.setShouyelay(R.mipmap.shouyelay);
					data.setIb_play(R.mipmap.shouyeanting_button);
					data.setPlayTime(0);
					MyApplication.audioUrl = voicesBean.getVoiceUrl();
					mHolder = vHolder;
					isPlayVideo = position;
					isPlay = false;
					// The service receives MSG 1, the length as NUM, and PATH as API.imgBaseUrl
					// joined to the voice URL.
					intent.putExtra("MSG", 1);
					intent.putExtra("NUM", voicesBean.getVoiceLength());
					intent.putExtra("PATH",API.imgBaseUrl
							+ voicesBean.getVoiceUrl());
					MyApplication.GlobalContext.startService(intent);
					mHandler.sendMessage(Message.obtain(mHandler, 999, position,
							0));
				} else {
					if (isPlayVideo == position) {
						MyApplication.audioisPlay = false;
						data.setIb_play(R.mipmap.shouyelay_button);
						data.setShouyelay(R.mipmap.shouyeanting);
						data.setPlayTime(0);
						mHolder = null;
						isPlay = true;
						isPlayVideo=-1;
						MyApplication.GlobalContext.stopService(intent);
					} else {
						// The old row's bean is reset here, and its views are refreshed by the
						// notifyDataSetChanged at the end of the click.
						VoicesBean bean = (VoicesBean) getItem(isPlayVideo);
						bean.setIb_play(R.mipmap.shouyelay_button);
						bean.setShouyelay(R.mipmap.shouyeanting);
						bean.setPlayTime(0);
						
						data.setShouyelay(R.mipmap.shouyelay);
						data.setIb_play(R.mipmap.shouyeanting_button);
						data.setPlayTime(0);
						mHolder = vHolder;
						isPlayVideo = position;
						isPlay = false;
						
						MyApplication.audioUrl = voicesBean.getVoiceUrl();
						
						mHandler.sendMessage(Message.obtain(mHandler, 999, position,
										0));
						intent.putExtra("MSG", 1);
						intent.putExtra("PATH",API.imgBaseUrl
								+ voicesBean.getVoiceUrl());
						intent.putExtra("NUM",voicesBean.getVoiceLength());
						MyApplication.GlobalContext.startService(intent);

					}
				}
				// Redraws all rows so both the old and the new row show icons that match their
				// beans.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * 停止当前视频
	 */
	public void stopVideo() {
		// Does nothing when no holder is recorded, including after a click has already stopped
		// playback.
		if (mHolder == null)
			return;
		// after playback has finished no item is selected any more
		VoicesBean bean = isPlayVideo >= 0 ? (VoicesBean) getItem(isPlayVideo) : null;
		if(bean!=null){
			bean.setPlayTime(0);
			bean.setIb_play(R.mipmap.shouyelay_button);
			bean.setShouyelay(R.mipmap.shouyeanting);
		}
		
		// The recorded views are reset directly as well as through the beans, so the change shows
		// even before the redraw.
		mHolder.ib_play.setImageResource(R.mipmap.shouyelay_button);
		mHolder.iv_musicicon.setImageResource(R.mipmap.shouyeanting);
		mHolder.tv_story_num.setText("00′00″");
		isPlayVideo = -1;
		isPlay=true;
		MyApplication.GlobalContext.stopService(intent);
		notifyDataSetChanged();
	}

	/**
	 * 销毁视频资源
	 */
	public void destroyVideo() {
		// Also clears the caller's list, because the adapter holds that same reference, and nulls
		// the inflater and intent, so neither getView nor playback can run afterwards.
		MyApplication.GlobalContext.stopService(intent);
		voicesList.clear();
		inflater = null;
		mHolder = null;
		mHandler = null;
		intent = null;
	}

	/**
	 * 试听控件
	 */
	private class ViewHolder {
		private android.widget.ImageView iv_musicicon;
		private android.widget.TextView tv_story_time;
		private android.widget.TextView tv_story_titile;
		private android.widget.TextView tv_story_info;
		private ImageButton ib_play;
		// 播放时间
		private android.widget.TextView tv_story_num;
	}

	/**
	 * Base listener that stores a row's position, bean, holder and intent when it is created; the
	 * subclass in getView reads data from it.
	 */
	static abstract class AudioClick implements View.OnClickListener {
		ViewHolder vHolder;
		VoicesBean data;
		int postion;
		Intent intent;

		public AudioClick(int postion, VoicesBean data, ViewHolder vHolder,
				Intent intent) {
			this.postion = postion;
			this.vHolder = vHolder;
			this.data = data;
			this.intent = intent;
		}

	}

	/**
	 * The last click time is static, so one debounce window covers every adapter instance.
	 */
	public static class Utils {
		private static long lastClickTime;

		public static boolean isFastDoubleClick() {
			long time = System.currentTimeMillis();
			long timeD = time - lastClickTime;
			// A gap of zero or less (the same millisecond, or a clock set back) does not count as
			// a double click; a rejected click leaves lastClickTime unchanged, so a rapid burst is
			// measured from the last accepted click.
			if (0 < timeD && timeD < 1000) {
				return true;
			}
			lastClickTime = time;
			return false;
		}
	}

	/**
	 * 秒转化为时间字符串
	 */
	public static String secToTime(int time) {
		String timeStr = "00′00″";
		int hour = 0;
		int minute = 0;
		int second = 0;
		if (time <= 0)
			return timeStr;
		else {
			// Example: 125 gives minute 2 and second 5, so 02′05″; 3725 gives minute 62, so hour
			// 1, minute 2, second 5, which is 01:02′05″. Any value of 100 hours or more returns
			// 99:59:59.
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
				timeStr = unitFormat(hour) + ":" + unitFormat(minute) + "′" + unitFormat(second) + "″";
			}
		}
		return timeStr;
	}

	public static String unitFormat(int i) {
		// Pads 0 to 9 to two digits; negative numbers and numbers of 10 or more are returned as
		// they are.
		String retStr = null;
		if (i >= 0 && i < 10)
			retStr = "0" + Integer.toString(i);
		else
			retStr = "" + i;
		return retStr;
	}
}
