/*
 * Binds footprint entries to list rows. Each row shows the place name, the formatted publish time
 * and the text, and shows either a warning or the function bar depending on the upload flag. A
 * nine-image grid is built from the entry's upload records: records marked "delete" are dropped,
 * the rest are sorted and written back into the entry, and each one becomes an ImageGrid item
 * whose URLs depend on whether the entry is local data. Taps on share and more are passed to the
 * caller's Handler as Messages, and the entry list given to the constructor is refilled in place
 * by setAllData.
 */
package com.renvitix.lvcheng.track.footmap;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.utils.DateUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.track.FootPrintReturnBean;
import com.renvitix.lvcheng.track.order;
import com.renvitix.lvcheng.track.util.GoodsAnimUtil;
import com.renvitix.lvcheng.track.util.ImageGrid;
import com.renvitix.lvcheng.track.util.ImageNineGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FootMapNewListAdapter extends RecyclerView.Adapter<FootMapNewListAdapter.MyHoler>{
	private Activity mContext;
	private Handler mHandler;
	/**
	 * Held by reference, not copied, so setAllData changes the caller's list as well.
	 */
	private List<FoorMapNewListResponse.MapNewList.FootListBean> list;
	private List<String> imageList;
	private List<String> voiceList;
	private List<String> videoList;
	/**
	 * Reassigned on every bind, so it only holds the kept records of the row bound last.
	 */
	List<FootPrintReturnBean.DataBean.UploadDataBean> newUploadList;

	public FootMapNewListAdapter(Activity context, List<FoorMapNewListResponse.MapNewList.FootListBean> mlist,Handler handler) {
		this.mContext=context;
		this.list=mlist;
		this.mHandler=handler;
	}
	/**
	 * clear runs before addAll, so passing the adapter's own list object leaves it empty.
	 */
	public void setAllData( List<FoorMapNewListResponse.MapNewList.FootListBean> mList)
	{
		list.clear();
		list.addAll(mList);
		notifyDataSetChanged();
	}
	private MyHoler mholder;
	@Override
	public MyHoler onCreateViewHolder(ViewGroup parent, int viewType) {
		mholder = new MyHoler(LayoutInflater.from(mContext).inflate(R.layout.foot_map_new_item, null));
		return mholder;
	}

	@Override
	public void onBindViewHolder(MyHoler holder, final int position) {
		// Rows set tv_text and imageLayout to GONE but never back to VISIBLE, so holders are kept
		// out of recycling to stop one row's hidden views carrying over to another row.
		holder.setIsRecyclable(false);
		list.get(position).setPosition(position);
		if (list.get(position).getGpsName()!=null&&!"".equals(list.get(position).getGpsName())) {
			holder.tv_mpsName.setText(list.get(position).getGpsName());
		}else{
			holder.tv_mpsName.setText("");
		}
		// Any value other than "0", null included, shows the function bar; INVISIBLE keeps the
		// hidden view's space in the layout.
		if ("0".equals(list.get(position).getIsUpload())) {
			holder.tv_warn.setVisibility(View.VISIBLE);
			holder.ll_function.setVisibility(View.INVISIBLE);
		}else{
			holder.tv_warn.setVisibility(View.INVISIBLE);
			holder.ll_function.setVisibility(View.VISIBLE);
		}
		if (list.get(position).getPubTime()!=null&&!"".equals(list.get(position).getPubTime())) {
			holder.tv_time.setText(DateUtil.format(list.get(position).getPubTime()));
		}else{
			holder.tv_time.setText("");
		}
		if (list.get(position).getText()!=null&&!"".equals(list.get(position).getText())) {
			holder.tv_text.setText(list.get(position).getText());
		}else{
			// Hidden rather than cleared when there is no text.
			holder.tv_text.setVisibility(View.GONE);
		}
		List<FootPrintReturnBean.DataBean.UploadDataBean> uploadList = list.get(position).getUploadData();
		//过滤掉删除的文件
		newUploadList = new ArrayList<>();
		if (uploadList != null) {
			for (int i = 0; i <uploadList.size() ; i++) {
				if (uploadList.get(i).getStada() != null) {
					//未删除的数据
					if (uploadList.get(i).getStada() != null && !uploadList.get(i).getStada().equals("delete")) {

						if (uploadList.get(i).getSort() == null || "".equals(uploadList.get(i).getSort()))
							uploadList.get(i).setSort(i + "");
						newUploadList.add(uploadList.get(i));
					}
				} else {
					if (uploadList.get(i).getSort() == null || "".equals(uploadList.get(i).getSort()))
						uploadList.get(i).setSort(i + "");
					newUploadList.add(uploadList.get(i));
				}
			}
		}
		if (uploadList != null&&newUploadList.size() > 0) {
			// Every kept record got a sort in the loop above, so this only skips sorting when
			// nothing was kept; a failing comparator is printed and binding goes on in the current
			// order.
			if (newUploadList.size() > 0&&newUploadList.get(0).getSort()!=null&&!"".equals(newUploadList.get(0).getSort())) {
				try {
					Collections.sort(newUploadList, new order());
				}catch (Exception e){
					e.printStackTrace();
				}

			}
		}
		if (uploadList!=null&&newUploadList.size()>0) {
			// Writes the filtered, sorted records back into the entry, so deleted records leave
			// the model and later binds start from the cleaned list.
			uploadList.clear();
			uploadList.addAll(newUploadList);
			//上传数据图片解析
			List<ImageGrid> imgList = new ArrayList<>();
			String imgPath = "";
			for (int i = 0; i < uploadList.size(); i++) {

				imageList = new ArrayList<>();
				voiceList = new ArrayList<>();
				videoList = new ArrayList<>();

				ImageGrid imageGrid = new ImageGrid();
				imageGrid.setFileType(uploadList.get(i).getFileType());
				// A non-numeric or null file type throws here, and types other than 1 to 3 add
				// nothing to the grid.
				switch (Integer.parseInt(uploadList.get(i).getFileType())) {

					case 1://照片
						//本地数据不能加图片前缀但是图片名字包含"lvcheng"
						if (list.get(position).getIsDBdata()) {
							if (uploadList.get(i).getImgName480().contains("lvcheng")) {
								imgPath = "file://" + uploadList.get(i).getImgName480();
							} else if (uploadList.get(i).getImgName480().contains(API.imgBaseUrl)) {
								imgPath = uploadList.get(i).getImgName480();
							} else {
								imgPath = API.imgBaseUrl + uploadList.get(i).getImgName480();
							}
						} else {
							if (uploadList.get(i).getImgName480().contains(API.imgBaseUrl)) {
								imgPath = uploadList.get(i).getImgName480();
							} else {
								imgPath = API.imgBaseUrl + uploadList.get(i).getImgName480();
							}
						}
						imageList.add(imgPath);
						imageGrid.setId(uploadList.get(i).getFootId());
						imageGrid.setUrl(imgPath);
						imageGrid.setPosition(position);
						//判断当前图片是否是本地数据
						imageGrid.setIdBdata(list.get(position).getIsDBdata());

						imgList.add(imageGrid);
						break;
					case 2://语音
						// Voice entries show the logged-in user's icon. If that icon is empty,
						// imgPath is left empty.
						String icon_url = SpUtil.get(Repository.LOGIN_USER_ICON_IMAGE, "");
						imgPath = "";
						if (!TextUtils.isEmpty(icon_url)) {
							// An icon value containing "http:" or "https:" is treated as a full
							// URL; any other value is prefixed with API.imgBaseUrl.
							if (icon_url.contains("http:") || icon_url.contains("https:")) {
								imgPath = icon_url;
							} else {
								imgPath = API.imgBaseUrl + icon_url;
							}
						}
						String resPath1 = "";
						voiceList.add(imgPath);
						imageGrid.setId(uploadList.get(i).getFootId());
						imageGrid.setUrl(imgPath);
						imageGrid.setPosition(position);
						//判断当前图片是否是本地数据
						imageGrid.setIdBdata(list.get(position).getIsDBdata());
						imageGrid.setFileSize(uploadList.get(i).getFileSize());
						// The audio source comes from imgName480 as stored for local entries, but
						// from fileName under API.imgBaseUrl for remote ones.
						if (list.get(position).getIsDBdata()) {
							//本地数据
							resPath1 = uploadList.get(i).getImgName480();
						} else {
							resPath1 = API.imgBaseUrl + uploadList.get(i).getFileName();
						}
						imageGrid.setVoiceFileUrl(resPath1);
						imgList.add(imageGrid);

						break;
					case 3://视频
						String resPath = "";
						if (list.get(position).getIsDBdata()) {
							if (uploadList.get(i).getVedioHeadImg().contains("lvcheng")) {
								imgPath = "file://" + uploadList.get(i).getVedioHeadImg();
								resPath = "file://" + uploadList.get(i).getImgName480();
							} else if (uploadList.get(i).getVedioHeadImg().contains(API.imgBaseUrl)) {
								imgPath = uploadList.get(i).getVedioHeadImg();
								resPath = uploadList.get(i).getImgName480();
							} else {
								imgPath = API.imgBaseUrl + uploadList.get(i).getVedioHeadImg();
								resPath = API.imgBaseUrl + uploadList.get(i).getFileName();
							}
							LogUtil.e("本地++++imgPath = ", "img" + imgPath + "resPath" + resPath);
						} else {
							if (uploadList.get(i).getVedioHeadImg().contains(API.imgBaseUrl)) {
								imgPath = uploadList.get(i).getVedioHeadImg();
								resPath = API.imgBaseUrl + uploadList.get(i).getFileName();
							} else {
								imgPath = API.imgBaseUrl + uploadList.get(i).getVedioHeadImg();
								resPath = API.imgBaseUrl + uploadList.get(i).getFileName();
							}
							LogUtil.e("网络+++++imgPath = ", "img" + imgPath + "resPath" + resPath);
						}
						videoList.add(imgPath);
						imageGrid.setId(uploadList.get(i).getFootId());
						imageGrid.setUrl(imgPath);
						imageGrid.setVideoFileUrl(resPath);
						//足迹地点名称
						imageGrid.setGpsFootName(list.get(position).getGpsName());
						imageGrid.setPosition(position);
						imageGrid.setIdBdata(list.get(position).getIsDBdata
								());
						imageGrid.setFileSize(uploadList.get(i).getFileSize());
						imgList.add(imageGrid);
						break;
					default:
						break;
				}
			}
			// Reached only when at least one record survived the filter; otherwise the grid is
			// hidden below.
			holder.imageLayout.render(imgList);
		}else {
			holder.imageLayout.setVisibility(View.GONE);
		}
				// Code 200 carries the entry only, while code 300 also passes the bound position
				// in arg1. The entry is looked up at tap time, using the position captured at bind
				// time.
				holder.iv_share.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Message msg = new Message();
						msg .what=200;
						msg.obj=list.get(position);
						mHandler.sendMessage(msg);
					}
				});
				holder.iv_more.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Message msg = new Message();
						msg .what=300;
					    msg.obj=list.get(position);
						msg.arg1=position;
						mHandler.sendMessage(msg);
					}
				});
		}

	@Override
	public int getItemCount() {
		return list.size();
	}
	/**
	 * Returns the contents of each top-level bracket pair, with nested brackets kept inside the
	 * result. For "a(b(c))d(e)", start is set at index 1, closes at index 6 giving "b(c)", then
	 * restarts at index 8 giving "e".
	 */
	public static List<String> extractMessage(String msg) {
		List<String> list = new ArrayList<String>();
		int start = 0;
		int startFlag = 0;
		int endFlag = 0;
		for (int i = 0; i < msg.length(); i++) {
			if (msg.charAt(i) == '(') {
				startFlag++;
				if (startFlag == endFlag + 1) {
					start = i;
				}
			} else if (msg.charAt(i) == ')') {
				endFlag++;
				if (endFlag == startFlag) {
					list.add(msg.substring(start + 1, i));
				}
			}
		}
		return list;
	}
	/**
	 * Finds every row view once, so binding never searches the view tree again.
	 */
	class MyHoler extends RecyclerView.ViewHolder{
		TextView tv_mpsName;
		ImageView iv_share;
		ImageView iv_more;
		TextView tv_time;
		TextView tv_text;
		TextView tv_warn;
		ImageNineGridView imageLayout;
		LinearLayout ll_function;
		public MyHoler(View itemView) {
			super(itemView);
			tv_mpsName=(TextView)itemView.findViewById(R.id.id_gpsName_two);
			iv_share=(ImageView)itemView.findViewById(R.id.id_share_myFoot_two);
			iv_more=(ImageView)itemView.findViewById(R.id.id_more_myFoot_two);
			tv_time=(TextView)itemView.findViewById(R.id.id_time_myFoot_two);
			tv_text=(TextView)itemView.findViewById(R.id.id_content_text_two);
			tv_warn=(TextView)itemView.findViewById(R.id.id_wran_tv_two);
			ll_function=(LinearLayout)itemView.findViewById(R.id.id_ll_function_two);
			imageLayout=(ImageNineGridView)itemView.findViewById(R.id.grid_image_Layout);
		}
	}



	/**
	 * When the animation ends, the count inside the first bracket pair of tv_cuan_file is
	 * incremented, so "攒稿箱(3)" becomes "攒稿箱(4)".
	 */
	class EndAnim implements GoodsAnimUtil.OnEndAnimListener{

		@Override
		public void onEndAnim() {
			//攒稿箱数量加一
				int num = Integer.parseInt(extractMessage(tv_cuan_file.getText().toString()).get(0));
				num++;
				tv_cuan_file.setText("攒稿箱"+"("+num+")");
		}
	}

	private TextView tv_cuan_file;
}
