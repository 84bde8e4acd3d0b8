/*
 * Adapter over a string array. Each row shows the same string as both its title and its number,
 * and the icon view is not bound. Tapping the location image shows a fixed toast. getItem returns
 * null and getItemId returns 0, so callers can use only the position.
 */
package com.renvitix.lvcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.utils.ToastUtil;

public class DetailsRecommendAdapter extends BaseAdapter {
    private String[] recommendList;
    private LayoutInflater inflater;

    /**
     * The array is kept as given, so a null array makes getCount throw.
     */
    public DetailsRecommendAdapter(String[] recommendList, Context mContext) {
        this.recommendList = recommendList;
        // The inflater comes from the caller's context, and rows are inflated through it.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return recommendList.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        ViewHolder vHolder;
        if (contentView == null) {
            vHolder = new ViewHolder();
            // Inflating against the parent with attachToRoot false applies the parent's layout
            // params without adding the row.
            contentView = inflater.inflate(R.layout.item_details_recommend, viewGroup, false);
            vHolder.iv_recommend_icon = (ImageView) contentView.findViewById(R.id.iv_recommend_icon);
            vHolder.tv_recommend_title = (TextView) contentView.findViewById(R.id.tv_recommend_title);
            vHolder.tv_recommend_number = (TextView) contentView.findViewById(R.id.tv_recommend_number);
            vHolder.iv_recommend_location = (ImageView) contentView.findViewById(R.id.iv_recommend_location);
            contentView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) contentView.getTag();
        }
        // Both text views are reset on each bind, so a recycled row never shows the text of its
        // previous item.
        vHolder.tv_recommend_title.setText(recommendList[i]);
        vHolder.tv_recommend_number.setText(recommendList[i]);
        // Each bind attaches a new listener, which replaces the one left from the row's previous
        // use.
        vHolder.iv_recommend_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showToast("你点击了跳转地图");
            }
        });
        return contentView;
    }

    private class ViewHolder {
        private ImageView iv_recommend_icon,iv_recommend_location;
        private TextView tv_recommend_title, tv_recommend_number;
    }
}
