/*
 * Fills strategy rows with a cover image, a title and a description from a list of TssBean items.
 * A null list becomes an empty one, so the count is never taken on null. Each row caches its three
 * views in a holder on its tag. The cover is loaded through the shared ImageLoader, or the default
 * picture is used when there is none.
 */
package com.renvitix.lvcheng.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bean.DetailsReturnBean.DataBean.TssBean;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页攻略定制
 */
public class DetalisStrategyListAdapter extends BaseAdapter {
	
	private List<TssBean> list;
	private Context mContext;

	public DetalisStrategyListAdapter(List<TssBean> list, Context context){
		// Swapping in an empty list when the argument is null keeps getCount and getItem free of
		// null checks.
		this.list = list==null? new ArrayList<TssBean>():list;
		this.mContext = context;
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
		
		ViewHolder vHolder = null;
		if(contentView == null){
			
			vHolder = new ViewHolder();
			// Inflated without a parent view, unlike the other adapters, which inflate against the
			// list.
			contentView = View.inflate(mContext, R.layout.item_details_strategy, null);
			
			vHolder.tv_strategy_title=(TextView) contentView.findViewById(R.id.tv_strategy_title);
			vHolder.tv_strategy_info=(TextView) contentView.findViewById(R.id.tv_strategy_info);
			vHolder.iv_imageView = (ImageView) contentView.findViewById(R.id.iv_imageView);
			
			contentView.setTag(vHolder);
		}else{
			vHolder = (ViewHolder) contentView.getTag();
		}
		
		TssBean tssBean = list.get(i);
		// A null entry leaves the row unbound, so a recycled view still shows the content of the
		// earlier item.
		if(tssBean!=null){
			
			// An empty image path sets the default picture explicitly, which also replaces an
			// image left on a recycled row.
			if(!TextUtils.isEmpty(tssBean.getTitleImage())){
				// The stored path is relative and is prefixed with API.imgBaseUrl before loading.
				ImageLoader.getInstance().displayImage(API.imgBaseUrl + tssBean.getTitleImage(), vHolder.iv_imageView,
						ImageLoaderConfig.options_straight);
			}else{
				vHolder.iv_imageView.setImageResource(R.mipmap.default_image);
			}
			vHolder.tv_strategy_title.setText(tssBean.getTitle());
			vHolder.tv_strategy_info.setText(tssBean.getDesc());
		}
		
		return contentView;
	}
	
	/**
	 *  CP控件复用
	 */
	private class ViewHolder{
		
		private android.widget.TextView tv_strategy_title;
		private android.widget.TextView tv_strategy_info;
		private android.widget.ImageView iv_imageView;
		
	}

}
