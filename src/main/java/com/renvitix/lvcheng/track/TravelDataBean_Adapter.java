/*
 * Lists travel notes in a RecyclerView, one row each, with title, time, view and share counts and
 * a circular cover image. The adapter keeps its own copy of the notes, which setAllData replaces
 * before refreshing every row. Taps on the more and share icons are posted to the caller's Handler
 * as Messages carrying the note and its position. A tap on the cover opens WebActivity with the
 * note's HTML page.
 */
package com.renvitix.lvcheng.track;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.activity.WebActivity;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.repository.API;

import java.util.ArrayList;
import java.util.List;

public class TravelDataBean_Adapter extends RecyclerView.Adapter<TravelDataBean_Adapter.MyViewHolder> {

    private Context mContext;
    private List<TravelFootReturnBean.DataBean> list;
    /**
     * Receives the click Messages; it must be non-null by the time a row is tapped, or sendMessage
     * throws.
     */
    private Handler mHandler;

    /**
     * The items are copied into a new ArrayList, so later changes to mList are not shown until
     * setAllData runs; a null mList throws on addAll.
     */
    public TravelDataBean_Adapter(Context context, List<TravelFootReturnBean.DataBean> mList,Handler handler) {
        mContext = context;
        list = new ArrayList<>();
        list.addAll(mList);
        this.mHandler = handler;
    }

    /**
     * Clearing before copying replaces the contents rather than appending, and
     * notifyDataSetChanged rebinds every visible row.
     */
    public void setAllData(List<TravelFootReturnBean.DataBean> mList) {
        list.clear();
        list.addAll(mList);
        this.notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the root layout parameters from the
        // item XML.
        return new MyViewHolder (LayoutInflater.from(mContext).inflate(R.layout.travel_item_new, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Each text field is set when its value is non-null and non-empty and cleared otherwise,
        // so a recycled holder does not keep the previous row's text.
        if(list.get(position).getTitle() != null && !"".equals(list.get(position).getTitle())){
            holder.tv_title.setText(list.get(position).getTitle());
        } else {
            holder.tv_title.setText("");
        }



        if(list.get(position).getCreateTime() != null && !"".equals(list.get(position).getCreateTime())){
            holder.tv_time.setText(list.get(position).getCreateTime());
        } else {
            holder.tv_time.setText("");
        }
        // Counts are shown with a label prefix, so a view count of "12" reads "浏览 12".
        if(list.get(position).getViewCount() != null && !"".equals(list.get(position).getViewCount())){
            holder.tv_liulan.setText("浏览 " + list.get(position).getViewCount());
        } else {
            holder.tv_liulan.setText("");
        }
        if(list.get(position).getShareCount() != null && !"".equals(list.get(position).getShareCount())){
            holder.tv_fenxiangjilu.setText("分享 " + list.get(position).getShareCount());
        } else {
            holder.tv_fenxiangjilu.setText("");
        }
        // The image URL is API.imgBaseUrl joined directly to the image name, with no separator
        // added here.
        ImageLoadUtil.getInstance().displayCircularUrl(
                API.imgBaseUrl + list.get(position).getImgName(),
                holder.iv_tupian);

        holder.iv_tupian.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The position is the one captured when the row was bound and travels in arg1.
                Message message = new Message();
                message.what = 700;
                message.arg1 = position;
                mHandler.sendMessage(message);
            }
        });
        holder.iv_gengduo_cuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                // Code 500 marks the more icon; the note itself travels in obj alongside its
                // position.
                message.what = 500;
                message.obj = list.get(position);
                message.arg1 = position;
                mHandler.sendMessage(message);
            }
        });
        holder.iv_fenxiang_cuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                // Code 400 marks the share icon, with the same obj and arg1 layout as the more
                // icon.
                message.what = 400;
                message.obj = list.get(position);
                message.arg1 = position;
                mHandler.sendMessage(message);
            }
        });
        // This listener is set last on iv_tupian, so it is the one that runs when the cover image
        // is tapped.
        holder.iv_tupian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WebActivity receives the title, type "2", the note id under "tracelId" and the
                // page URL under "webUrl".
                Intent intent = new Intent(mContext,WebActivity.class);
                intent.putExtra("webTitle","游记");
                intent.putExtra("type","2");
                intent.putExtra("tracelId", list.get(position).getId());
                intent.putExtra("webUrl", list.get(position).getHtmlUrl());
                LogUtil.e("html5==",list.get(position).getHtmlUrl());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty list view instead of an exception.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the row's views once per inflated item so that onBindViewHolder can reuse them
     * across rebinds.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title,tv_time,tv_liulan,tv_fenxiangjilu;
        TextView tv_time_cuan;
        ImageView iv_gengduo_cuan,iv_fenxiang_cuan,iv_tupian;
        LinearLayout ll_travel_item;
        public MyViewHolder(View itemView) {
            super(itemView);

            tv_title = (TextView)itemView.findViewById(R.id.tv_travel_two_title);
            tv_time = (TextView)itemView.findViewById(R.id.tv_time_travel);
            tv_liulan = (TextView)itemView.findViewById(R.id.tv_travel_two_browse);
            tv_fenxiangjilu = (TextView)itemView.findViewById(R.id.tv_travel_two_shear);
            iv_fenxiang_cuan = (ImageView)itemView.findViewById(R.id.iv_travel_two_turn);
            iv_gengduo_cuan = (ImageView)itemView.findViewById(R.id.iv_travel_two_more);

            iv_tupian = (ImageView)itemView.findViewById(R.id.tv_travel_two_tupian);
            ll_travel_item = (LinearLayout)itemView.findViewById(R.id.ll_travel_item);
        }
    }
}
