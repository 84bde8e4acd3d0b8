/*
 * Renders each CollectType as a row with a round thumbnail, the place name and, for source type
 * "1" only, a voice count, and reports taps to the activity's handler instead of opening screens
 * itself. It reads the same list object the activity fills, so getItemCount always follows that
 * list and the activity must notify after each change. A tap becomes message 666 with the row
 * position in arg1, which CollectActivity's handler turns into a detail screen.
 */
package com.renvitix.lvcheng.mine.collect;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.audio.viwe.OnClickTimeListener;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.CollectHolder> {
    private List<CollectType> mData;
    private Context mContext;
    private Handler handler;

    /**
     * Keeps references to the list and handler passed in, so rows added to the activity's list
     * appear here once notified.
     */
    public CollectAdapter(List<CollectType> data, Context context, Handler collectHandler) {
        this.mData = data;
        this.mContext = context;
        this.handler=collectHandler;
    }

    @Override
    public CollectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect,parent,false);
        return new CollectHolder(view);
    }

    @Override
    public void onBindViewHolder(CollectHolder holder, final int position) {
        holder.setIsRecyclable(true);
        // The item's imageSmallUrl is appended to API.imgBaseUrl to form the URL, and the circle
        // options give the round thumbnail.
        ImageLoader.getInstance().displayImage(API.imgBaseUrl+mData.get(position).getImageSmallUrl(), holder.iv_icon, ImageLoaderConfig.options_circle);
        //简洁名字加载
        holder.tv_title.setText(mData.get(position).getPlaceName());

        // Source type "1" puts the voice count in tv_num; every other type hides the container
        // that holds it.
        if (mData.get(position).getSourceType().equals("1")){
            holder.rl_item_collent_dianzhan.setVisibility(View.VISIBLE);
            holder.tv_num.setText(mData.get(position).getVoiceCount());
        }else {
            holder.rl_item_collent_dianzhan.setVisibility(View.GONE);
        }

        mData.get(position).getSourceType();
        mData.get(position).getId();
        holder.rl_item_collent.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //通知页面打开该条目的详情
                Message message = new Message();
                // 666 is the code CollectHandler's switch treats as a row tap, so both sides must
                // change together.
                message.what = 666;
                // position is the value captured when this row was bound and is read by the
                // handler as an index into the shared list.
                message.arg1 = position;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding only sets their contents.
     */
    class CollectHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_num;
        ImageView iv_icon;
        RelativeLayout rl_item_collent_dianzhan;
        RelativeLayout rl_item_collent;

        public CollectHolder(View itemView) {
            super(itemView);
            tv_title=(TextView) itemView.findViewById(R.id.tv_collect);
            tv_num=(TextView) itemView.findViewById(R.id.tv_item_collent_dianzhannum);
            iv_icon=(ImageView) itemView.findViewById(R.id.iv_collect);
            rl_item_collent_dianzhan=(RelativeLayout) itemView.findViewById(R.id.rl_item_collent_dianzhan);
            rl_item_collent=(RelativeLayout) itemView.findViewById(R.id.rl_item_collent);
        }
    }
}
