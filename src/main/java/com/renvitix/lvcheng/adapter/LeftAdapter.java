/*
 * Binds menu entries to rows of an icon and a title, inflating each row with the application
 * context. The title view also carries a tag string that packs the English title, URL type, URL
 * and title, joined by "@@". Icons load from API.imgBaseUrl plus the entry's icon path through the
 * shared ImageLoader.
 */
package com.renvitix.lvcheng.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bean.GlobalTokenData.DataBean.LeftMenuInfoListBean;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.repository.API;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LeftAdapter extends BaseAdapter {

	/**
	 * The constructor replaces the initial empty list with its argument, which may be null;
	 * getCount then reports 0.
	 */
	private List<LeftMenuInfoListBean> list = new ArrayList<>();

	public LeftAdapter(List<LeftMenuInfoListBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LeftHolder holder;
		if (convertView == null) {
			convertView = View.inflate(MyApplication.GlobalContext, R.layout.item_leftfragment, null);
			holder = new LeftHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.tv_leftitem_des);
			holder.iv_left_icon = (ImageView) convertView.findViewById(R.id.iv_left_icon);
			convertView.setTag(holder);
		} else {
			holder = (LeftHolder) convertView.getTag();
		}
		String title = list.get(position).getTitle();
		String enTitle = list.get(position).getTitleEn();
		String urlType = list.get(position).getUrlType();
		String url = list.get(position).getUrl();
		holder.tv.setText(title);
		if (enTitle == null) {
			// With no English title the tag starts with "@@", so the other three fields keep their
			// positions, e.g. "@@1@@abc@@Home"; a null URL type or URL is written as the text
			// "null".
			holder.tv.setTag("@@" + urlType + "@@" + url + "@@" + title);
		} else {
			holder.tv.setTag(enTitle + "@@" + urlType + "@@" + url + "@@" + title);
		}
		// A null icon path becomes the text "null" after the base URL.
		ImageLoader.getInstance().displayImage(API.imgBaseUrl + list.get(position).getIcon(), holder.iv_left_icon,
				ImageLoaderConfig.options);
		return convertView;
	}

	static class LeftHolder {
		public TextView tv;
		public ImageView iv_left_icon;
	}
}
