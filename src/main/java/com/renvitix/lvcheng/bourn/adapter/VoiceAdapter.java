/*
 * Binds a list of DownloadBean voice items to rows of an AdapterView and turns button taps into
 * messages for a Handler. getView picks one of two row layouts for each item and shows purchase
 * hints based on the item's ispay value and a stored VIP flag. It also marks the row whose id
 * matches AudioWife.PointID while AudioWife.IsPlayIng is set. getView and the play-button
 * listeners share the indext field: getView records the playing row, and each click compares that
 * row with the tapped one to choose which message to post.
 */
package com.renvitix.lvcheng.bourn.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.audio.AudioWife;
import com.renvitix.lvcheng.audio.viwe.OnClickTimeListener;
import com.renvitix.lvcheng.bourn.activity.SpotMapActvity;
import com.renvitix.lvcheng.bourn.bean.DownloadBean;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.repository.Repository;

import java.util.List;

public class VoiceAdapter extends BaseAdapter {
    private Context mContext;
    private List<DownloadBean> mData;
    /**
     * Receives every message the rows post; the field is a plain Handler, but the constructor only
     * accepts SpotMapActvity.MyHandler.
     */
    private Handler myHandler;
    private boolean isBuySpot;
    // Position of the item whose voice is currently playing, -1 if none
    private int indext = -1;


    /**
     * The data list must be non-null, because getCount and getView read it directly.
     */
    public VoiceAdapter(List<DownloadBean> data, Context context, SpotMapActvity.MyHandler myHandler, boolean isBuySpot) {
        this.mData = data;
        this.mContext = context;
        this.myHandler = myHandler;
        this.isBuySpot = isBuySpot;
    }

    /**
     * Replaces the list reference, then notifyDataSetChanged makes the view call getCount and
     * getView again for the new items.
     */
    public void setVoiceData(List<DownloadBean> mVoiceList) {
        mData = mVoiceList;
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its child views are looked up only once. The holder is then
        // stored in the view's tag, so recycled rows skip findViewById.
        VoiceViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_spot_og, null);
            holder = new VoiceViewHolder();
            holder.tilte = (TextView) convertView.findViewById(R.id.tv_item_og_title);
            holder.tilte0 = (TextView) convertView.findViewById(R.id.tv_item_og_title0);
            holder.num = (TextView) convertView.findViewById(R.id.tv_item_og_num);
            holder.isbuy = (TextView) convertView.findViewById(R.id.tv_item_og_isbuy);
            holder.tv_buy_spot = (TextView) convertView.findViewById(R.id.tv_buy_spot);
            holder.btn_play = (ImageButton) convertView.findViewById(R.id.ib_item_og_play);
            holder.btn_play0 = (ImageButton) convertView.findViewById(R.id.ib_item_og_play0);
            holder.rl_item0 = (RelativeLayout) convertView.findViewById(R.id.rl_item_0);
            holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            convertView.setTag(holder);
        } else {
            holder = (VoiceViewHolder) convertView.getTag();
        }
        // Only the first row gets a 300 ms alpha animation from 0.2 to 1.0, and only when it is an
        // isSpot "1" item. Because getIsSpot() is compared with equals, every bean needs a
        // non-null isSpot.
        if (position == 0 && mData.get(position).getIsSpot().equals("1")) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
            alphaAnimation.setDuration(300);
            convertView.setAnimation(alphaAnimation);
        }
        // Both branches set both layouts' visibility because a recycled row may carry the other
        // state. Inside the rl_item0 case, the buy prompt shows unless ispay is "1".
        if (mData.get(position).getIsSpot().equals("1")) {
            holder.rl_item0.setVisibility(View.VISIBLE);
            holder.rl_item.setVisibility(View.GONE);
            if (mData.get(position).getIspay().equals("1")) {
                holder.tv_buy_spot.setVisibility(View.GONE);
            } else {
                holder.tv_buy_spot.setVisibility(View.VISIBLE);

            }
        } else {
            holder.rl_item.setVisibility(View.VISIBLE);
            holder.rl_item0.setVisibility(View.GONE);
        }
        // The isbuy label is hidden when ispay is "1" or the stored LOGIN_USER_ISVIP value is "1".
        // The "" default keeps a missing value from matching. For example, ispay "0" with no VIP
        // value shows the label.
        if ("1".equals(mData.get(position).getIspay())) {
            holder.isbuy.setVisibility(View.GONE);
        } else {
            if (SpUtil.get(Repository.LOGIN_USER_ISVIP, "").equals("1")) {
                holder.isbuy.setVisibility(View.GONE);
            } else {
                holder.isbuy.setVisibility(View.VISIBLE);
            }

        }
        holder.tilte.setText(mData.get(position).getVoiceTitle());
        holder.tilte0.setText(mData.get(position).getVoiceTitle());
        holder.num.setText(mData.get(position).getPlayNum());
        // The play icon is reset on every bind so that a recycled row that showed the stop icon
        // does not keep it. The check below swaps it back only for the playing item.
        holder.btn_play.setBackgroundResource(R.mipmap.og_play);
        // A row counts as playing when its id equals AudioWife.PointID and IsPlayIng is set. Its
        // position is saved in indext, and getView itself never clears indext.
        if (AudioWife.PointID != null && TextUtils.equals(AudioWife.PointID, mData.get(position).getId()) &&
                AudioWife.IsPlayIng) {
            LogUtil.e("语音id", AudioWife.PointID + "=====" + mData.get(position).getId());
            holder.btn_play.setBackgroundResource(R.mipmap.og_stop);

            indext = position;
        }
        // These values are captured for the listeners. A new listener is attached on every bind,
        // so a recycled row's buttons always refer to its current position and bean.
        final DownloadBean data = mData.get(position);
        final int temp = position;
        holder.btn_play.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // If playback has stopped but indext still points at this row, indext is cleared.
                // The tap then posts 888 instead of 999.
                if (indext == temp && !AudioWife.IsPlayIng) {
                    indext = -1;
                }
                // Any current playback is released before the choice below, and the list is asked
                // to redraw so the icons are rebound.
                if (AudioWife.IsPlayIng) {
                    AudioWife.getInstance().release();
                    notifyDataSetChanged();
                }
                // Example: row 2 is playing (indext 2). Tapping row 2 posts 999 and resets indext
                // to -1; tapping row 5 instead posts 888 carrying row 5's bean.
                if (indext != temp) {
                    Message message = new Message();
                    message.what = 888;
                    message.obj = data;
                    Log.e("====data===", data.toString());
                    myHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 999;
                    myHandler.sendMessage(message);
                    indext = -1;
                }
            }
        });
        // These are the same reset-then-mark steps as for btn_play, using the destination_map_item
        // icons.
        holder.btn_play0.setBackgroundResource(R.mipmap.destination_map_item_play);
        if (AudioWife.PointID != null && TextUtils.equals(AudioWife.PointID, mData.get(position).getId()) &&
                AudioWife.IsPlayIng) {
            LogUtil.e("语音id", AudioWife.PointID + "=====" + mData.get(position).getId());
            holder.btn_play0.setBackgroundResource(R.mipmap.destination_map_item_stop);

            indext = position;
        }
        // The logic matches btn_play's listener, except that it does not log the bean.
        holder.btn_play0.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (indext == temp && !AudioWife.IsPlayIng) {
                    indext = -1;
                }
                if (AudioWife.IsPlayIng) {
                    AudioWife.getInstance().release();
                    notifyDataSetChanged();
                }
                if (indext != temp) {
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
        // Posts 7777 with no payload, so the handler gets neither the item nor its position.
        holder.tv_buy_spot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 7777;
                myHandler.sendMessage(message);
            }
        });
        return convertView;
    }

    /**
     * Caches the child views of one inflated item_spot_og row so getView looks them up only once
     * per row.
     */
    static class VoiceViewHolder {
        private TextView tilte, tilte0;
        private TextView num;
        private TextView isbuy, tv_buy_spot;
        private ImageButton btn_play, btn_play0;
        private RelativeLayout rl_item, rl_item0;
    }
}
