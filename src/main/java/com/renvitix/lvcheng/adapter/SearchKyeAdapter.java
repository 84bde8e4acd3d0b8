/*
 * Shows strategy search results as rows with a head image, an HTML-rendered name and a
 * description. Tapping a row's RelativeLayout starts StrategyActivity with that entry's html url
 * and name, using the SearchActivity given at construction as the context. Rows are inflated from
 * the application context, and their views are cached in a KyeHolder tag.
 */
package com.renvitix.lvcheng.adapter;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bean.SearchKeyData;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.ui.activity.SearchActivity;
import com.renvitix.lvcheng.ui.activity.StrategyActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchKyeAdapter extends BaseAdapter {
	private List<SearchKeyData.DataBean.StrategyListBean> mData;
	private SearchActivity context;
	public SearchKyeAdapter(List<SearchKeyData.DataBean.StrategyListBean> tingMlvData, SearchActivity searchActivity) {
		// The list is kept as given, so it must be non-null for getCount.
		mData=tingMlvData;
		context=searchActivity;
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
		KyeHolder holer=null;
		if (convertView==null) {
			convertView=View.inflate(MyApplication.GlobalContext,R.layout.item_serac_key	, null);
			holer=new KyeHolder();
			holer.click=(RelativeLayout) convertView.findViewById(R.id.rl_item_key);
			holer.iv_item_head=(ImageView) convertView.findViewById(R.id.iv_item_head);
			holer.name=(TextView) convertView.findViewById(R.id.tv_item_key_name);
			holer.des=(TextView) convertView.findViewById(R.id.tv_item_key_des);
			convertView.setTag(holer);
		}else {
			holer=(KyeHolder) convertView.getTag();
		}
		// Html.fromHtml renders any markup in the name as styled text.
		holer.name.setText(Html.fromHtml( mData.get(position).getName()));

		// An empty or null title image shows the default image; otherwise the path is appended to
		// API.imgBaseUrl before loading.
		if (!TextUtils.isEmpty(mData.get(position).getTitleImage())) {
			ImageLoader.getInstance().displayImage(API.imgBaseUrl + mData.get(position).getTitleImage(), holer.iv_item_head, ImageLoaderConfig.options_straight);
		}else {
			holer.iv_item_head.setImageResource(R.mipmap.default_image);
		}
		holer.des.setText(mData.get(position).getDesc());
		// A new listener is set on each bind and captures the final position, so a recycled row
		// opens the entry it now shows.
		holer.click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent	intent = new Intent(context, StrategyActivity.class);
				intent.putExtra("key_url", mData.get(position).getHtmlUrl());
				// The raw name string is passed, not the fromHtml result, so any markup in it
				// reaches the next screen unchanged.
				intent.putExtra("titleName", mData.get(position).getName());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * Caches the four row views found once when a row is inflated.
	 */
	static class KyeHolder{
		public ImageView iv_item_head;
		public RelativeLayout click;
		public TextView name;
		public TextView des;
	}
}
