/*
 * Draws one row for each purchased audio guide and reports play taps back to the activity. The
 * list is held by reference, not copied, so flag changes the activity makes show up on the next
 * notifyDataSetChanged. Each row is drawn as stopped or playing according to its playFlag. A tap
 * sends message 234 to the given handler instead of acting here.
 */
package com.renvitix.lvcheng.mine.mybuy;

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

import java.util.List;

public class BuyExplainAdapter extends RecyclerView.Adapter<BuyExplainAdapter.ViewHolder>  {
    private Context mContext;
    /**
     * May be null, in which case getItemCount reports zero rows and no row is bound.
     */
    public List<BuyExplainResponse> explainList = null;
    private Handler handler;

    public BuyExplainAdapter(Context mContext, Handler handler, List<BuyExplainResponse> explainList) {
        this.explainList = explainList;
        this.mContext = mContext;
        this.handler = handler;
    }
    /**
     * Replaces the whole list and redraws every row.
     */
    void setExplainList(List<BuyExplainResponse> explainList){
        this.explainList = explainList;
        this.notifyDataSetChanged();
    }

    static public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title1, title2,fangyan;
        public ImageView play;
        public ViewHolder(View view) {
            super(view);
            title1 = (TextView) view.findViewById(R.id.tv_title1);
            title2 = (TextView) view.findViewById(R.id.tv_title2);
            fangyan = (TextView) view.findViewById(R.id.tv_fangyan);
            play = (ImageView) view.findViewById(R.id.ibtn_play);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //LayoutInflater.from指定写法
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.adapter_explain_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        //设置item的内容
        viewHolder.title1.setText(explainList.get(position).getPlaceName());
        viewHolder.title2.setText(explainList.get(position).getVoiceTitle());
        viewHolder.fangyan.setText(explainList.get(position).getVoiceLang());
        // A flagged row gets the stop icon and the color_main colour, and every other row gets the
        // play icon and user_line. Both branches set every view, so a recycled view never keeps
        // its old state.
        if(explainList.get(position).isPlayFlag()){
            viewHolder.play.setImageResource(R.mipmap.og_stop);
            viewHolder.title1.setTextColor(mContext.getResources().getColor(R.color.color_main));
            viewHolder.title2.setTextColor(mContext.getResources().getColor(R.color.color_main));
            viewHolder.fangyan.setTextColor(mContext.getResources().getColor(R.color.color_main));
        }else {
            viewHolder.play.setImageResource(R.mipmap.og_play);
            viewHolder.title1.setTextColor(mContext.getResources().getColor(R.color.user_line));
            viewHolder.title2.setTextColor(mContext.getResources().getColor(R.color.user_line));
            viewHolder.fangyan.setTextColor(mContext.getResources().getColor(R.color.user_line));

        }
        viewHolder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 234;
                // position is fixed when the row is bound. The whole list goes in obj, so the
                // handler can read each row's flag and track data.
                message.arg1 = position;
                message.obj = explainList;
                handler.sendMessage(message);
            }
        });

    }

    @Override
    public int getItemCount() {
        return explainList == null ? 0 : explainList.size();
    }


}
