/*
 * Shows each city as a square grid cell holding a round image, the city name in bold and a count
 * of guides. The list passed in is kept by reference, so the count, items and positions always
 * follow it. Views are reused through a holder that is stored as the view tag. The cell size is
 * worked out once in the constructor and applied to every cell that is returned.
 */
package com.renvitix.lvcheng.place.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.DisplayUtil;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.place.StateResponse;
import com.renvitix.lvcheng.repository.API;

import java.util.List;

/**
 * 思路:创建自定义适配器类,继承BaseAdapter
 * 1.定义BaseAdapter中需要重写的方法
 * 2.定义成员变量
 */

public class CCityAdapter extends BaseAdapter {
    private List<StateResponse.CityInfo> innerPlaceItemModelList;
    private Context mContext;
    /**
     * Side length of every square cell, fixed when the adapter is built.
     */
    private int width;
    public CCityAdapter(Context context,List<StateResponse.CityInfo> innerPlaceItemModelList){
        this.mContext= context;
        this.innerPlaceItemModelList = innerPlaceItemModelList;
        // Half the screen width less 50, so two cells fit side by side with a gap; for example, a
        // screen width of 1080 gives 1080/2-50 = 490.
        width = DisplayUtil.getScreenWidth(mContext)/2-50;
    }
    @Override
    public int getCount() {
        return innerPlaceItemModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return innerPlaceItemModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow the list order.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHoler holer;
        // Only a fresh view is inflated and looked up; a recycled view already carries its holder
        // in its tag, which saves repeated findViewById calls.
        if (convertView == null){
            holer = new ViewHoler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.inner_item_place_select,null,false);
            holer.cityImage = (ImageView) convertView.findViewById(R.id.iv_cityImg_innerItem);
            holer.cityName = (TextView) convertView.findViewById(R.id.tv_cityName_innerItem);
            holer.explainName = (TextView) convertView.findViewById(R.id.tv_explain_innerItem);
            convertView.setTag(holer);
        }else{
            holer = (ViewHoler) convertView.getTag();
        }
        holer.cityName.setText(innerPlaceItemModelList.get(i).getName());
        // The guide count is joined to a fixed suffix, so it shows as, say, "12个讲解".
        holer.explainName.setText(innerPlaceItemModelList.get(i).getVoiceNum()+"个讲解");
        // The item's image path is relative, so the API base URL is put in front of it before
        // loading it as a circular image.
        ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl+innerPlaceItemModelList.get(i).getCityImg(),holer.cityImage);
        BaseActivity.setBtnAndTvBold(holer.cityName);
        // New square params are set on each bind, so a reused view keeps the 2-column size
        // whatever the inflated layout declares.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(width, width);
        convertView.setLayoutParams(param);
        return convertView;
    }
    /**
     * Caches the three child views of one cell so that binding skips the lookups.
     */
    class ViewHoler{
        private ImageView cityImage;
        private TextView cityName;
        private TextView explainName;
    }
}
