/*
 * Renders message rows, each showing a title, content and send time, and opens WebActivity with
 * the message's URL and title when a row is tapped. The list reference can be swapped through
 * setMessageList, which redraws every row; a null list counts as zero items.
 */
package com.renvitix.lvcheng.mine.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.activity.WebActivity;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    public List<MessageResponse> messageList = null;
    private Context mContext;


    public MessageAdapter(Context context, List<MessageResponse> datas) {
        this.messageList = datas;
        this.mContext = context;
    }

    /**
     * Replaces the reference rather than copying it, then triggers a full rebind; passing null
     * empties the view through getItemCount.
     */
    public void setMessageList(List<MessageResponse> messageList) {
        this.messageList = messageList;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTitle;
        public TextView mDesc;
        public TextView mTime;
        public LinearLayout ll_item;
        public View lines;


        public ViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.tv_title_message_item);
            mDesc = (TextView) view.findViewById(R.id.tv_desc_message_item);
            mTime = (TextView) view.findViewById(R.id.tv_time_message_item);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_message_item);
            lines = view.findViewById(R.id.view_lines);


        }

    }

    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_message_mine, viewGroup, false);
        return new MessageAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Only called for positions below getItemCount, so messageList is non-null here.
        viewHolder.mTitle.setText(messageList.get(position).getNoticeTitle());
        viewHolder.mDesc.setText(messageList.get(position).getNoticeContent());
        viewHolder.mTime.setText(messageList.get(position).getStrSendTime());
        //消息条目点击事件
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //触发webactivity
                Intent intent = new Intent(mContext, WebActivity.class);
                // The webType, webUrl and webTitle keys must match the extras WebActivity reads.
                intent.putExtra("webType", 0);
                intent.putExtra("webUrl", messageList.get(position).getHtmlUrl());
                intent.putExtra("webTitle", messageList.get(position).getNoticeTitle());
                mContext.startActivity(intent);
            }
        });
        //最后一个条目隐藏下划线
        if (position == (messageList.size() - 1)) {
            viewHolder.lines.setVisibility(View.GONE);
        } else {
            viewHolder.lines.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {

        return messageList == null ? 0 : messageList.size();
    }
}
