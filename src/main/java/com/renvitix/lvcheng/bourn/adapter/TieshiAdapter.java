/*
 * Builds ListView rows for a spot's tips: a title and content, both passed through
 * HtmlRegexpUtil.showBlackText. Tips with isTraffic "1" show an alternate content view and a
 * button. The button opens the route screen with name, image and coordinates taken from the spot
 * or museum object given to the constructor. For other tips, content titled 网址 or 电话 is coloured
 * and opens a browser view or the dialer when clicked.
 */
package com.renvitix.lvcheng.bourn.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.audio.viwe.OnClickTimeListener;
import com.renvitix.lvcheng.bourn.activity.GotoRoadActivity;
import com.renvitix.lvcheng.bourn.activity.museum.MuseumResponse;
import com.renvitix.lvcheng.bourn.bean.QuerySpotBean;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.HtmlRegexpUtil;

import java.util.List;

public class TieshiAdapter extends BaseAdapter {

	private List<QuerySpotBean.DataBean.TipsListBean> mData;
	private Context mContext;
	private QuerySpotBean.DataBean spotData = null;
	private MuseumResponse museumResponse = null;

	/**
	 * The runtime type of t chooses the source of the route data: a QuerySpotBean.DataBean or a
	 * MuseumResponse; any other type, or null, leaves both fields null.
	 */
	public TieshiAdapter(List<QuerySpotBean.DataBean.TipsListBean> data, Context context,Object t ) {
		mData = data;
		mContext = context;
		if(t instanceof QuerySpotBean.DataBean){
			 this.spotData = (QuerySpotBean.DataBean) t;
		}else if(t instanceof MuseumResponse){
			this.museumResponse = (MuseumResponse) t;
		}
	}

	@Override
	public int getCount() {
		return mData.size();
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
	public View getView(int i, View view, ViewGroup viewGroup) {
		TieshiHolder holder;
		if(view==null){
			view = View.inflate(mContext, R.layout.item_tieshi,null);
			holder = new TieshiHolder();
			holder.tv_mold = (TextView) view.findViewById(R.id.tv_item_tieshi_mold);
			holder.tv_des = (TextView) view.findViewById(R.id.tv_item_tieshi_des);
			holder.tv_goto_road = (TextView) view.findViewById(R.id.tv_go_to_road);

			holder.tv_des1 = (TextView) view.findViewById(R.id.tv_item_tieshi_des1);
			holder.line = view.findViewById(R.id.v_item_line);
			holder.line1 = view.findViewById(R.id.v_item_line1);
			view.setTag(holder);
		}else{
			holder = (TieshiHolder) view.getTag();
		}

		// Every visibility is set in both branches, so a recycled row switches cleanly between the
		// traffic layout and the plain layout.
		if(mData.get(i).getIsTraffic().equals("1")){
			holder.tv_des.setVisibility(View.GONE);
			holder.tv_goto_road.setVisibility(View.VISIBLE);
			holder.tv_des1.setVisibility(View.VISIBLE);
			holder.line1.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.GONE);
			holder.tv_des1.setText(" "+ HtmlRegexpUtil.showBlackText(mData.get(i).getTipContent()));
		}else {
			holder.tv_des.setVisibility(View.VISIBLE);
			holder.tv_goto_road.setVisibility(View.GONE);
			holder.tv_des1.setVisibility(View.GONE);
			holder.line1.setVisibility(View.GONE);
			holder.line.setVisibility(View.VISIBLE);
		}
		holder.tv_mold.setText(HtmlRegexpUtil.showBlackText(mData.get(i).getTitle())+" :");
		final String title = mData.get(i).getTitle();
		final String content = mData.get(i).getTipContent();
		// The colour is reset to black before the optional recolour, so a recycled row does not
		// keep the link colour of a previous row.
		holder.tv_des.setTextColor(CommonUtils.getColor(R.color.black));
		if(!TextUtils.isEmpty(title)){
			if("网址".equals(title) || "电话".equals(title)){
				holder.tv_des.setTextColor(CommonUtils.getColor(R.color.tieshi));
			}
		}
		holder.tv_des.setText(" "+HtmlRegexpUtil.showBlackText(mData.get(i).getTipContent()));
		// Title and content were captured at bind time, so the click acts on this row's own
		// values. A 网址 tip parses the filtered content as a Uri and ignores
		// ActivityNotFoundException. A 电话 tip prefixes the unfiltered content with "tel:" and
		// opens the dialer without placing the call.
		holder.tv_des.setOnClickListener(new OnClickTimeListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				if(!TextUtils.isEmpty(title)) {
					if ("网址".equals(title)) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(HtmlRegexpUtil.showBlackText(content));
						intent.setData(content_url);
						try {
							mContext.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							// no app opens this address (e.g. a bare host without scheme)
						}
					} else {
						if ("电话".equals(title)) {
							Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content)); //直接打开电话界面
							mContext.startActivity(dialIntent); //启动Activity
						}
					}
				}
			}
		});

		// This runs after the branches above set the separator, so the last row always ends
		// without a line.
		if(i == mData.size()-1){
			holder.line.setVisibility(View.GONE);
		}

		holder.tv_goto_road.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GotoRoadActivity.class);
				// The spot data is used when present; otherwise the museum response supplies the
				// same five extras.
				if(spotData != null){
					intent.putExtra("name_cn", spotData.getPlaceName());
					intent.putExtra("name_en", spotData.getSubName());
					intent.putExtra("image", spotData.getImgSmallUrl());
					intent.putExtra("lat" , spotData.getLat());
					intent.putExtra("lng" , spotData.getLng());
				}else{
					intent.putExtra("name_cn", museumResponse.getPlaceName());
					intent.putExtra("name_en", museumResponse.getSubName());
					intent.putExtra("image", museumResponse.getTitleImg());
					intent.putExtra("lat" , museumResponse.getLat());
					intent.putExtra("lng" , museumResponse.getLng());
				}
				mContext.startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * Caches a tip row's views in the view tag, so recycled rows skip the lookups.
	 */
	static class TieshiHolder{
		TextView tv_mold , tv_des , tv_goto_road, tv_des1  ;
		View line,line1;
	}
}
