/*
 * RecyclerView adapter for travel footprint entries, where each item shows a title, a view count,
 * a share count, a creation time and an image. It keeps its own copy of the entries, which
 * setAllData replaces as a whole. Taps are not handled here. Each one is posted to the Handler
 * given at construction as a Message: what 700 for the image, 500 for the more button and 400 for
 * share, with the position in arg1, the entry in obj, or both. The code that owns the Handler
 * decides what each tap does.
 */
package com.renvitix.lvcheng.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bean.TravelFootReturnBean;
import com.renvitix.lvcheng.global.API;
import com.renvitix.lvcheng.global.LvChengApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TravelDataBean_Adapter extends RecyclerView.Adapter<TravelDataBean_Adapter.MyViewHolder> {

    private List<TravelFootReturnBean.DataBean> list;
    private Context mContext;
    private Handler mHandler;

    /**
     * The entries are copied, so the caller's list can change without affecting the adapter; a
     * null list throws. The handler must be non-null before any tap, because every click sends to
     * it.
     */
    public TravelDataBean_Adapter(Context context, List<TravelFootReturnBean.DataBean> mList, Handler handler) {
        mContext = context;
        list = new ArrayList<>();
        list.addAll(mList);
        this.mHandler = handler;

    }

    public void setAllData(List<TravelFootReturnBean.DataBean> mList){

        // The list is cleared before it is refilled and redrawn; a null argument throws from
        // addAll after the clear and leaves the adapter empty.
        list.clear();
        list.addAll(mList);
        /** 更新数据 。。。 */
        TravelDataBean_Adapter.this.notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the item root's layout params.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.travel_data_adapter, parent, false));
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each text is set when non-empty and cleared otherwise, so a recycled holder shows no
        // previous item's text for blank fields.
        if (list.get(position).getTitle() != null && !"".equals(list.get(position).getTitle())) {
            holder.tv_title.setText(list.get(position).getTitle());
        } else {
            holder.tv_title.setText("");
        }
        if (list.get(position).getViewCount() != null && !"".equals(list.get(position).getViewCount())) {
            holder.tv_liulan.setText(list.get(position).getViewCount());
        } else {
            holder.tv_liulan.setText("");
        }
        if (list.get(position).getShareCount() != null && !"".equals(list.get(position).getShareCount())) {
            holder.tv_fenxiangjilu.setText(list.get(position).getShareCount());
        } else {
            holder.tv_fenxiangjilu.setText("");
        }
        if (list.get(position).getCreateTime() != null && !"".equals(list.get(position).getCreateTime())) {
            holder.tv_time_cuan.setText(list.get(position).getCreateTime());
        } else {
            holder.tv_time_cuan.setText("");
        }
        // Unlike the texts, the image URL is built without an emptiness check; the image name is
        // appended to API.imgBaseUrl as it is.
        ImageLoader.getInstance().displayImage(API.imgBaseUrl + list.get(position).getImgName(), holder.iv_tupian, LvChengApplication.getOptions());
        /** 点击大图 */
        holder.iv_tupian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                // 700 carries only the tapped position in arg1 and no entry.
                message.what = 700;
                message.arg1 = position;//记录第几个item被点击;
                mHandler.sendMessage(message);
            }
        });
        /** 更多按钮 */
        holder.iv_gengduo_cuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                // 500 carries both the entry, as the same object that is in this adapter's list,
                // and its position.
                message.what = 500;
                message.obj = list.get(position);
                message.arg1 = position;//记录第几个item被点击;
                mHandler.sendMessage(message);
            }
        });
        /** 分享 */
        holder.iv_fenxiang_cuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                // 400 carries only the entry in obj; arg1 is left at its default of 0.
                message.what = 400;
                message.obj = list.get(position);
                mHandler.sendMessage(message);
            }
        });
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the four text views and three image views found once when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_liulan;
        TextView tv_fenxiangjilu;
        TextView tv_time_cuan;
        ImageView iv_tupian;
        ImageView iv_gengduo_cuan;
        ImageView iv_fenxiang_cuan;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.id_title_cuan);
            tv_liulan = (TextView) itemView.findViewById(R.id.id_liulan_cuan_tv);
            tv_fenxiangjilu = (TextView) itemView.findViewById(R.id.id_fenxiangjilu_cuan_tv);
            tv_time_cuan = (TextView) itemView.findViewById(R.id.id_time_cuan);
            iv_tupian = (ImageView) itemView.findViewById(R.id.id_tupian_cuan);
            iv_gengduo_cuan = (ImageView) itemView.findViewById(R.id.id_gengduo_cuan);
            iv_fenxiang_cuan = (ImageView) itemView.findViewById(R.id.id_fenxiang_cuan);
        }
    }
}
