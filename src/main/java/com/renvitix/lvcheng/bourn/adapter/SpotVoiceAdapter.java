/*
 * Supplies ListView rows for a place's voice narration list: each row shows title, total length,
 * play count and thumbnail, and one chosen row is highlighted. The caller picks the highlighted
 * position through setSelectItem, which redraws the list, and getView compares each position
 * against it. A separate filter index is stored and only read back through its getter.
 */
package com.renvitix.lvcheng.bourn.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.bean.PlaceDescBean;
import com.renvitix.lvcheng.common.utils.DateUtil;
import com.renvitix.lvcheng.repository.API;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SpotVoiceAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Reassigned on every getView call, so it refers to the row being built only during that call.
     */
    EffectHolder holder = null;
    private Bitmap background;
    /**
     * Written by setSelectFilter and read by getSelectFilter; getView does not consult it.
     */
    private int selectFilter = 0;
    /**
     * -1 matches no position, so no row is highlighted until setSelectItem is called.
     */
    private int selectItem = -1;

    List<PlaceDescBean.DataBean.VoiceListBean> voiceListBeanList;


    public SpotVoiceAdapter(Context context, List<PlaceDescBean.DataBean.VoiceListBean> voiceListBeen) {
        this.voiceListBeanList = voiceListBeen;
        this.mContext = context;
    }

    public void setSelectFilter(int i) {
        this.selectFilter = i;
    }

    public int getSelectFilter() {
        return selectFilter;
    }


    @Override
    public int getCount() {
        return voiceListBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return voiceListBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // Child views are looked up only for a new row; a recycled row carries its holder in its
        // view tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.select_spot_item, null);
            holder = new EffectHolder();
            holder.select_spot_item = (RelativeLayout) view.findViewById(R.id.select_spot_item);

            holder.voice_name = (TextView) view.findViewById(R.id.voice_name);
            holder.tv_select_current_time = (TextView) view.findViewById(R.id.tv_select_current_time);

            holder.tv_select_count_time = (TextView) view.findViewById(R.id.tv_select_count_time);
            holder.tv_listen_num = (TextView) view.findViewById(R.id.tv_listen_num);

            holder.iv_select_voice = (ImageView) view.findViewById(R.id.iv_select_voice);
            view.setTag(holder);
        } else {
            holder = (EffectHolder) view.getTag();
        }
        PlaceDescBean.DataBean.VoiceListBean voiceListBean = (PlaceDescBean.DataBean.VoiceListBean) getItem(position);
        holder.voice_name.setText(voiceListBean.getVoiceTitle());
        // The voice length is parsed as whole seconds before DateUtil.secToTime formats it; a
        // non-numeric value throws.
        holder.tv_select_count_time.setText(DateUtil.secToTime(Integer.parseInt(voiceListBean.getVoiceLength())));
        if (!TextUtils.isEmpty(voiceListBean.getPlayNum())) {
            holder.tv_listen_num.setText(voiceListBean.getPlayNum());
        } else {
            holder.tv_listen_num.setText("0");
        }
        Picasso.with(mContext).load(API.imgBaseUrl + voiceListBean.getSmallImage()).into(holder.iv_select_voice);
        // Both branches set the background, so a recycled row never keeps the previous row's
        // highlight.
        if (position == selectItem)
            holder.select_spot_item.setBackgroundResource(R.drawable.select_spot_voice);
        else
            holder.select_spot_item.setBackgroundResource(R.drawable.select_spot_voice_no);
        return view;
    }


    /**
     * Passing -1 clears the highlight; the refresh redraws the visible rows so the old and new
     * rows update.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();    //刷新
    }

    class EffectHolder {
        RelativeLayout select_spot_item;//景点整体控地
        TextView voice_name;//语音名称
        TextView tv_select_current_time;//已播放时间
        TextView tv_select_count_time;//总时长
        TextView tv_listen_num;//播放次数
        ImageView iv_select_voice;
    }
}
