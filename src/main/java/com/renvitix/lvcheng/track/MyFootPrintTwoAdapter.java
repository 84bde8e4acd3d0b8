/*
 * A RecyclerView adapter that draws footprint entries from the list passed in by the caller. Each
 * row shows a location name, publish time, text, an upload-state warning and a nine-grid of image,
 * voice and video thumbnails. onBindViewHolder first drops upload items marked "delete" and fills
 * in missing sort values, which rewrites each entry's upload list in place. It then builds one
 * ImageGrid per item, with URLs resolved to local file paths or against API.imgBaseUrl. Button
 * taps go to the caller's Handler as Messages with what 600, 200 or 300, and a finished cuan
 * animation raises the count shown in parentheses on tv_cuan_file.
 */
package com.renvitix.lvcheng.track;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.common.utils.DateUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.LogUtils;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.editfoot.EditFootActivty;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.track.util.GoodsAnimUtil;
import com.renvitix.lvcheng.track.util.ImageGrid;
import com.renvitix.lvcheng.track.util.ImageNineGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyFootPrintTwoAdapter extends RecyclerView.Adapter<MyFootPrintTwoAdapter.MyHoler> {
	private Activity mContext;
	private TextView tv_cuan_file;
	private List<FootPrintReturnBean.DataBean> list;
	private Handler mHandler;
	/**
	 * Shared by every bind and replaced with a new list at the start of each one.
	 */
	List<FootPrintReturnBean.DataBean.UploadDataBean> newUploadList;
	/**
	 * Holds only the most recently created holder.
	 */
	private MyHoler mholder;
	private List<String> imageList, voiceList, videoList;

	/**
	 * The list is kept by reference, so it stays the same object the caller passed in. cuan_file
	 * is the label whose parenthesized count EndAnim increments.
	 */
	public MyFootPrintTwoAdapter(Activity context, TextView cuan_file, List<FootPrintReturnBean.DataBean> mlist, Handler handler) {
		this.mContext = context;
		this.list = mlist;
		this.mHandler = handler;
		tv_cuan_file = cuan_file;

	}

	/**
	 * The contents are replaced in place rather than the reference being swapped, so the caller's
	 * list stays the one on screen; then every row is redrawn.
	 */
	public void setAllData(List<FootPrintReturnBean.DataBean> mList) {
		this.list.clear();
		this.list.addAll(mList);

		this.notifyDataSetChanged();
	}

	@Override
	public MyHoler onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent view.
		mholder = new MyHoler(LayoutInflater.from(mContext).inflate(R.layout.myfootprint_two_adapter, null));
		return mholder;

	}

	@Override
	public void onBindViewHolder(final MyHoler holder, final int position) {
		// Holders are not reused, so state set in the else-branches below (such as tv_text GONE or
		// imageLayout GONE) never carries over to another entry.
		holder.setIsRecyclable(false);// 条目不参与复用
		// The index is stored on the bean so it travels with it in the Intent extra and the
		// Handler messages.
		list.get(position).setPosition(position);

		// With a known location the name is disabled, so its click listener does not fire. With a
		// missing one, a red prompt is shown and the view is enabled, so a tap opens
		// EditFootActivty.
		if (list.get(position).getGpsName() != null && !"".equals(list.get(position).getGpsName())) {
			holder.tv_mpsName.setTextColor(MyApplication.getAppContent().getResources().getColor(R.color.register_text));
			holder.tv_mpsName.setText(list.get(position).getGpsName());
			holder.near_tv.setVisibility(View.VISIBLE);
			holder.tv_mpsName.setEnabled(false);
		} else {
			holder.tv_mpsName.setTextColor(MyApplication.getAppContent().getResources().getColor(R.color.fire_engine_red));
			holder.tv_mpsName.setText("无法获取坐标、请及时填写");
			holder.near_tv.setVisibility(View.INVISIBLE);
			holder.tv_mpsName.setEnabled(true);
		}

		holder.tv_mpsName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, EditFootActivty.class);
				// The whole entry is sent as a Serializable extra under "footBean".
				intent.putExtra("footBean", (Serializable) list.get(position));
				mContext.startActivity(intent);

			}
		});
		// Entries whose isUpload is "0" show the warning and hide the share/cuan/more bar. The
		// else branch leaves view_lines_footprint untouched.
		if ("0".equals(list.get(position).getIsUpload())) {
			holder.tv_warn.setVisibility(View.VISIBLE);
			holder.ll_function.setVisibility(View.INVISIBLE);
			holder.view_lines_footprint.setVisibility(View.VISIBLE);
		} else {
			holder.tv_warn.setVisibility(View.INVISIBLE);
			holder.ll_function.setVisibility(View.VISIBLE);
		}

		if (list.get(position).getPubTime() != null && !"".equals(list.get(position).getPubTime())) {
			holder.tv_time.setText(DateUtil.format(list.get(position).getPubTime()));
		} else {
			holder.tv_time.setText("");
		}

		if (list.get(position).getText() != null && !"".equals(list.get(position).getText())) {
			holder.tv_text.setText(list.get(position).getText());
		} else {
			holder.tv_text.setVisibility(View.GONE);
		}
		// This is the entry's own list, so the clear and addAll below change the bean itself.
		List<FootPrintReturnBean.DataBean.UploadDataBean> uploadList = list.get(position).getUploadData();
		newUploadList = new ArrayList<FootPrintReturnBean.DataBean.UploadDataBean>();

		String imgPath = "";
		List<ImageGrid> imgList = new ArrayList<ImageGrid>();
		List<String> imgListDDDD = new ArrayList<>();
		// Items whose stada is "delete" are dropped and all others are kept. A missing sort gets
		// the item's index in the unfiltered list, so after deletions the sort values can skip
		// numbers: with items 0 and 1 deleted, item 2 keeps sort "2".
		for (int i = 0; i < uploadList.size(); i++) {
			if (uploadList.get(i).getStada() != null) {
				if (uploadList.get(i).getStada() != null && !uploadList.get(i).getStada().equals("delete")) {
					if (uploadList.get(i).getSort() == null || "".equals(uploadList.get(i).getSort())) {
						uploadList.get(i).setSort(String.valueOf(i));
					}
					LogUtils.e(uploadList.get(i).toString());
					newUploadList.add(uploadList.get(i));
				}
			} else {
				if (uploadList.get(i).getSort() == null || "".equals(uploadList.get(i).getSort())) {
					uploadList.get(i).setSort(String.valueOf(i));
				}
				newUploadList.add(uploadList.get(i));
			}
		}

		// If every item was deleted, uploadList keeps its old contents and the grid is hidden
		// instead.
		if (uploadList != null && newUploadList.size() > 0) {
			uploadList.clear();
			uploadList.addAll(newUploadList);
			String resPath;

			for (int i = 0; i < uploadList.size(); i++) {
				imageList = new ArrayList<String>();
				voiceList = new ArrayList<String>();
				videoList = new ArrayList<String>();

				final ImageGrid imageGrid = new ImageGrid();
				imageGrid.setFileType(uploadList.get(i).getFileType());

				// fileType 1 is an image, 2 voice and 3 video; any other number adds no cell. A
				// non-numeric value throws NumberFormatException.
				switch (Integer.parseInt(uploadList.get(i).getFileType())) {
				case 1:// 图片
					if (list.get(position).getIsDBdata()) {// 数据库本地图片
						if (uploadList.get(i).getImgName480().contains("storage")) {
							imgPath = "file://" + uploadList.get(i).getImgName480();
						} else if (uploadList.get(i).getImgName480().contains(API.imgBaseUrl)) {
							imgPath = uploadList.get(i).getImgName480();
						} else {
							imgPath = API.imgBaseUrl + uploadList.get(i).getImgName480();
						}
					} else {// 接口网络图片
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
					imageGrid.setIdBdata(list.get(position).getIsDBdata());

					imgList.add(imageGrid);

					break;

				case 2:// 语音
					// Voice entries show the logged-in user's icon as their thumbnail. If no icon
					// is stored, imgPath is left empty.
					String icon_url = SpUtil.get(Repository.LOGIN_USER_ICON_IMAGE, "");
					imgPath = "";
					if (!TextUtils.isEmpty(icon_url)) {
						if (icon_url.contains("http:") || icon_url.contains("https:")) {
							imgPath = icon_url;
						} else {
							imgPath = API.imgBaseUrl + icon_url;
						}
					}
					voiceList.add(imgPath);

					imageGrid.setId(uploadList.get(i).getFootId());
					imageGrid.setUrl(imgPath);
					imageGrid.setPosition(position);
					imageGrid.setIdBdata(list.get(position).getIsDBdata());
					imageGrid.setFileSize(uploadList.get(i).getFileSize());
					// The playable audio address differs from the thumbnail: database entries use
					// imgName480 unchanged, and server entries use the base URL plus fileName.
					if (list.get(position).getIsDBdata()) {// 本地数据语音地址
						resPath = uploadList.get(i).getImgName480();
					} else {// 接口返回语音地址
						resPath = API.imgBaseUrl + uploadList.get(i).getFileName();
					}
					imageGrid.setVoiceFileUrl(resPath);
					imgList.add(imageGrid);
					break;
				case 3:// 视频
					String resPath2;
					if (list.get(position).getIsDBdata()) {// 本地数据
						if (uploadList.get(i).getVedioHeadImg().contains("lvcheng")) {
							imgPath = "file://" + uploadList.get(i).getVedioHeadImg();
							resPath2 = "file://" + uploadList.get(i).getImgName480();
						} else if (uploadList.get(i).getVedioHeadImg().contains(API.imgBaseUrl)) {
							imgPath = uploadList.get(i).getVedioHeadImg();
							resPath2 = uploadList.get(i).getImgName480();
						} else {
							imgPath = API.imgBaseUrl + uploadList.get(i).getVedioHeadImg();
							resPath2 = API.imgBaseUrl + uploadList.get(i).getFileName();
						}
						LogUtil.e("本地++++imgPath = ", "img" + imgPath + "resPath" + resPath2);

					} else {
						if (uploadList.get(i).getVedioHeadImg().contains(API.imgBaseUrl)) {
							imgPath = uploadList.get(i).getVedioHeadImg();
							resPath2 = API.imgBaseUrl + uploadList.get(i).getFileName();
						} else {
							imgPath = API.imgBaseUrl + uploadList.get(i).getVedioHeadImg();
							resPath2 = API.imgBaseUrl + uploadList.get(i).getFileName();
						}

						LogUtil.e("网络+++++imgPath = ", "img" + imgPath + "resPath" + resPath2);
					}
					videoList.add(imgPath);

					imageGrid.setId(uploadList.get(i).getFootId());
					imageGrid.setUrl(imgPath);
					imageGrid.setVideoFileUrl(resPath2);
					imageGrid.setGpsFootName(list.get(position).getGpsName());
					imageGrid.setPosition(position);
					imageGrid.setIdBdata(list.get(position).getIsDBdata());
					imageGrid.setFileSize(uploadList.get(i).getFileSize());

					imgList.add(imageGrid);
					break;
				}

			}
			// Cells are passed in upload order, mixing the three types.
			holder.imageLayout.render(imgList);
		} else {
			holder.imageLayout.setVisibility(View.GONE);
		}
		holder.iv_cuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// cuanFlag true means the entry has not been added yet. It is cleared before the
				// message is sent, so a second tap only shows the toast. Message 600 carries the
				// position and the entry.
				if (list.get(position).isCuanFlag()) {
					list.get(position).setCuanFlag(false);
					GoodsAnimUtil.setAnim(mContext, holder.iv_cuan, tv_cuan_file);
					// The end listener is registered right after the animation starts; EndAnim
					// then raises the counter on the label.
					GoodsAnimUtil.setOnEndAnimListener(new EndAnim());
					Message message = new Message();
					message.what = 600;
					message.arg1 = position;
					message.obj = list.get(position);
					mHandler.sendMessage(message);

				} else {
					ToastUtil.showToast("已添加过此足迹");
				}

			}
		});

		holder.iv_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Share sends 200 with the entry and no position.
				Message message = new Message();
				message.what = 200;
				message.obj = list.get(position);
				mHandler.sendMessage(message);

			}
		});
		holder.iv_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// More sends 300 with both the entry and its position.
				Message message = new Message();
				message.what = 300;
				message.obj = list.get(position);
				message.arg1 = position;
				mHandler.sendMessage(message);

			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list is reported as zero rows.
		return list == null ? 0 : list.size();
	}

	/**
	 * 执行完动画回调
	 * 
	 */
	class EndAnim implements GoodsAnimUtil.OnEndAnimListener {
		@Override
		public void onEndAnim() {
			// The first parenthesized text of the label is taken as the count: "攒稿箱(3)" gives "3",
			// j becomes 4 and the label becomes "攒稿箱(4)". A label with no parentheses makes get(0)
			// throw IndexOutOfBoundsException.
			int j = Integer.parseInt(MyFootPrintTwoAdapter.extractMessage(tv_cuan_file.getText().toString()).get(0));
			j++;
			tv_cuan_file.setText("攒稿箱(" + j + ")");
		}
	}

	/**
	 * Holds the views of one myfootprint_two_adapter row, looked up once per holder.
	 */
	class MyHoler extends RecyclerView.ViewHolder {

		TextView tv_mpsName, tv_time, tv_text, tv_warn, near_tv;

		ImageView iv_share, iv_cuan, iv_more;
		RelativeLayout ll_function;
		View view_lines_footprint;
		ImageNineGridView imageLayout;

		public MyHoler(View itemView) {
			super(itemView);

			tv_mpsName = (TextView) itemView.findViewById(R.id.id_gpsName_two);
			iv_share = (ImageView) itemView.findViewById(R.id.id_share_myFoot_two);
			iv_cuan = (ImageView) itemView.findViewById(R.id.id_cuan_myFoot_two);
			iv_more = (ImageView) itemView.findViewById(R.id.id_more_myFoot_two);
			tv_time = (TextView) itemView.findViewById(R.id.id_time_myFoot_two);
			tv_text = (TextView) itemView.findViewById(R.id.id_content_text_two);
			tv_warn = (TextView) itemView.findViewById(R.id.id_wran_tv_two);
			near_tv = (TextView) itemView.findViewById(R.id.near_tv);
			ll_function = (RelativeLayout) itemView.findViewById(R.id.id_ll_function_two);
			view_lines_footprint = itemView.findViewById(R.id.view_lines_footprint);
			imageLayout = (ImageNineGridView) itemView.findViewById(R.id.grid_image_Layout);
		}

	}

	/**
	 * Returns the text inside each outermost bracket pair by counting opens and closes. start is
	 * set only at an open that leaves one more open than close, and text is taken when the counts
	 * match. Example "a(b(c))d(e)": start=1, the close at 6 adds "b(c)", start=8, and the close at
	 * 10 adds "e".
	 */
	public static List<String> extractMessage(String msg) {

		List<String> list = new ArrayList<String>();
		int start = 0;
		int startFlag = 0;
		int endFlag = 0;
		for (int i = 0; i < msg.length(); i++) {
			if (msg.charAt(i) == '(') {
				startFlag++;
				if (startFlag == endFlag + 1)
					start = i;
			} else if (msg.charAt(i) == ')') {
				endFlag++;
				if (endFlag == startFlag)
					list.add(msg.substring(start + 1, i));
			}
		}
		return list;
	}
}
