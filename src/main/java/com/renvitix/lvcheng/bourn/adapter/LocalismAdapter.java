/*
 * Lists a spot's language options from LangListBean items in a ListView. Each row shows
 * getLangName plus a left icon for its chosen state, and row views are recycled through a tagged
 * holder. getItem returns null and getItemId returns 0, so callers must go to the list itself for
 * an item.
 */
package com.renvitix.lvcheng.bourn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.bean.QuerySpotBean;

import java.util.List;

public class LocalismAdapter extends BaseAdapter {

    /**
     * Kept by reference from the caller and must be non-null, because getCount and getView read it
     * directly.
     */
    private List<QuerySpotBean.DataBean.LangListBean> mData;
    private Context mContext;

    public LocalismAdapter(List<QuerySpotBean.DataBean.LangListBean> langList, Context spotMapActvity) {
        mData = langList;
        mContext = spotMapActvity;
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
        LocalismHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_localism, null);
            holder = new LocalismHolder();
            holder.tv_localism = (TextView) convertView.findViewById(R.id.tv_item_localism);
            convertView.setTag(holder);
        } else {
            holder = (LocalismHolder) convertView.getTag();
        }
        // Text is set on every bind because a recycled row still shows the previous item's name.
        holder.tv_localism.setText(mData.get(position).getLangName());
        // Exactly one of the two icons is set on each bind. Bounds come from the drawable's
        // minimum size, which setCompoundDrawables needs in order to draw at all.
        if (mData.get(position).getChoose()) {
            Drawable guangdong = mContext.getResources().getDrawable(R.mipmap.ye_localism);
            guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
            holder.tv_localism.setCompoundDrawables(guangdong, null, null, null);
        } else {
            Drawable guangdong = mContext.getResources().getDrawable(R.mipmap.gr_localism);
            guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
            holder.tv_localism.setCompoundDrawables(guangdong, null, null, null);
        }
        return convertView;
    }

    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    static class LocalismHolder {
        TextView tv_localism;
    }
}
