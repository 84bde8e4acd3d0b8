/*
 * Lists a place's voice-guide clips and starts or stops playback by sending messages to a Handler
 * the caller supplies. getView fills the title, play count, zero elapsed time and total length,
 * then resets the play icon and progress. It marks the row whose id equals AudioWife.PointID while
 * AudioWife.IsPlayIng is true and records that position in indext. A tap on a play button releases
 * the current audio, redraws the list, and sends message 888 with the clip or message 999. The
 * Handler's owner carries out the request.
 */
package com.renvitix.lvcheng.bourn.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.audio.AudioWife;
import com.renvitix.lvcheng.audio.viwe.OnClickTimeListener;
import com.renvitix.lvcheng.bourn.bean.PlaceDescBean;
import com.renvitix.lvcheng.bourn.view.StartPointSeekBar;
import com.renvitix.lvcheng.common.utils.DateUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;

import java.util.List;

public class ScenicAdapter extends BaseAdapter {

    private List<PlaceDescBean.DataBean.VoiceListBean> mData;
    private Context mContext;
    /**
     * Position of the row last drawn as playing, or -1. It is set only in getView and cleared by a
     * stop tap, so it reflects the last draw, not the player itself.
     */
    private int indext = -1;
    private Handler myHandler;

    public ScenicAdapter(List<PlaceDescBean.DataBean.VoiceListBean> data, Context context, Handler myHandler) {
        this.mData = data;
        this.mContext = context;
        // Receives 888 with a VoiceListBean to play a clip, or 999 with no object to stop.
        this.myHandler = myHandler;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScenicHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_scenic, null);
            holder = new ScenicHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_item_scenic_title);
            holder.tv_playnum = (TextView) convertView.findViewById(R.id.tv_item_scenic_playnum);
            holder.tv_current_time = (TextView) convertView.findViewById(R.id.tv_itme_scenic_current_time);
            holder.tv_count_time = (TextView) convertView.findViewById(R.id.tv_itme_scenic_count_time);
            holder.iv_play = (ImageView) convertView.findViewById(R.id.iv_item_scenic_play);
            holder.sps_progress = (StartPointSeekBar) convertView.findViewById(R.id.sps_item_scenic_progress);
            convertView.setTag(holder);
        } else {
            holder = (ScenicHolder) convertView.getTag();
        }
        holder.tv_title.setText(mData.get(position).getVoiceTitle());
        holder.tv_playnum.setText(mData.get(position).getPlayNum());
        holder.tv_current_time.setText(DateUtil.secToTime(0));
        // getVoiceLength must hold an integer count of seconds, such as "125", which is passed to
        // secToTime as 125. A null or non-numeric value throws NumberFormatException.
        holder.tv_count_time.setText(DateUtil.secToTime(Integer.parseInt(mData.get(position).getVoiceLength())));

        //默认
        holder.iv_play.setBackgroundResource(R.mipmap.play);
        holder.sps_progress.setProgress(0);

        // TextUtils.equals also accepts null, so the extra null check only skips a comparison when
        // nothing has played.
        if (AudioWife.PointID != null && TextUtils.equals(AudioWife.PointID, mData.get(position).getId()) && AudioWife.IsPlayIng) {

            LogUtil.e("语音id", AudioWife.PointID + "=====" + mData.get(position).getId());

            holder.iv_play.setBackgroundResource(R.mipmap.seekbar_stop);
            indext = position;
        }
        // Row position captured so the listener can compare it with indext when tapped.
        final int temp = position;
        final PlaceDescBean.DataBean.VoiceListBean data = mData.get(position);
        holder.iv_play.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // IsPlayIng is read before release, so the decision below uses the state at the
                // moment of the tap.
                final boolean playing = AudioWife.IsPlayIng;
                if (playing) {
                    AudioWife.getInstance().release();
                    // Redraws the rows so the stop icon of the released clip returns to the play
                    // icon.
                    notifyDataSetChanged();
                }
                // Tapping a different row, or any row while nothing plays, asks for its voice with
                // what=888 and the item; tapping the playing row sends what=999 and clears indext.
                if (!playing || indext != temp) {
                    Message message = new Message();
                    message.what = 888;
                    message.obj = data;
                    myHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 999;
                    myHandler.sendMessage(message);
                    indext = -1;
                }
            }
        });
        return convertView;
    }

    /**
     * Static holder that caches the six views looked up on inflate; it holds no reference to the
     * adapter.
     */
    static class ScenicHolder {
        private TextView tv_title;
        private TextView tv_playnum;
        private TextView tv_current_time;
        private TextView tv_count_time;
        private ImageView iv_play;
        private StartPointSeekBar sps_progress;
    }
}
