/*
 * Shows tip entries as a label and content in a ListView. A tap on the content opens a browser or
 * the dialer for web-address and phone tips. getView writes the title followed by " :" and the
 * content passed through HtmlRegexpUtil.showBlackText. The exact titles "网址" and "电话" switch on
 * both a highlight colour and the tap action. Any other or empty title keeps the dark text, and a
 * tap does nothing. Taps go through OnClickTimeListener, which calls onNoDoubleClick.
 */
package com.renvitix.lvcheng.bourn.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.audio.viwe.OnClickTimeListener;
import com.renvitix.lvcheng.bourn.bean.PlaceDescBean;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.HtmlRegexpUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;

import java.util.List;

public class RimTieshiAdapter extends BaseAdapter {

    private List<PlaceDescBean.DataBean.TipsListBean> mData;
    private Context mContext;

    public RimTieshiAdapter(List<PlaceDescBean.DataBean.TipsListBean> tipsList, Context spotMapActvity) {
        // Logs every entry once at construction; a null tipsList throws here before anything is
        // stored.
        for (PlaceDescBean.DataBean.TipsListBean bean : tipsList) {
            LogUtil.e("data", bean.toString());
        }

        this.mData = tipsList;
        this.mContext = spotMapActvity;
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
        TieshiHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_tieshi, null);
            holder = new TieshiHolder();
            holder.tv_mold = (TextView) convertView.findViewById(R.id.tv_item_tieshi_mold);
            holder.tv_des = (TextView) convertView.findViewById(R.id.tv_item_tieshi_des);
            holder.line = convertView.findViewById(R.id.v_item_line);
            convertView.setTag(holder);
        } else {
            holder = (TieshiHolder) convertView.getTag();
        }
        // String concatenation turns a null title into "null :", and "电话" becomes "电话 :".
        holder.tv_mold.setText(mData.get(position).getTitle() + " :");

        // Final copies are captured by the listener made below. A new listener is set on every
        // bind, so a recycled row always acts on its current item.
        final String title = mData.get(position).getTitle();
        final String content = mData.get(position).getTipContent();
        // The colour is reset to dark first because a recycled row may still carry the highlight
        // from a web or phone tip.
        holder.tv_des.setTextColor(CommonUtils.getColor(R.color.text_dark));
        if (TextUtils.isEmpty(title)) {

        } else {
            if ("网址".equals(title) || "电话".equals(title)) {
                holder.tv_des.setTextColor(CommonUtils.getColor(R.color.tieshi));
            }
        }
        holder.tv_des.setText(HtmlRegexpUtil.showBlackText(mData.get(position).getTipContent()));
        holder.tv_des.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                if (TextUtils.isEmpty(title)) {

                } else {
                    if ("网址".equals(title)) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        // The URL comes from the cleaned content, the same text the row displays.
                        Uri content_url = Uri.parse(HtmlRegexpUtil.showBlackText(content));
                        intent.setData(content_url);
                        // If no app handles the URL, ActivityNotFoundException is caught and
                        // logged instead of crashing.
                        try {
                            mContext.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            LogUtil.e("data", "no activity for " + content_url);
                        }
                    } else if ("电话".equals(title)) {

                        // ACTION_DIAL only opens the dialer with the number filled in and needs no
                        // call permission. The number here is the raw content, not the cleaned
                        // text.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content));
                        mContext.startActivity(dialIntent);
                    }
                }
            }
        });
        return convertView;
    }

    static class TieshiHolder {
        TextView tv_mold;
        TextView tv_des;
        View line;
    }
}
