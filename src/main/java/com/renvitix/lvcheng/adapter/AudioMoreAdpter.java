/*
 * List adapter that shows audio rows (picture, title, length, elapsed time, play button) and plays
 * one track at a time through a started service. isPlay, isPlayVideo and mAudioMoreHoler hold the
 * playback state that the click listeners and the handler share. A click starts, stops or switches
 * the track. It puts extras on the shared intent, calls startService or stopService, and posts
 * message 998. The handler then polls once a second and copies MyApplication.audio_time into the
 * playing row. When that time equals the track length, the handler resets the row and stops the
 * service.
 */
package com.renvitix.lvcheng.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.db.GoMapPoiAudio;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AudioMoreAdpter extends BaseAdapter {
    private List<GoMapPoiAudio> mData;
    private AudioMoreHoler mAudioMoreHoler;
    /**
     * True while nothing is playing. Playback clears it, and it is set again when the user stops
     * the track or the track ends.
     */
    private boolean isPlay = true;
    /**
     * Adapter position of the playing row, or -1 for none. The handler drops any 998 message whose
     * arg1 is not this value, so polls left over from an earlier track end quietly.
     */
    private int isPlayVideo = -1;
    /**
     * Position given at construction. A bound item with its is_Play flag set marks this position
     * as playing, not the position of its own row.
     */
    private int index_postion;
    /**
     * Taken from MyApplication.audioIntent once. Each click listener and the handler use this same
     * Intent object, so each start overwrites the extras of the last one.
     */
    private Intent audioIntent;
    /**
     * Lets the handler find the on-screen row of the playing item to update its timer.
     */
    private ListView mListView;

    public AudioMoreAdpter(List<GoMapPoiAudio> tingListData, int position, ListView mListView) {
        this.mData = tingListData;
        this.index_postion = position;
        this.mListView = mListView;
        audioIntent = MyApplication.audioIntent;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AudioMoreHoler holer;
        // Rows are recycled: a new view gets a holder stored as its tag, and a reused view hands
        // that holder back.
        if (convertView == null) {
            convertView = View.inflate(MyApplication.GlobalContext, R.layout.item_audio_more, null);
            holer = new AudioMoreHoler();
            holer.icon = (ImageButton) convertView.findViewById(R.id.ib_play);
            holer.player_timer = (TextView) convertView.findViewById(R.id.tv_story_num);
            holer.enname = (TextView) convertView.findViewById(R.id.tv_story_info);
            holer.name = (TextView) convertView.findViewById(R.id.tv_story_titile);
            holer.picture = (ImageView) convertView.findViewById(R.id.iv_musicicon);
            convertView.setTag(holer);
        } else {
            holer = (AudioMoreHoler) convertView.getTag();

        }
        final GoMapPoiAudio dataBean = mData.get(position);
        if (dataBean != null) {
            // An empty small-image path falls back to the default image. Otherwise the relative
            // path is appended to API.imgBaseUrl.
            if (!TextUtils.isEmpty(dataBean.getVoiceSmallimUrl())) {
                ImageLoader.getInstance().displayImage(API.imgBaseUrl + dataBean.getVoiceSmallimUrl(), holer.picture, ImageLoaderConfig.options_straight);
            } else {
                holer.picture.setImageResource(R.mipmap.default_image);
            }
            holer.name.setText(dataBean.getVoiceTitle());
            // The voice length is a string here and is parsed with Integer.valueOf, so a
            // non-numeric value throws NumberFormatException.
            holer.enname.setText(CommonUtils.secToTime(Integer.valueOf(dataBean.getVoiceLength())));
            holer.player_timer.setText(CommonUtils.secToTime(dataBean.getPlayTime()));
            holer.icon.setImageResource(dataBean.getIb_play());
            // Starts the polling state for an item flagged to play. The flag is cleared so that
            // later rebinds of the row do not post another poll.
            if (dataBean.getIs_Play()) {
                //说明要播放音频了
                isPlay = false;
                isPlayVideo = index_postion;
                mAudioMoreHoler = holer;
                mHandler.sendMessage(Message.obtain(mHandler, 998, index_postion, 0));
                dataBean.setIs_Play(false);
            }
            // The AudioClick fields carry this bind's item, holder and intent into the listener.
            // Here data and dataBean are the same item.
            holer.icon.setOnClickListener(new AudioClick(position, dataBean, holer, audioIntent) {
                @Override
                public void onClick(View v) {
                    // Clicks within 2 s of the last accepted click are ignored, on any row,
                    // because the timer is static.
                    if (!Utils.isFastDoubleClick()) {//判断是否是快速点击
                        //当单击当前条目的时候
                        if (isPlay) {//空闲状态，开始播放
                            dataBean.setIb_play(R.mipmap.shouyeanting_button);
                            // The elapsed time restarts at zero and the icon becomes the pause
                            // image. The poll is posted before the service starts, so the row
                            // begins updating at once.
                            dataBean.setPlayTime(0);
                            mAudioMoreHoler = moreHoler;
                            isPlayVideo = position;
                            isPlay = false;
                            MyApplication.audioUrl = dataBean.getVoicUrl();
                            mHandler.sendMessage(Message.obtain(mHandler, 998, position, 0));

                            // The service gets MSG=1, NUM as the length string and PATH as the
                            // full audio URL.
                            intent.putExtra("MSG", 1);
                            intent.putExtra("NUM", dataBean.getVoiceLength());
                            intent.putExtra("PATH", API.imgBaseUrl + dataBean.getVoicUrl());

                            MyApplication.GlobalContext.startService(intent);

                        } else {
                            //如果是最后一个播放对象就停止播放
                            if (isPlayVideo == position) {
                                // Clicking the playing row again stops playback: the global flag
                                // is cleared, the row is reset and the state returns to idle.
                                MyApplication.audioisPlay = false;
                                data.setIb_play(R.mipmap.shouyelay_button);
                                data.setPlayTime(0);
                                mAudioMoreHoler = null;
                                isPlay = true;
                                isPlayVideo = -1;
                                MyApplication.GlobalContext.stopService(intent);

                            } else {
                                //播放新的对象

                                //修改当前最后播放对象的状态
                                GoMapPoiAudio bean = (GoMapPoiAudio) getItem(isPlayVideo);
                                bean.setIb_play(R.mipmap.shouyelay_button);
                                bean.setPlayTime(0);

                                //更新当前播放对象的状态
                                data.setIb_play(R.mipmap.shouyeanting_button);
                                // startService on a running service delivers a new start command,
                                // and it carries this row's PATH and NUM.
                                data.setPlayTime(0);
                                mAudioMoreHoler = moreHoler;
                                isPlayVideo = position;
                                isPlay = false;
                                MyApplication.audioUrl = dataBean.getVoicUrl();
                                mHandler.sendMessage(Message.obtain(mHandler, 998, position, 0));

                                intent.putExtra("MSG", 1);
                                intent.putExtra("PATH", API.imgBaseUrl + dataBean.getVoicUrl());
                                intent.putExtra("NUM", dataBean.getVoiceLength());
                                MyApplication.GlobalContext.startService(intent);


                            }

                        }
                        // Rebinds the visible rows so the icons and times set on the items show.
                        notifyDataSetChanged();
                    }
                }
            });
        }
        return convertView;
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter. Messages
     * are handled only while a holder is recorded and arg1 matches the current row.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mAudioMoreHoler != null) {
                if (msg.arg1 == isPlayVideo) {
                    GoMapPoiAudio bean = (GoMapPoiAudio) getItem(isPlayVideo);
                    int audioLen = bean.getVoiceLengthI();
                    switch (msg.what) {
                        case 998:
                            // Still playing: the row timer is refreshed and the next poll is
                            // posted 1000 ms later. For example, with a length of 180 and an
                            // audio_time of 42 the row shows 42 s, and polling goes on until
                            // audio_time reaches 180.
                            if (MyApplication.audio_time != audioLen && !isPlay) {
                                // getChildAt counts visible children, so the row is looked up
                                // relative to the first visible one and skipped while off screen.
                                View row = mListView.getChildAt(isPlayVideo + mListView.getHeaderViewsCount() - mListView.getFirstVisiblePosition());
                                if (row != null) {
                                    TextView story_num = (TextView) row.findViewById(R.id.tv_story_num);
                                    story_num.setText(CommonUtils.secToTime(MyApplication.audio_time));
                                }
                                mHandler.sendMessageDelayed(Message.obtain(mHandler, 998, isPlayVideo, 0), 1000);
                            } else if (MyApplication.audio_time == audioLen) {
                                isPlay = true;
                                mAudioMoreHoler.icon.setImageResource(R.mipmap.shouyelay_button);
                                mAudioMoreHoler.player_timer.setText("00′00″");
                                bean.setIb_play(R.mipmap.shouyelay_button);
                                bean.setPlayTime(0);
                                MyApplication.GlobalContext.stopService(audioIntent);
                                isPlayVideo = -1;
                                notifyDataSetChanged();
                            }
                            break;
                    }
                }
            }
        }
    };

    static class AudioMoreHoler {
        public ImageButton icon;
        public TextView name;
        public TextView enname;
        public TextView player_timer;
        public ImageView picture;
    }

    /**
     * Abstract only so that each bind can supply its own onClick. The fields hold the values taken
     * at that bind.
     */
    abstract static class AudioClick implements View.OnClickListener {
        int postion;
        GoMapPoiAudio data;
        AudioMoreHoler moreHoler;
        Intent intent;

        public AudioClick(int postion, GoMapPoiAudio data, AudioMoreHoler moreHoler, Intent intent) {
            this.postion = postion;
            this.moreHoler = moreHoler;
            this.data = data;
            this.intent = intent;
        }
    }


    public static class Utils {
        private static long lastClickTime;

        /**
         * Returns true when less than 2000 ms have passed since the last accepted call. An
         * accepted call records its time, but a rejected one does not. For example, after an
         * accepted call at 1000, a call at 2500 is rejected and a call at 3100 is accepted,
         * because 3100 − 1000 = 2100. A gap of zero or less counts as not fast.
         */
        public static boolean isFastDoubleClick() {
            long time = System.currentTimeMillis();
            long timeD = time - lastClickTime;
            if (0 < timeD && timeD < 2000) {
                return true;
            }
            lastClickTime = time;
            return false;
        }
    }

}
