/*
 * Grid adapter that lists city names taken from search data. Tapping a city broadcasts its name
 * and closes the search screen that owns the grid. The constructor casts its context to
 * SearchActivity, so any other context throws ClassCastException. getItem always returns null and
 * getItemId always returns 0, so only the position maps to a city.
 */
package com.renvitix.lvcheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bean.SearchStadaData;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.ui.activity.SearchActivity;
import com.renvitix.lvcheng.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ContinentGridViewAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the caller's list, and a null list makes
	 * getCount throw.
	 */
	private List<SearchStadaData.DataBean.CityListBean> mData = new ArrayList<SearchStadaData.DataBean.CityListBean>();
	private SearchActivity mContext;

	public ContinentGridViewAdapter(List<SearchStadaData.DataBean.CityListBean> cityList, Context mContext) {
		this.mData = cityList;
		// The screen is kept so that the tap handler can send the broadcast and call finish on it.
		this.mContext = (SearchActivity) mContext;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ContinentGridViewHolder holder;
		if (convertView == null) {
			// Inflated with the application context and no parent. The holder tag lets recycled
			// cells skip the lookups.
			convertView = View.inflate(MyApplication.GlobalContext, R.layout.item_continentgridview, null);
			holder = new ContinentGridViewHolder();
			holder.city = (TextView) convertView.findViewById(R.id.tv_continent_city);
			convertView.setTag(holder);
		} else {
			holder = (ContinentGridViewHolder) convertView.getTag();
		}

		// The cell text is rebound on every call, because recycled cells still show the previous
		// city.
		holder.city.setText(mData.get(position).getName());
		holder.city.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ToastUtil.showToast(mData.get(position).getName());
			}
		});
		// Sends the chosen city name under the extra "msg" on the "com.renvitix.search"
		// broadcast, then closes the search screen.
		holder.city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction("com.renvitix.search");
				intent.putExtra("msg",mData.get(position).getName());
				mContext.sendBroadcast(intent);
				mContext.finish();
			}
		});
		return convertView;
	}

	static class ContinentGridViewHolder {
		public TextView city;
	}
}
