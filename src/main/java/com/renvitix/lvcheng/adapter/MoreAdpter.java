/*
 * Binds SearchMoreData.DataBean search results to rows that show a picture, an HTML-rendered name,
 * a sub name and a country. Rows are inflated from the application context once, and their views
 * are reused through a MoreHoler stored in the row tag.
 */
package com.renvitix.lvcheng.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bean.SearchMoreData;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.renvitix.lvcheng.app.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MoreAdpter extends BaseAdapter{
	private List<SearchMoreData.DataBean > mData;


	public MoreAdpter(List<SearchMoreData.DataBean> tingListData) {
		// The caller's list is kept as given, not copied, so it must be non-null and later changes
		// to it show up once the list view refreshes.
		mData=tingListData;
	}

	@Override
	public int getCount() {
		return mData.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		MoreHoler holer=null;
		if (convertView==null) {
			convertView=View.inflate(MyApplication.GlobalContext,R.layout.item_more, null);
			holer=new MoreHoler();
			holer.country=(TextView) convertView.findViewById(R.id.tv_more_country);
			holer.enname=(TextView) convertView.findViewById(R.id.tv_more_enname);
			holer.name=(TextView) convertView.findViewById(R.id.tv_more_name);
			holer.picture=(ImageView) convertView.findViewById(R.id.iv_more_picture);

			convertView.setTag(holer);
		}else {
			holer=(MoreHoler) convertView.getTag();
		}
		// An empty or null small-image path shows the default image, which also replaces a picture
		// left on a recycled row. Otherwise the path is appended to API.imgBaseUrl, so a path of
		// "a.jpg" loads imgBaseUrl + "a.jpg".
		if (!TextUtils.isEmpty(mData.get(position).getImgSmallUrl())) {
			ImageLoader.getInstance().displayImage(API.imgBaseUrl+mData.get(position).getImgSmallUrl(), holer.picture, ImageLoaderConfig.options_straight);
		}else {
			holer.picture.setImageResource(R.mipmap.default_image);
		}
		// The name goes through Html.fromHtml, so markup in it is shown as styled text; the sub
		// name and country are set as plain text.
		holer.name.setText(Html.fromHtml( mData.get(position).getName()));
		holer.enname.setText(mData.get(position).getSubName());
		holer.country.setText(mData.get(position).getCountry());

		return convertView;
	}
	static class MoreHoler{
		public ImageView picture;
		public TextView name;
		public TextView enname;
		public TextView country;
	}
}
