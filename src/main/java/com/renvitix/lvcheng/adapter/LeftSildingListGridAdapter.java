/*
 * Fills grid cells with an icon and a title from GoMapToolsData entries, using the
 * item_leftsliding_gridview layout and its own view ids. A null list is replaced by an empty one.
 * Each cell caches its views in a holder on its tag. getItem returns null and every id is 0, so
 * the positions in the caller's list are the only way to identify entries.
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
import com.renvitix.lvcheng.db.GoMapToolsData;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.renvitix.lvcheng.repository.API;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制新用户使用滑动列表适配器
 */
public class LeftSildingListGridAdapter extends BaseAdapter {

	private List<GoMapToolsData> dataBeanList;

	private LayoutInflater inflater;


	public LeftSildingListGridAdapter(List<GoMapToolsData> dataBeanList,
			Context mContext) {
		// Replacing null with an empty list means the count is 0 and get() is never reached on
		// null.
		this.dataBeanList = dataBeanList == null ? new ArrayList<GoMapToolsData>()
				: dataBeanList;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Both branches return the same value, the list size.
		return dataBeanList.size() == 0 ? 0 : dataBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		// No entry is exposed through the adapter, so callers index their own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// All cells share id 0, so stable ids are not available.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with the grid as parent for layout params but not attached, because the
			// grid adds the cell itself.
			convertView = inflater.inflate(R.layout.item_leftsliding_gridview,
					parent, false);
			viewHolder.iv_sliding_icon = (ImageView) convertView
					.findViewById(R.id.iv_sliding_icon);
			viewHolder.tv_sliding_titletype = (TextView) convertView
					.findViewById(R.id.tv_sliding_titletype);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		GoMapToolsData dataBean = dataBeanList.get(position);
		// A null entry is skipped, so a reused cell keeps the icon and title of its earlier entry.
		if (dataBean != null) {
			// The icon path is relative to API.imgBaseUrl, and loading runs through the shared
			// ImageLoader with the common options.
			ImageLoader.getInstance().displayImage(
					API.imgBaseUrl + dataBean.getIcon(),
					viewHolder.iv_sliding_icon, ImageLoaderConfig.options);
			viewHolder.tv_sliding_titletype.setText(dataBean.getTitle());
		}
		return convertView;
	}

	/**
	 * 控件复用
	 */
	private class ViewHolder {
		// 图标
		private ImageView iv_sliding_icon;
		// 类型
		private TextView tv_sliding_titletype;
	}
}
