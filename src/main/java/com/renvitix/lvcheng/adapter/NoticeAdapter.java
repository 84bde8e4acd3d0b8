/*
 * Lists notices, with each row showing a title, a creation time and the content of a
 * NoticeData.DataBean. Rows are inflated from the application context, and their three text views
 * are reused through a NoticeHolder stored in the row tag.
 */
package com.renvitix.lvcheng.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bean.NoticeData;
import com.renvitix.lvcheng.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends   BaseAdapter{
	private List<NoticeData.DataBean> mData;
	
	public NoticeAdapter(List<NoticeData.DataBean>  data) {
		// A null list becomes an empty one, so the adapter can be built before any data arrives.
		mData=data == null ? new ArrayList<NoticeData.DataBean >():data;
	}

	@Override
	public int getCount() {
		// Both branches return the list size; an empty list gives 0.
		return mData.size()==0? 0:mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		NoticeHolder holader = null;
		if (convertView == null) {
			convertView=View.inflate(MyApplication.GlobalContext, R.layout.item_notice, null);
			holader=new NoticeHolder();
			holader.title=(TextView) convertView.findViewById(R.id.tv_item_notice_title);
			holader.time=(TextView) convertView.findViewById(R.id.tv_item_notice_time);
			holader.des=(TextView) convertView.findViewById(R.id.tv_item_notice_des);
			convertView.setTag(holader);
		}else {
			holader=(NoticeHolder) convertView.getTag();
		}
		// All three texts are overwritten on every bind, so a recycled row shows no values from
		// its previous notice.
		holader.title.setText(mData.get(position).getNoticeTitle());
		holader.time.setText(mData.get(position).getCreateTime());
		holader.des.setText(mData.get(position).getNoticeContent());
		return convertView;

	}
	
	static class NoticeHolder{
		private TextView title;
		private TextView time;
		private TextView des;
	}
}
