/*
 * List adapter that shows the content text of each tip, one row per element. A null list is
 * replaced by an empty one, so the adapter shows nothing instead of failing. The position serves
 * as the item id.
 */
package com.renvitix.lvcheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bean.DetailsReturnBean;

import java.util.ArrayList;
import java.util.List;

public class DetailsSceneAdapter extends BaseAdapter {
    private List<DetailsReturnBean.DataBean.TipsBean> list;
    private Context mContext;

    public DetailsSceneAdapter(List<DetailsReturnBean.DataBean.TipsBean> list, Context mContext) {
        // A null argument becomes an empty list, so getCount returns 0.
        this.list = list == null ? new ArrayList<DetailsReturnBean.DataBean.TipsBean>() : list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        ViewHolder vHolder;
        if (contentView == null) {
            vHolder = new ViewHolder();
            // Inflated without a parent. The holder tag caches the text view for recycled rows.
            contentView = View.inflate(mContext, R.layout.item_details_scene, null);
            vHolder.tv_details_scene = (TextView) contentView.findViewById(R.id.tv_details_scene);
            contentView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) contentView.getTag();
        }
        DetailsReturnBean.DataBean.TipsBean tipsBean = list.get(i);
        // A null tip skips setText, so a recycled row keeps the text it showed before.
        if (tipsBean!=null){
            // toString is called on the content, so a tip with null content throws
            // NullPointerException.
            vHolder.tv_details_scene.setText(tipsBean.getContent().toString());
        }
        return contentView;
    }

    private class ViewHolder {
        private TextView tv_details_scene;
    }
}
