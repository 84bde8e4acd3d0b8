/*
 * Shows points of interest from the local database as clustered AMap markers, with a slide-up card
 * and audio playback for the selected point. Loaders run on worker threads and rebuild two shared
 * lists, all and markerOptionsList. They then post message 8, which sets isLoadingData and lets
 * timeHandler run resetMarkerOptions to group the on-screen markers into clusters and redraw the
 * map. Tapping a marker or a search result drills down by gpsLevel: level 2 loads its cities,
 * level 4 loads its spots for the chosen category, and levels 5 and 6 only move the camera. A row
 * of region icons is rebuilt for each selection. Playback goes through the shared
 * MyApplication.audioIntent service intent, and contentHandler message 13 ticks the card's
 * progress once a second.
 */
package com.renvitix.lvcheng.ui.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.google.gson.Gson;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bean.AddressBean;
import com.renvitix.lvcheng.place.QueryGpsNameBean;
import com.renvitix.lvcheng.dao.GoMapPoiAudioDao;
import com.renvitix.lvcheng.dao.GoMapPoiDao;
import com.renvitix.lvcheng.db.GoMapPoi;
import com.renvitix.lvcheng.db.GoMapPoiAudio;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.global.PlayerService;
import com.renvitix.lvcheng.ui.activity.AudioMoreActivity;
import com.renvitix.lvcheng.ui.activity.DetailsActivity;
import com.renvitix.lvcheng.ui.view.Location;
import com.renvitix.lvcheng.track.util.MyMarkerCluster;
import com.renvitix.lvcheng.common.view.RoundImageView;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as the map's LocationSource (activate/deactivate), its camera listener and its marker-click
 * listener, and handles clicks for every button registered in initView, initData and initDataMAp.
 */
public class ContentFragment extends BaseFragment implements View.OnClickListener, LocationSource,
								    AMap.OnCameraChangeListener,AMap.OnMarkerClickListener{
	private TextView tv_moretype;
	private MapView mv_mapview;
	private AMap aMap;
	private UiSettings mUiSetings;
	private RelativeLayout rl_content_card;
	/**
	 * Set true by startPlay and onStart; onDestroy stops the audio service only when this is true.
	 */
	private boolean isStart = false;
	/**
	 * setMarkerIcon pairs entry i of this list with all.get(i). Entries are matched back to points
	 * by title in resetMarkerOptions and onCameraChangeFinish.
	 */
	private ArrayList<MarkerOptions> markerOptionsList = new ArrayList<MarkerOptions>();//所有marker的集合，避免重加载
	/**
	 * Rebuilt on every resetMarkerOptions pass. It keeps the order of markerOptionsList, so that
	 * order decides which point seeds each cluster.
	 */
	private ArrayList<MarkerOptions> markerOptionsListInView = new ArrayList<MarkerOptions>();//在屏幕范围内的marker的集合
	/**
	 * Replaced or cleared and refilled by each loader, and appended to by addMarker and the search
	 * receiver. onMarkerClick and the breadcrumb handlers search it by title.
	 */
	private List<GoMapPoi> all;//当前加载的所有poi，与markerOptionsList一一对应
	private LocationSource.OnLocationChangedListener onLocationChangedListener;
	private AMapLocationClient aMapLocationClient;
	private AMapLocation amapLocation;
	private AMapLocationClientOption mLocationOption = null;
	/**
	 * Used by resetMarkerOptions as the screen rectangle; a marker counts as in view when its
	 * projected point lies within 0..width and 0..height.
	 */
	private int width,height;//屏幕宽高像素
	private int style = 0;  //地图风格类型
	private LinearLayout ll_country;
	private LinearLayout ll_city;
	private LinearLayout ll_spot;
	private LinearLayout ll_point;
	/**
	 * Titles for the region icons, filled in the same loop as mAnimImage so index i of both lists
	 * describes the same place. controlAnim and the breadcrumb click cases read them by position.
	 */
	private List<String> mAnimList = new ArrayList<String>();
	private List<String> mAnimImage = new ArrayList<String>();
	private RoundImageView ri_country;//基层地区大类
	private TextView tv_country;
	private TextView tv_point;
	private RoundImageView ri_point;//基层地区小类
	private RoundImageView ri_city;//二级地区大类
	private RoundImageView ri_spot;//二级地区小类
	private TranslateAnimation mShowAction;
	private TranslateAnimation mHiddenAction;
	private Button btn_anim;
	private Button btn_pop;
	private Button btn_card;
	private GoMapPoi goMapPoiBean = new GoMapPoi();
	/**
	 * False from the start of a loader until its message 8 arrives. While false, timeHandler skips
	 * clustering and popupCard shows card data without drilling down.
	 */
	private boolean isLoadingData = false;//刷新数据时的标识位
	private TextView tv_location;
	private boolean isMapInit = true;
	private  List<String> data = new ArrayList<String>();
	private boolean isShowCard = false;
	/**
	 * True while the card's own audio is playing. Message 13 and the card's play button branch on
	 * it.
	 */
	private boolean isPlay = false;
	/**
	 * True after the card's play button has stopped playback, so the next tap resumes with
	 * startPlay instead of stopping again.
	 */
	private boolean isContinue = false;
	/**
	 * Audio record of the point the card shows, looked up by table id in setCardData. Message 13
	 * reads its voice length on every tick.
	 */
	private GoMapPoiAudio one_bean;
	private RelativeLayout rl_one;
	private RelativeLayout rl_content_gd;
	/**
	 * True after the user stopped the card's audio; onStart and message 13 reset it.
	 */
	private boolean isPause = false;
	/**
	 * Level-4 point last drilled into. settingData reloads spots under it when the category
	 * changes and does nothing while it is null.
	 */
	private GoMapPoi cityPoi;
	private GoMapPoi spotPoi;
	private ImageView iv_searcy;
	private LinearLayout ll_audio;
	private TextView tv_audio;
	/**
	 * Level-2 point last drilled into, or the parent found for a searched city.
	 * onCameraChangeFinish hides or shows its own marker by zoom.
	 */
	private GoMapPoi countryPoi;
	private Location mLocation;
	private ArrayList<MyMarkerCluster> clustersMarker;
	private String[] city_title;
	private int time = 0;
	/**
	 * Category code 1..6 kept in step with the tv_moretype label by getStuffType. Codes 1 to 5
	 * select a findSpot filter.
	 */
	private int choice = 0;
	private PopupWindow popupWindow;
	private ImageButton ib_item1_card_play;
	private ImageButton iv_item1_play;
	/**
	 * Table id of the point on the card. It is compared with isPlayVideo and passed to the details
	 * and more-audio screens.
	 */
	private int spotId;//地区或者景点的id
	private boolean isShow = false;
	private int num =0;
	/**
	 * Set by popupCard and by touching the map; cleared once playback starts or the card is synced
	 * to it. The breadcrumb and audio-bar clicks sync only while it is true.
	 */
	private boolean isPopingCard;
	private ImageView iv_content_audio;
	private ImageButton iv_item2_play;
	private  String voiceLength;
	private TextView tv_item1_play_time;

	private LinearLayout ll_content_more;

	/**
	 * gpsLevel of the point on the card. Tapping the card opens details only when this is below 6.
	 */
	private int isCityAndScene;

	private boolean scal = true;

	private LinearLayout ll_type;


	private ImageView iv_content_icon;
	private TextView tv_content_country;
	private TextView tv_content_des;

	private  TextView tv_item1_card_address;
	private  TextView tv_item1_card_author;

	private TextView tv_item2_card_address;
	private ImageButton bt_zoom_in;
	private ImageButton bt_zoom_out;
	private TextView tv_item1_time;
	private String video_title;
	private String card_videoUrl;
	/**
	 * Table id of the point whose audio is playing, or -1 when stopped. setCardData compares it
	 * with the new card's id to keep the progress running.
	 */
	private  int isPlayVideo = -1;
	/**
	 * The single service intent from MyApplication. startPlay puts its extras on it and the stop
	 * paths pass the same intent to stopService.
	 */
	private Intent videoIntent;

	@Override
	protected View initView() {
		// Screen size in pixels, taken once here and used by resetMarkerOptions as the visible
		// area.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height= dm.heightPixels;
		View view = View.inflate(mContext, R.layout.fragment_content, null);
		tv_moretype = (TextView) view.findViewById(R.id.tv_moretype);
		mv_mapview = (MapView) view.findViewById(R.id.mv_mapview);


		rl_content_card = (RelativeLayout) view.findViewById(R.id.rl_content_card);


		ll_country = (LinearLayout) view.findViewById(R.id.ll_conutry);
		ll_city = (LinearLayout) view.findViewById(R.id.ll_city);
		ll_spot = (LinearLayout) view.findViewById(R.id.ll_spot);
		ll_point = (LinearLayout) view.findViewById(R.id.ll_point);

		tv_country = (TextView) view.findViewById(R.id.tv_country);
		tv_point = (TextView) view.findViewById(R.id.tv_point);

		ri_country = (RoundImageView) view.findViewById(R.id.ri_country);
		ri_point = (RoundImageView) view.findViewById(R.id.ri_point);

		ri_city = (RoundImageView) view.findViewById(R.id.ri_city);

		ri_spot = (RoundImageView) view.findViewById(R.id.ri_spot);

		bt_zoom_in = (ImageButton) view.findViewById(R.id.bt_zoom_in);
		bt_zoom_out = (ImageButton) view.findViewById(R.id.bt_zoom_out);
		tv_location = (TextView) view.findViewById(R.id.tv_location);
		// The map view receives the fragment's saved state before getMap is called, so aMap and
		// mUiSetings below come from a created map.
		mv_mapview.onCreate(savedInstanceState);
		aMap = mv_mapview.getMap();
		mUiSetings = aMap.getUiSettings();
		// Playback start and stop both go through this shared intent, so a service started from
		// another screen can be stopped here.
		videoIntent = MyApplication.audioIntent;
		
		iv_content_icon = (ImageView) view.findViewById(R.id.iv_content_icon);
		tv_content_country = (TextView) view.findViewById(R.id.tv_content_country);
		tv_content_des = (TextView) view.findViewById(R.id.tv_content_des);
		rl_one = (RelativeLayout) view.findViewById(R.id.rl_one);
		tv_item1_card_address = (TextView) view.findViewById(R.id.tv_item1_card_address);
		tv_item1_card_author = (TextView) view.findViewById(R.id.tv_item1_card_author);

		iv_item1_play = (ImageButton) view.findViewById(R.id.iv_item1_play);
		tv_item2_card_address = (TextView) view.findViewById(R.id.tv_item2_card_address);
		iv_item2_play = (ImageButton) view.findViewById(R.id.iv_item2_play);
		ll_content_more = (LinearLayout) view.findViewById(R.id.ll_content_more);

		ib_item1_card_play = (ImageButton) view.findViewById(R.id.ib_item1_card_play);
		tv_item1_time = (TextView) view.findViewById(R.id.tv_item1_time);
		tv_item1_play_time = (TextView) view.findViewById(R.id.tv_item1_play_time);
		ll_audio = (LinearLayout) view.findViewById(R.id.ll_audio);
		iv_content_audio = (ImageView) view.findViewById(R.id.iv_content_audio);
		tv_audio = (TextView) view.findViewById(R.id.tv_audio);
		iv_searcy = (ImageView) view.findViewById(R.id.iv_searcy);
		rl_content_gd = (RelativeLayout) view.findViewById(R.id.rl_content_gd);
		ll_type = (LinearLayout) view.findViewById(R.id.ll_type);
		ll_type.setOnClickListener(this);
		tv_country.setOnClickListener(this);
		tv_point.setOnClickListener(this);
		//先都隐藏起来，之后再用动画显示
		ri_country.setVisibility(View.GONE);
		ri_point.setVisibility(View.GONE);
		tv_country.setVisibility(View.GONE);
		tv_point.setVisibility(View.GONE);
		ll_city.setVisibility(View.GONE);
		ll_spot.setVisibility(View.GONE);
		ri_city.setVisibility(View.GONE);
		ri_spot.setVisibility(View.GONE);
		
		// Both calls need aMap and mUiSetings, which are assigned above. initDataMAp also starts
		// location updates, whose callbacks feed getLocation.
		initDataMAp();
		setMapStyle();

		return view;
	}

	@Override
	protected void initData() {
		//根据数据库的更新状态，更新ui数据
		if (SpUtil.get("databaese_stada", true)) {
			// While the databaese_stada preference is still true, message 5 re-checks it every
			// second. addMarkersTomap runs once it turns false.
			contentHandler.sendEmptyMessageDelayed(5, 1000);
		}else{
			addMarkersTomap();
		}
		iv_searcy.setImageResource(R.mipmap.shouye_yuyin_xian);
		// Slides a view up from one full own height below its place to its place in 300 ms;
		// mHiddenAction below is the reverse.
		mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
		mShowAction.setDuration(300);
		mHiddenAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f);
		mHiddenAction.setDuration(300);
		//地区图标和card的点击监听
		ri_country.setOnClickListener(this);
		ri_city.setOnClickListener(this);
		ri_spot.setOnClickListener(this);
		ri_point.setOnClickListener(this);
		ll_audio.setOnClickListener(this);
		iv_content_icon.setOnClickListener(this);
		tv_content_des.setOnClickListener(this);
		tv_content_country.setOnClickListener(this);
		//接收广播，展示搜索的poi
		IntentFilter intentFilter = new IntentFilter("com.renvitix.search");
		mContext.registerReceiver(receiver, intentFilter);
	}
	/**
	 * Returns the list that setAnimData appends to; getLocation adds one title for every
	 * successful response.
	 */
	private List<String> getAnimData(){
		return data;
	}
	private void setAnimData(String data){
		this.data.add(data);
	}
	/**
	 * popupwindow展示的样式
	 * @param v
     */
	public void showPopupWindow(View v) {
			// 利用layoutInflater获得View

			LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = mInflater.inflate(R.layout.popupwindow_moretype, null);
			ImageView iv_jiangjie = (ImageView) view.findViewById(R.id.iv_pop_jiangjie);
			ImageView iv_jingdian = (ImageView) view.findViewById(R.id.iv_pop_jingdian);
			ImageView iv_meishi = (ImageView) view.findViewById(R.id.iv_pop_meishi);
			ImageView iv_gouwu = (ImageView) view.findViewById(R.id.iv_pop_gouwu);
			ImageView iv_jiudian = (ImageView) view.findViewById(R.id.iv_pop_jiudian);
			LinearLayout ll_jiangjie = (LinearLayout) view.findViewById(R.id.ll_pop_jiangjie);
			LinearLayout ll_jingdian = (LinearLayout) view.findViewById(R.id.ll_pop_jingdian);
			LinearLayout ll_meishi = (LinearLayout) view.findViewById(R.id.ll_pop_meishi);
			LinearLayout ll_gouwu = (LinearLayout) view.findViewById(R.id.ll_pop_gouwu);
			LinearLayout ll_jiudian = (LinearLayout) view.findViewById(R.id.ll_pop_jiudian);

			// The background drawable with setOutsideTouchable lets a touch outside the window
			// dismiss it, and focusable keeps it from passing key events to the activity.
			popupWindow = new PopupWindow(view,LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			view.measure(0, 0);
			int[] location = new int[2];
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			v.getLocationOnScreen(location);
			popupWindow.showAsDropDown(v);
			View.OnClickListener popOnclickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
						case R.id.ll_pop_jiangjie:
							choice = 5;
								iv_searcy.setImageResource(R.mipmap.shouye_yuyin_xian);
							tv_moretype.setText("讲解");
							break;

						case R.id.ll_pop_jingdian:
							choice = 1;
								iv_searcy.setImageResource(R.mipmap.shouye_jingdian_xian);
							tv_moretype.setText("景点");
							break;
						case R.id.ll_pop_meishi:
							choice = 2;
								iv_searcy.setImageResource(R.mipmap.shouye_meishi_xian);
							tv_moretype.setText("美食");
							break;
						case R.id.ll_pop_gouwu:
							choice = 4;
								iv_searcy.setImageResource(R.mipmap.shouye_gouwu_xian);
							tv_moretype.setText("购物");
							break;
						case R.id.ll_pop_jiudian:
							choice = 3;
								iv_searcy.setImageResource(R.mipmap.shouye_jiudian_xian_y);
							tv_moretype.setText("住宿");
							break;

						default:
							break;
					}
					// Dismisses before reloading so the menu is gone while the worker thread in
					// settingData rebuilds the markers.
					popupWindow.dismiss();
					stuff(choice);//1:景点 2:美食 3:住宿 4:购物 5:讲解
				}
			};
			ll_jingdian.setOnClickListener(popOnclickListener);
			ll_gouwu.setOnClickListener(popOnclickListener);
			ll_jiudian.setOnClickListener(popOnclickListener);
			ll_jiangjie.setOnClickListener(popOnclickListener);
			ll_meishi.setOnClickListener(popOnclickListener);
			// Returning false leaves every touch to the popup's own handling.
			popupWindow.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			// Every entry is first set to its unselected icon, then the switch swaps in the
			// selected icon for the entry whose text equals the current label; an unknown label
			// leaves all unselected.
			iv_jiangjie.setImageResource(R.mipmap.shouye_yuyin_xian_n);
			iv_jingdian.setImageResource(R.mipmap.shouye_jingdian_xian_n);
			iv_meishi.setImageResource(R.mipmap.shouye_meishi_xian_n);
			iv_gouwu.setImageResource(R.mipmap.shouye_gouwu_xian_n);
			iv_jiudian.setImageResource(R.mipmap.shouye_jiudian_xian);
			switch(tv_moretype.getText().toString()){
				case "讲解":
					iv_jiangjie.setImageResource(R.mipmap.shouye_yuyin_xian);
					break;
				case "景点":
					iv_jingdian.setImageResource(R.mipmap.shouye_jingdian_xian);
					break;
				case "美食":
					iv_meishi.setImageResource(R.mipmap.shouye_meishi_xian);
					break;
				case "购物":
					iv_gouwu.setImageResource(R.mipmap.shouye_gouwu_xian);
					break;
				case "住宿":
					iv_jiudian.setImageResource(R.mipmap.shouye_jiudian_xian_y);
					break;
				default:
					break;
			}

	}

	/**
	 * 内容为住宿美食景点等
	 * @param choice :选中的分类
     */
	private void stuff(int choice) {
		   settingData();
	}
	/*
	* 根据类别数据选择来添加相关的marker
	 */
	private void settingData() {

		new Thread(){
			@Override
			public void run() {
				super.run();
				if (cityPoi != null) {
					isLoadingData = false;
					List<GoMapPoi> spot = null;
					//删除其他，只保留所有景点的数据
					switch (getStuffType()) {
						case 1:
							spot = GoMapPoiDao.findSpot(cityPoi.getPlaceCode(), 1);
							break;
						case 2:
							spot = GoMapPoiDao.findSpot(cityPoi.getPlaceCode(), 2);
							break;
						case 3:
							spot = GoMapPoiDao.findSpot(cityPoi.getPlaceCode(), 3);
							break;
						case 4:
							spot = GoMapPoiDao.findSpot(cityPoi.getPlaceCode(), 4);
							break;
						case 5:
							spot = GoMapPoiDao.findSpot(cityPoi.getPlaceCode(), 5);
							break;
						default:
							break;
					}
					// Reads the old contents of all before it is cleared below, so the level-4
					// entries from the previous load are carried over into the new list.
					for (GoMapPoi g : all) {
						if (g.getGpsLevel() == 4) {
							spot.add(g);
						}
					}
					all.clear();
					markerOptionsList.clear();
					markerOptionsListInView.clear();

					for (GoMapPoi g : spot) {
						if (g.getGpsLevel() == 6) {
							all.add(g);
						}
					}
					for (GoMapPoi g : spot) {
						if (g.getGpsLevel() == 5) {
							all.add(g);
						}
					}
					for (GoMapPoi g : spot) {
						if (g.getGpsLevel() == 4) {
							all.add(g);
						}
					}
					for (GoMapPoi g : spot) {
						if (g.getGpsLevel() == 2) {
							all.add(g);
						}
					}
					for(int i=0;i<all.size();i++) {
						LatLng latLng = new LatLng(all.get(i).getLat(), all.get(i).getLng());
						BitmapDescriptor bitmapDescriptor;
						// Level-2 and level-4 points get a titled marker with the default image.
						// Other points get a title only when getVsNum is above zero; otherwise
						// getMyBitmap draws an untitled category icon.
						if (all.get(i).getGpsLevel() == 2 || all.get(i).getGpsLevel() == 4) {
							BitmapDescriptorFactory.fromBitmap(getBitmap("  " + all.get(i).getTitle() + "  ", SpUtil.get("qiniu_url", "") + all.get(i).getSmallImg(), all.get(i).getGpsType(), all.get(i).getGpsLevel()));
							bitmapDescriptor =
									BitmapDescriptorFactory.fromBitmap(getBitmap("  " + all.get(i).getTitle() + "  ",
														SpUtil.get("qiniu_url", "") + all.get(i)
														.getSmallImg(), all.get(i).getGpsType(), all.get(i).getGpsLevel()));
						} else {
							if (all.get(i).getVsNum() > 0) {
								bitmapDescriptor =
										BitmapDescriptorFactory.fromBitmap(getBitmap("  " + all.get(i).getTitle() + "  ",
															SpUtil.get("qiniu_url", "") + all.get(i)
															.getSmallImg(), all.get(i).getGpsType(), all.get(i).getGpsLevel()));
							} else {
								bitmapDescriptor =
										BitmapDescriptorFactory.fromBitmap(getMyBitmap("", "", all.get(i).getGpsType(),
														all.get(i).getGpsLevel()));
							}
						}
						MarkerOptions markerOption =
								new MarkerOptions().position(latLng).title(all.get(i).getTitle()).icon(bitmapDescriptor);
						markerOptionsList.add(markerOption);
					}
					// Message 8 makes the map recluster with the interim icons. setMarkerIcon then
					// swaps icons on another thread and sends message 8 again.
					contentHandler.sendEmptyMessage(8);
					//更新聚合点的样式
					setMarkerIcon();
				}
			}
		}.start();
	}

	/**
	 * Maps the label text to a category code and stores it in the shared choice field. Example:
	 * "美食" gives 2 and "不限" gives 6. An unrecognised label leaves the previous value.
	 */
	private int getStuffType() {
		switch (tv_moretype.getText().toString()) {
			case "讲解":
				choice=5;
				break;
			case "景点":
				choice=1;
				break;
			case "美食":
				choice=2;
				break;
			case "购物":
				choice=4;
				break;
			case "住宿":
				choice=3;
				break;
			case "不限":
				choice= 6;
				break;
		}
		return choice;
	}

	/**
	 * 刷新marker的样式，重新设置所有marker的图标
	 */
	private void setMarkerIcon() {
		new Thread(){
			@Override
			public void run() {
				super.run();
				for (int i = 0; i < markerOptionsList.size(); i++) {
					if (getStuffType() != 5 && (all.get(i).getGpsLevel() == 5 || all.get(i).getGpsLevel() == 6)) {
						//折叠点和普通分类点都不变
						if (all.get(i).getGpsType() == 1 || all.get(i).getGpsType() == 2 || all.get(i).getGpsType() == 3 ||
							all.get(i).getGpsType() == 4) {
							//美食,购物,景点，住宿大类但无图片
							if(all.get(i).getVsNum() ==0) {
								continue;
							}
						}
					}
					// Changing the icon on the shared MarkerOptions instance is enough, because
					// resetMarkerOptions re-adds the clusters from these same objects.
					MarkerOptions markerOption = markerOptionsList.get(i);
					Bitmap myBitmap = getMyBitmap("  " + all.get(i).getTitle() + "  ",
										  API.imgBaseUrl + all.get(i).getSmallImg(), all.get(i).getGpsType(),
										  all.get(i).getGpsLevel());
					markerOption.icon(BitmapDescriptorFactory.fromBitmap(myBitmap));
				}
				contentHandler.sendEmptyMessage(8);

			}
		}.start();

	}


	/**
	 * Hides the built-in zoom and location buttons, since bt_zoom_in, bt_zoom_out and tv_location
	 * handle them. zoomBy(3) raises the zoom by three levels from the map's starting camera.
	 */
	private void setMapStyle(){
		MyLocationStyle myLocationStyle;
		myLocationStyle = new MyLocationStyle();
		// 定位点图标
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_point));
		// 精确范围的圆形边框颜色
		myLocationStyle.strokeColor(CommonUtils.getColor(R.color.location_point));
		// 精确范围的圆形边框宽度(单位:像素)
		myLocationStyle.strokeWidth(0.5f);

		aMap.setMyLocationStyle(myLocationStyle);
		// 开启定位图层
		aMap.setMyLocationEnabled(true);
		mUiSetings.setZoomControlsEnabled(false);
		mUiSetings.setMyLocationButtonEnabled(false);
		mUiSetings.setZoomGesturesEnabled(true);
		aMap.moveCamera(CameraUpdateFactory.zoomBy(3));
	}

	/**
	 *
	 * @param position 在all中的位置
	 */
	private void popupCard(int position, Marker marker) {
		isPopingCard = true;
		setCardData(all.get(position));
		if(marker != null) {
			List<GoMapPoi> city = GoMapPoiDao.findAnim(all.get(position).getPlaceCode());
			mAnimImage.clear();
			mAnimList.clear();
			for (int i = 0; i < city.size(); i++) {
				if (city.get(i).getGpsLevel() != 1 && city.get(i).getGpsLevel() != 3) {
					mAnimList.add(city.get(i).getTitle());
					mAnimImage.add(API.imgBaseUrl + city.get(i).getSmallImg());
				}
			}
			controlAnim(mAnimList);
			if (isLoadingData) {
				resrefshPoi(position, marker);
			}
		}


	}
	/*
	 * 根据不同的type设置不同的数据展示
	 * About the card update
	 */
	private void setCardData(GoMapPoi data) {
		int voiceNum = data.getVoiceNum();
		spotId =data.getTable_id();
		isCityAndScene = data.getGpsLevel();
		// When this point's audio is already playing, message 13 continues the progress ticks on
		// the new card instead of resetting the controls.
		if(spotId == isPlayVideo){
			isPlay = true;
			contentHandler.sendEmptyMessage(13);
		}else {
			isPlay = false;
		}
		one_bean = GoMapPoiAudioDao.findOne(data.getTable_id());
		video_title = one_bean.getVoiceTitle();
		card_videoUrl = one_bean.getVoicUrl();
			// isShow means playback was started from a card. In that case the elapsed time comes
			// from MyApplication.audio_time instead of 0.
			if(isShow){//已经点击播放，展示与播放同步
				if(!TextUtils.isEmpty(one_bean.getVoiceLength())){//有语音
					// The stored length is parsed with Integer.valueOf before secToTime formats
					// it; a non-numeric length throws NumberFormatException here.
					tv_item1_time.setText(CommonUtils.secToTime(Integer.valueOf(one_bean.getVoiceLength())));
					tv_content_des.setText(data.getDesc());
					tv_content_country.setText(data.getTitle());
					tv_item1_play_time.setText(CommonUtils.secToTime(MyApplication.audio_time));
					ImageLoader.getInstance().displayImage(API.imgBaseUrl + data.getBigImg(), iv_content_icon, ImageLoaderConfig.options_straight);
					rl_one.setVisibility(View.VISIBLE);
					tv_item1_card_address.setText(one_bean.getVoiceTitle());
					tv_item1_card_author.setText(one_bean.getAuthorName());

					iv_item1_play.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// isFastDoubleClick drops taps that come within one second of the last
							// accepted tap, so one press cannot both stop and restart playback.
							if(!Utils.isFastDoubleClick()){
								if(!isPlay){
									isPlay = true;
									isContinue = false;
									startPlay(one_bean);
								}else {
									if(!isContinue){
										MyApplication.audioisPlay = false;
										isPause = true;
										MyApplication.GlobalContext.stopService(videoIntent);
										isPlayVideo = -1;
										leftMove(ll_audio);
										tv_item1_play_time.setText(CommonUtils.secToTime(0));
										iv_item1_play.setBackgroundResource(R.mipmap.shouye_play_button);
										ib_item1_card_play.setBackgroundResource(R.mipmap.shouye_zanting);
										isContinue = true;
										isShow = false;
									}else {
										isContinue = false;
										isPause = false;
										startPlay(one_bean);
									}
								}

							}
						}
					});
					tv_item1_play_time.setText(CommonUtils.secToTime(0));
					ll_content_more.setVisibility(View.GONE);
					iv_item1_play.setBackgroundResource(R.mipmap.shouye_play_button);
					ib_item1_card_play.setBackgroundResource(R.mipmap.shouye_zanting);
				}else {
					tv_content_country.setText(data.getTitle());
					ImageLoader.getInstance().displayImage(API.imgBaseUrl + data.getBigImg(), iv_content_icon, ImageLoaderConfig.options_straight);
					rl_one.setVisibility(View.GONE);
					tv_content_des.setText(data.getDesc());
					ll_content_more.setVisibility(View.GONE);
				}
			}else{
				if(!TextUtils.isEmpty(one_bean.getVoiceLength())){
					tv_content_des.setText(data.getDesc());
					tv_content_country.setText(data.getTitle());
					tv_item1_play_time.setText(CommonUtils.secToTime(0));
					tv_item1_time.setText(CommonUtils.secToTime(Integer.valueOf(one_bean.getVoiceLength())));
					ImageLoader.getInstance().displayImage(API.imgBaseUrl + data.getBigImg(), iv_content_icon, ImageLoaderConfig.options_straight);
					rl_one.setVisibility(View.VISIBLE);
					tv_item1_card_address.setText(one_bean.getVoiceTitle());
					tv_item1_card_author.setText(one_bean.getAuthorName());
					iv_item1_play.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if(!Utils.isFastDoubleClick()){
								if(!isPlay){
									isPlay = true;
									isContinue = false;
									startPlay(one_bean);
								}else {
									if(!isContinue){
										isPause = true;
										MyApplication.audioisPlay = false;
										MyApplication.GlobalContext.stopService(videoIntent);
										// Unlike the synced branch above, this stop also zeroes
										// the shared elapsed time.
										MyApplication.audio_time = 0;
										isPlayVideo = -1;
										leftMove(ll_audio);
										tv_item1_play_time.setText(CommonUtils.secToTime(0));
										iv_item1_play.setBackgroundResource(R.mipmap.shouye_play_button);
										ib_item1_card_play.setBackgroundResource(R.mipmap.shouye_zanting);
										isContinue = true;
										isShow = false;
									}else {
										isContinue = false;
										isPause = false;
										startPlay(one_bean);
									}
								}

							}
						}
					});
					iv_item1_play.setBackgroundResource(R.mipmap.shouye_play_button);
					tv_item1_play_time.setText(CommonUtils.secToTime(0));
					isPlay = false;
					ib_item1_card_play.setBackgroundResource(R.mipmap.shouye_zanting);
					// Example: voiceNum 1 hides the link, voiceNum 3 shows it. The listener reads
					// spotId, isCityAndScene and video_title when tapped, so it opens the point
					// the card shows at that moment.
					if(voiceNum > 1){
						ll_content_more.setVisibility(View.VISIBLE);
						ll_content_more.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mContext,AudioMoreActivity.class);
								intent.putExtra("audio_more",spotId);
								intent.putExtra("isCityAndScene",isCityAndScene);
								intent.putExtra("audio_title",video_title);
								startActivity(intent);
							}
						});
					}else {
						ll_content_more.setVisibility(View.GONE);
					}
				}else {
					tv_content_country.setText(data.getTitle());
					ImageLoader.getInstance().displayImage(API.imgBaseUrl + data.getBigImg(), iv_content_icon, ImageLoaderConfig.options_straight);
					rl_one.setVisibility(View.GONE);
					tv_content_des.setText(data.getDesc());
					ll_content_more.setVisibility(View.GONE);
					if(voiceNum > 1){
						ll_content_more.setVisibility(View.VISIBLE);
						ll_content_more.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mContext,AudioMoreActivity.class);
								intent.putExtra("audio_more",spotId);
								intent.putExtra("isCityAndScene",isCityAndScene);
								intent.putExtra("audio_title",video_title);
								startActivity(intent);
							}
						});
					}else {
						ll_content_more.setVisibility(View.GONE);
					}
				}
			}
	}
	/*
	 * Map 激活方法
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		onLocationChangedListener = listener;
		initData();
	}
	/*
	 * 数据初始化
	*/
	protected void initDataMAp() {
		aMap.setOnCameraChangeListener(this);
		bt_zoom_in.setOnClickListener(this);
		bt_zoom_out.setOnClickListener(this);
		tv_location.setOnClickListener(this);
		tv_moretype.setOnClickListener(this);
		getActivity().getWindowManager();
		mLocation = new Location(getActivity(), aMap);
		// Each location fix stores the coordinates in MyApplication and sends a network request
		// through getLocation, so the region icons follow the device.
		aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
			@Override
			public void onMyLocationChange(android.location.Location location) {
				MyApplication.setLat(location.getLatitude());
				MyApplication.setLng(location.getLongitude());
				getLocation(location.getLatitude(),location.getLongitude());
			}
		});
		mLocation.startLocation();
		// Any touch on the map hides a visible card with the slide-out animation and sets
		// isPopingCard.
		aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
			@Override
			public void onTouch(MotionEvent motionEvent) {
				if(rl_content_card.getVisibility() == View.VISIBLE){
					isPopingCard = true;
						rl_content_card.setVisibility(View.GONE);
						rl_content_card.startAnimation(mHiddenAction);
					rl_content_gd.startAnimation(mHiddenAction);
				}
			}
		});
		aMap.setOnMarkerClickListener(this);
	}

	/**
	 * 根据数据库的数据加载国家级的marker
	 */
	private void addMarkersTomap() {
		isLoadingData = false;
		new Thread() {
			@Override
			public void run() {
				// all is replaced here, while markerOptionsList is appended to without being
				// cleared first.
				all = GoMapPoiDao.findCountry();
				for (int i = 0; i < all.size(); i++) {
					LatLng latLng = new LatLng(all.get(i).getLat(), all.get(i).getLng());
					BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(getBitmap("  "+all.get(i).getTitle()+"  ",API.imgBaseUrl+all.get(i).getSmallImg(),all.get(i).getGpsType(),all.get(i).getGpsLevel()));
					MarkerOptions markerOption = new MarkerOptions().position(latLng).title(all.get(i).getTitle()).icon(bitmapDescriptor);
					markerOptionsList.add(markerOption);
					Marker marker = new Marker(new MarkerOptions());

				}
				contentHandler.sendEmptyMessage(15);
				//数据库每次加载完自动来setmarker
				setMarkerIcon();
				isMapInit = false;
			}
		}.start();
	}


	//根据marker的信息生成覆盖图
	private BitmapDescriptor ImageNormal(final GoMapPoi goMapPoi) {
		getActivity().getLayoutInflater();
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.marker_custom, null);
		final RoundImageView iv_marker_icon = (RoundImageView) view.findViewById(R.id.iv_marker_icon);
		TextView tv_marker_title = (TextView) view.findViewById(R.id.tv_marker_title);
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ImageLoader.getInstance().displayImage(API.imgBaseUrl + goMapPoi.getSmallImg(), iv_marker_icon,
								ImageLoaderConfig.options, new ImageLoadingListener() {
									@Override
									public void onLoadingStarted(String s, View view) {}

									@Override
									public void onLoadingFailed(String s, View view, FailReason failReason) {}

									@Override
									public void onLoadingComplete(String s, View view, Bitmap bitmap) {}

									@Override
									public void onLoadingCancelled(String s, View view) {}
					});
				}
			});

			tv_marker_title.setText(goMapPoi.getTitle());
			return BitmapDescriptorFactory.fromView(view);
	}
	/**
	 * 根据region的范围，来重新判断cluster和non-cluster的数据
	 */
	private synchronized void  resetMarkerOptions() {
		 for(int i=0;i< all.size();i++){
			 //根据当前缩放级别显示或隐藏marker
			 if (all.get(i).getMaxZoomLevel() <= aMap.getCameraPosition().zoom &&
				    all.get(i).getMinZoomLevel() > aMap.getCameraPosition().zoom) {
				 for (int j = 0; j < markerOptionsList.size(); j++) {
					 // Matching is by title, so every option that shares a point's title gets the
					 // same visibility.
					 if (all.get(i).getGpsLevel() != 2 && all.get(i).getTitle().equals(markerOptionsList.get(j).getTitle())) {
						 markerOptionsList.get(j).visible(true);
					 }
				 }
			 } else {
				 for (int j = 0; j < markerOptionsList.size(); j++) {
					 if (all.get(i).getGpsLevel() != 2 && all.get(i).getTitle().equals(markerOptionsList.get(j).getTitle())) {
						 markerOptionsList.get(j).visible(false);
					 }
				 }

			 }
		 }
		//移除集合中所有的数据
		if(clustersMarker !=null){
			clustersMarker.clear();
		}
		//获得地图的坐标信息，判断数据是否显示在screen内，添加到markerinview集合
		Projection projection = aMap.getProjection();
		markerOptionsListInView.clear();
		try {
			for (MarkerOptions mp : markerOptionsList) {
				Point p = projection.toScreenLocation(mp.getPosition());
				if (p.x >= 0 && p.y >= 0 && p.x <= width && p.y <= height) {
					markerOptionsListInView.add(mp);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		clustersMarker = new ArrayList<MyMarkerCluster>();
		//创建聚合的marker
		for (MarkerOptions mp :markerOptionsListInView) {
			// Options marked invisible never seed or join a cluster.
			if (clustersMarker.size() == 0) {
				//第一个可见的点直接创建聚合
				if (mp.isVisible()) {
					clustersMarker.add(new MyMarkerCluster(getActivity(), mp, projection, 50, mp.isVisible()));
				}

			} else {
				boolean isIn = false;
				// Each option joins the first cluster whose bounds contain it, else it seeds a new
				// one. Example: visible options A, B, C where B lies in A's bounds and C does not
				// give two clusters, {A,B} and {C}. The value 50 passed to MyMarkerCluster is the
				// same for every cluster.
				for (MyMarkerCluster cluster :clustersMarker) {
					if (mp.isVisible() && cluster.getBounds().contains(mp.getPosition())) {
						cluster.getOptions().visible(mp.isVisible());
						cluster.addMarker(mp);
						isIn = true;
						break;
					}
				}
				/**
				 * 点不在任何已有聚合的范围内就新建一个聚合
				 */
				if (!isIn && mp.isVisible()) {
					clustersMarker.add(new MyMarkerCluster(getActivity(), mp, projection, 50,mp.isVisible()));
				}
			}
		}
		//重置标题和图标
		for (MyMarkerCluster mmc : clustersMarker) {
			// Each cluster's final icon depends on the current category code.
			mmc.setpositionAndIcon(getStuffType(), null, 0);
		}
		//aMap.clear()会清除定位图标，需要重新设置
		aMap.clear();
		//重新加位置和icon
		mLocation.resetLocation();
		for (MyMarkerCluster mmc : clustersMarker) {
			aMap.addMarker(mmc.getOptions());
		}
	}

	@Override
	public boolean onMarkerClick(final Marker marker) {
		if (TextUtils.equals("聚合点", marker.getTitle())) {
			LatLng position1 = marker.getPosition();
			CameraPosition cameraPosition = aMap.getCameraPosition();
			 aMap.moveCamera(CameraUpdateFactory.changeLatLng(position1));
			aMap.moveCamera(CameraUpdateFactory.zoomTo(cameraPosition.zoom+3));
		} else {
			int position =0;
			String title = marker.getTitle();
			// The loop keeps the last index with a matching title, and falls back to index 0 when
			// no title matches.
			for(int i=0;i<all.size();i++){
				if(TextUtils.equals(title,all.get(i).getTitle())){
					position =i;
				}
			}
			// When the card is already showing, it is hidden first so the slide-in
			// animation plays again for the new point.
			if (View.GONE == rl_content_card.getVisibility()) {
				popupCard(position,marker);
			} else if (rl_content_card.getVisibility() == View.VISIBLE) {
				rl_content_card.startAnimation(mHiddenAction);
				rl_content_card.setVisibility(View.GONE);
				popupCard(position,marker);
			}
		}
		return true;
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
	}

	/**
	 * 根据card的数据来切换map的中心点和缩放比例
	 * @param position
     */
	private void resrefshPoi( final int position, Marker marker) {
		aMap.setOnMarkerClickListener(this);
		scal = true;
		// The level-2 point becomes countryPoi, its own marker is hidden in the camera step and in
		// the new city list, and onCameraChangeFinish decides its visibility from then on.
		if (all.get(position).getGpsLevel() == 2) {
			new Thread() {
				@Override
				public void run() {
					super.run();
					countryPoi = all.get(position);
					isLoadingData = false;
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
							CameraPosition cameraPosition = aMap.getCameraPosition();
							aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
								aMap.moveCamera(CameraUpdateFactory.zoomTo(all.get(position).getMinZoomLevel()));
								contentHandler.sendEmptyMessageDelayed(3,1000);
							for (int i = 0; i < markerOptionsList.size(); i++) {
								if (markerOptionsList.get(i).getTitle().equals(all.get(position).getTitle())) {
									markerOptionsList.get(i).visible(false);
								}
							}
							aMap.setOnMarkerClickListener(ContentFragment.this);
						} catch (Exception e) {
							e.printStackTrace();
						}
						}
						});
						// This runs on the worker thread while the camera move is posted to the UI
						// thread. The posted code reads all.get(position), so it can see the list either
						// before or after it is replaced.
						List<GoMapPoi> city = GoMapPoiDao.findCity(all.get(position).getPlaceCode());
						all.clear();
						markerOptionsList.clear();
						markerOptionsListInView.clear();
						all.addAll(city);
						for (int i = 0; i < all.size(); i++) {
							LatLng latLng = new LatLng(all.get(i).getLat(), all.get(i).getLng());
							BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(getBitmap("  "+all.get(i).getTitle()+"  ",SpUtil.get("qiniu_url","")+all.get(i).getSmallImg(),all.get(i).getGpsType(),all.get(i).getGpsLevel()));
							MarkerOptions Markerptions =new MarkerOptions().position(latLng).title(all.get(i).getTitle()).icon(bitmapDescriptor);
							// The country's own entry comes back in the city list, so its option
							// is hidden by title while the cities around it show.
							if (all.get(i).getTitle().equals(countryPoi.getTitle())) {
								Markerptions.visible(false);
							}
							markerOptionsList.add(Markerptions);
						}
						contentHandler.sendEmptyMessage(8);
						setMarkerIcon();
					}
				}.start();
		}else if(all.get(position).getGpsLevel() == 4){
			new Thread() {
				@Override
				public void run() {
					super.run();
					isLoadingData = false;
					List<GoMapPoi> spot = null;
					// Recorded so a later category change in settingData can reload the spots
					// under this city.
					cityPoi = all.get(position);
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								LatLng l = new LatLng(all.get(position).getLat(), all.get(position).getLng());
								CameraPosition cameraPosition = aMap.getCameraPosition();
								aMap.moveCamera(CameraUpdateFactory.changeLatLng(l));
								// Zooms one level past the city's getMinZoomLevel, which by the
								// rule in resetMarkerOptions is where the city itself is no longer
								// shown.
								aMap.moveCamera(CameraUpdateFactory.zoomTo(all.get(position).getMinZoomLevel()+1));
								contentHandler.sendEmptyMessageDelayed(3,1000);
								aMap.setOnMarkerClickListener(ContentFragment.this);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					//删除其他，只保留所有景点的数据
					switch (getStuffType()) {
						case 1:
							spot = GoMapPoiDao.findSpot(all.get(position).getPlaceCode(), 1);
							break;
						case 2:
							spot = GoMapPoiDao.findSpot(all.get(position).getPlaceCode(), 2);
							break;
						case 3:
							spot = GoMapPoiDao.findSpot(all.get(position).getPlaceCode(), 3);
							break;
						case 4:
							spot = GoMapPoiDao.findSpot(all.get(position).getPlaceCode(), 4);
							break;
						case 5:
							spot = GoMapPoiDao.findSpot(all.get(position).getPlaceCode(), 5);
							break;
						default:
							break;
					}
					// Same regrouping as settingData: the current level-4 cities are kept, and the
					// result is ordered by level 6, 5, 4, 2.
					for (GoMapPoi g : all) {
						if (g.getGpsLevel() == 4) {
							spot.add(g);
						}
					}
					all.clear();
					markerOptionsList.clear();
					markerOptionsListInView.clear();

					for (GoMapPoi g : spot) {
						if (g.getGpsLevel() == 6) {
							all.add(g);
						}
					}
					for (GoMapPoi g : spot) {
						if (g.getGpsLevel() == 5) {
							all.add(g);
						}
					}
					for (GoMapPoi g : spot) {
						if (g.getGpsLevel() == 4) {
							all.add(g);
						}
					}
					for (GoMapPoi g : spot) {
						if (g.getGpsLevel() == 2) {
							all.add(g);
						}
					}
					for(int i=0;i<all.size();i++) {
						LatLng latLng = new LatLng(all.get(i).getLat(), all.get(i).getLng());
						BitmapDescriptor bitmapDescriptor;
						// Category 5 gives every point a titled marker; other categories use the
						// icon-only form for level 5 and 6 points with no getVsNum.
						if (getStuffType()== 5) {
							bitmapDescriptor =
											BitmapDescriptorFactory.fromBitmap(getBitmap("  " + all.get(i).getTitle() + "  ",
												SpUtil.get("qiniu_url", "") + all.get(i)
											.getSmallImg(), all.get(i).getGpsType(), all.get(i).getGpsLevel()));
						}else {
							if (all.get(i).getGpsLevel() == 2 || all.get(i).getGpsLevel() == 4) {
								bitmapDescriptor =
												BitmapDescriptorFactory.fromBitmap(getBitmap("  " + all.get(i).getTitle() + "  ",
													SpUtil.get("qiniu_url", "") + all.get(i)
												.getSmallImg(), all.get(i).getGpsType(), all.get(i).getGpsLevel()));
							} else {
								if (all.get(i).getVsNum() == 0) {
									bitmapDescriptor =
													BitmapDescriptorFactory.fromBitmap(getMyBitmap("", "", all.get(i).getGpsType(),
														all.get(i).getGpsLevel()));
								} else {
									bitmapDescriptor =
													BitmapDescriptorFactory.fromBitmap(getBitmap("  " + all.get(i).getTitle() + "  ",
														SpUtil.get("qiniu_url", "") + all.get(i)
													.getSmallImg(), all.get(i).getGpsType(), all.get(i).getGpsLevel()));
								}
							}
						}
						MarkerOptions markerOption =
										new MarkerOptions().position(latLng).title(all.get(i).getTitle()).icon(bitmapDescriptor);
							markerOptionsList.add(markerOption);
						}
						contentHandler.sendEmptyMessage(8);
						//更新聚合点的样式
						setMarkerIcon();
					}
				}.start();
		}//点击景点，隐藏同级景点，显示其下的点
		else if(all.get(position).getGpsLevel() == 5){
			// Runs on the calling thread with no reload: every level-5 option is hidden and every
			// level-6 option shown, matched by title across all and markerOptionsList.
			for(int z=0;z<all.size();z++) {
				for (int j = 0; j < markerOptionsList.size(); j++) {
					if (all.get(z).getTitle().equals(markerOptionsList.get(j).getTitle())) {
						if(all.get(z).getGpsLevel() == 5){
							markerOptionsList.get(j).visible(false);
						}else if(all.get(z).getGpsLevel() == 6){
							markerOptionsList.get(j).visible(true);
						}
					}
				}
			}
			CameraPosition cameraPosition = aMap.getCameraPosition();
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
			aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
			contentHandler.sendEmptyMessageDelayed(3,1000);
		} else if(all.get(position).getGpsLevel() == 6){
			CameraPosition cameraPosition = aMap.getCameraPosition();
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
			aMap.moveCamera(CameraUpdateFactory.zoomTo(all.get(position).getMinZoomLevel()));
			// isShowCard is set only on this path, just before the card is shown one second later.
			isShowCard = true;
			contentHandler.sendEmptyMessageDelayed(3,1000);
		}
	}
	/**
	 * 根据搜索到的poi刷新地图上的marker
	 * @param position
     */
	private void resrefshPoi(final int position) {
		if(all.get(position).getGpsLevel() == 4){
			new Thread() {
				@Override
				public void run() {
					super.run();
					isLoadingData = false;
					List<GoMapPoi> spot = null;
					GoMapPoi parent = null;
					// Example: place code "a_7" gives findParent(7). A code without a second
					// numeric field throws here and ends this worker thread.
					parent = GoMapPoiDao.findParent(Integer.parseInt(all.get(position).getPlaceCode().split("_")[1]));
					LogUtil.e("parent",String.valueOf(parent));
					if(parent !=null) {
						countryPoi = parent;
					}
					List<GoMapPoi> city =null;
					if(parent !=null) {
						city = GoMapPoiDao.findCity(parent.getPlaceCode());
					}
					switch (getStuffType()) {
						case 1:
							spot = GoMapPoiDao.findSpot(all.get(position).getPlaceCode(), 1);
							break;
						case 2:
							spot = GoMapPoiDao.findSpot(all.get(position).getPlaceCode(), 2);
							break;
						case 3:
							spot = GoMapPoiDao.findSpot(all.get(position).getPlaceCode(), 3);
							break;
						case 4:
							spot = GoMapPoiDao.findSpot(all.get(position).getPlaceCode(), 4);
							break;
						case 5:
							spot = GoMapPoiDao.findSpot(all.get(position).getPlaceCode(), 5);
							break;
						default:
							break;
					}
					// Removing an item shifts the next one into index i, so i-- makes the loop
					// check that index again.
					for(int i=0;i<spot.size();i++){
						if(spot.get(i).getGpsLevel() == 4){
							spot.remove(i);
							i--;
						}
					}
					if(city !=null) {
						for (GoMapPoi c : city) {
							if (c.getGpsLevel() == 4) {
								spot.add(c);
							}
						}
					}
					all.clear();
					markerOptionsList.clear();
					markerOptionsListInView.clear();
					all.addAll(spot);
					for(int i=0;i<all.size();i++) {
						LatLng latLng = new LatLng(all.get(i).getLat(), all.get(i).getLng());
						BitmapDescriptor bitmapDescriptor;
						if (getStuffType()== 5) {
							bitmapDescriptor =
									BitmapDescriptorFactory.fromBitmap(getBitmap("  " + all.get(i).getTitle() + "  ",
											SpUtil.get("qiniu_url", "") + all.get(i)
													.getSmallImg(), all.get(i).getGpsType(), all.get(i).getGpsLevel()));
						}else {
							if (all.get(i).getGpsLevel() == 2 || all.get(i).getGpsLevel() == 4) {
								bitmapDescriptor =
										BitmapDescriptorFactory.fromBitmap(getBitmap("  " + all.get(i).getTitle() + "  ",
												SpUtil.get("qiniu_url", "") + all.get(i)
														.getSmallImg(), all.get(i).getGpsType(), all.get(i).getGpsLevel()));
							} else {
								bitmapDescriptor =
										BitmapDescriptorFactory.fromBitmap(getMyBitmap("", "", all.get(i).getGpsType(),
												all.get(i).getGpsLevel()));
							}
						}
						MarkerOptions markerOption =
								new MarkerOptions().position(latLng).title(all.get(i).getTitle()).icon(bitmapDescriptor);
						// countryPoi is matched by table id rather than title, so only the parent
						// itself is hidden; every other option is explicitly made visible.
						if (countryPoi != null) {
							if (countryPoi.getTable_id() == all.get(i).getTable_id()) {
								markerOption.visible(false);
							} else {
								markerOption.visible(true);
							}
						}
						markerOptionsList.add(markerOption);
					}
					contentHandler.sendEmptyMessage(8);
					//更新聚合点的样式
					setMarkerIcon();
				}
			}.start();
		}else if(all.get(position).getGpsLevel() == 2){
			new Thread() {
				@Override
				public void run() {
					super.run();
					isLoadingData = false;
					List<GoMapPoi> city = GoMapPoiDao.findCity(all.get(position).getPlaceCode());
					all.clear();
					markerOptionsList.clear();
					markerOptionsListInView.clear();
					all.addAll(city);
					for(int i=0;i<all.size();i++) {
						LatLng latLng = new LatLng(all.get(i).getLat(), all.get(i).getLng());
						BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(getBitmap("  "+all.get(i).getTitle()+"  ",SpUtil.get("qiniu_url","")+all.get(i).getSmallImg(),all.get(i).getGpsType(),all.get(i).getGpsLevel()));
						MarkerOptions Markerptions =new MarkerOptions().position(latLng).title(all.get(i).getTitle()).icon(bitmapDescriptor);
                    markerOptionsList.add(Markerptions);
				}
					contentHandler.sendEmptyMessage(8);
					setMarkerIcon();
				}
		}.start();
	}
}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		if(countryPoi !=null){
			for(GoMapPoi g : all) {
				for (MarkerOptions m : markerOptionsList) {
					if (TextUtils.equals(countryPoi.getTitle(), g.getTitle())
					    && TextUtils.equals(countryPoi.getTitle(), m.getTitle())) {
						if(cameraPosition.zoom >countryPoi.getMinZoomLevel()-1){
							m.visible(false);
						}else{
							m.visible(true);
						}
					}
				}
			}
		}
		timeHandler.sendEmptyMessage(0);
	}



	/**
	 * 加载该地区下的所有层级为6的marker
	 * @param go
     */
	private void addUpMarker(final GoMapPoi go) {
		isLoadingData = false;
		new Thread() {
			@Override
			public void run() {
				List<GoMapPoi> spot = null;
				switch (getStuffType()) {
					case 1:
						spot = GoMapPoiDao.findSpot(go.getPlaceCode(), 1);
						break;
					case 2:
						spot = GoMapPoiDao.findSpot(go.getPlaceCode(), 2);
						break;
					case 3:
						spot = GoMapPoiDao.findSpot(go.getPlaceCode(), 3);
						break;
					case 4:
						spot = GoMapPoiDao.findSpot(go.getPlaceCode(), 4);
						break;
					case 5:
						spot = GoMapPoiDao.findSpot(go.getPlaceCode(), 5);
						break;
					default:
						break;
				}
				for(GoMapPoi poi : spot){
				}
				all.clear();
				markerOptionsList.clear();
				markerOptionsListInView.clear();
				all.addAll(spot);
				for(int i=0 ;i< all.size();i++){
					if(all.get(i).getGpsLevel() == 6){
						LatLng latLng = new LatLng(all.get(i).getLat(), all.get(i).getLng());
						BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(getBitmap("  "+all.get(i).getTitle()+"  ",SpUtil.get("qiniu_url","")+all.get(i).getSmallImg(),all.get(i).getGpsType(),all.get(i).getGpsLevel()));
						markerOptionsList.add(new MarkerOptions().position(latLng).title(all.get(i).getTitle()).icon(bitmapDescriptor));
					}
				}
				//数据库每次加载完自动来setmarker
				setMarkerIcon();
				isMapInit = false;
			}
		}.start();
	}
	/**
	 * #############################################################################
	 *http 请求主体数据
	 *#############################################################################
	 */
	private  void getLocation(double latitude, double longitude) {

		OkHttpUtils.postString()
			.mediaType(API.type)
			.url(API.baseUrl + API.querySpotByGps)
			.content(new Gson().toJson(new QueryGpsNameBean("", "", "1", "1.0",
						   "" + latitude, "" + longitude)))
			.build()
			.execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e) {}

				@Override
				public void onResponse(String response) {
					try {
						AddressBean addressBean = JsonUtil.parseJsonToBean(response, AddressBean.class);
						String message = addressBean.getResponseStat().getCode();
						if(Integer.parseInt(message) == 200){
							// Appends the first result's title to data, which gains one entry for
							// every successful response.
							setAnimData(addressBean.getData().get(0).getTitle());
							getAnimData();
								ImageLoader.getInstance().displayImage(API.imgBaseUrl+addressBean.getData().get(0).getSmallImg(), ri_country);
							mAnimList.clear();
							mAnimImage.clear();
							for(int i=0;i<addressBean.getData().size();i++){
								mAnimList.add(addressBean.getData().get(i).getTitle());
								mAnimImage.add(SpUtil.get("qiniu_url","")+addressBean.getData().get(i).getSmallImg());
							}
							controlAnim(mAnimList);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		});
	}

	/**
	 * Draws a marker bitmap from the marker_custom layout, loading the image synchronously with
	 * loadImageSync, so it must not block the UI thread. Levels other than 5 and 6 load the image
	 * only when pm_val is non-empty. Levels 5 and 6 of type 1 to 4 show the category icon when
	 * pm_val is empty, otherwise the image. A failed load shows default_image. Any exception makes
	 * the method return null.
	 */
	protected Bitmap getMyBitmap(String pm_val,String imgUrl, int type,int isSpot) {
		Bitmap bitmap = null;
		LayoutInflater from=null;
		View view=null;
		RoundImageView iv_marker_icon=null;
		TextView tv_marker_title=null;
		try {
			from =getActivity().getLayoutInflater();
			view = from.inflate(R.layout.marker_custom, null);
		/* 取得自定义View中的元件 */
			iv_marker_icon = (RoundImageView) view.findViewById(R.id.iv_marker_icon);
			tv_marker_title = (TextView) view.findViewById(R.id.tv_marker_title);
		// Example: level 6, type 3, empty title gives the shouye_jiudian icon with no text. Level
		// 4 with an empty title leaves the layout's own image.
		if(isSpot !=6 && isSpot !=5) {
			if (!TextUtils.isEmpty(pm_val)) {
				Bitmap bitmap1 = ImageLoader.getInstance().loadImageSync(imgUrl, ImageLoaderConfig.options);
				if (bitmap1 == null) {
					iv_marker_icon.setBackgroundResource(R.mipmap.default_image);
				} else {
					iv_marker_icon.setImageBitmap(bitmap1);
				}
			}
		}else {
			switch (type) {
				case 1:
					//景点
					if (TextUtils.isEmpty(pm_val)) {
						iv_marker_icon.setBackgroundResource(R.mipmap.map_spot_icon);
					} else {
						Bitmap bitmap1 = ImageLoader.getInstance().loadImageSync(imgUrl, ImageLoaderConfig.options);
						if (bitmap1 == null) {
							iv_marker_icon.setBackgroundResource(R.mipmap.default_image);
						} else {
							iv_marker_icon.setImageBitmap(bitmap1);
						}
					}
					break;
				case 2:
					if (TextUtils.isEmpty(pm_val)) {
						iv_marker_icon.setBackgroundResource(R.mipmap.shouye_meishi);
					} else {
						Bitmap bitmap1 = ImageLoader.getInstance().loadImageSync(imgUrl, ImageLoaderConfig.options);
						if (bitmap1 == null) {
							iv_marker_icon.setBackgroundResource(R.mipmap.default_image);
						} else {
							iv_marker_icon.setImageBitmap(bitmap1);
						}
					}
					break;
				case 3:
					if (TextUtils.isEmpty(pm_val)) {
						iv_marker_icon.setBackgroundResource(R.mipmap.shouye_jiudian);
					} else {
						Bitmap bitmap1 = ImageLoader.getInstance().loadImageSync(imgUrl, ImageLoaderConfig.options);
						if (bitmap1 == null) {
							iv_marker_icon.setBackgroundResource(R.mipmap.default_image);
						} else {
							iv_marker_icon.setImageBitmap(bitmap1);
						}
					}
					break;
				case 4:
					if (TextUtils.isEmpty(pm_val)) {
						iv_marker_icon.setBackgroundResource(R.mipmap.shouye__gouwu);
					} else {
						Bitmap bitmap1 = ImageLoader.getInstance().loadImageSync(imgUrl, ImageLoaderConfig.options);
						if (bitmap1 == null) {
							iv_marker_icon.setBackgroundResource(R.mipmap.default_image);
						} else {
							iv_marker_icon.setImageBitmap(bitmap1);
						}
					}
					break;
			}
		}
		/* 利用自定义的layout产生图片的Bitmap */
			tv_marker_title.setText(pm_val);
			bitmap = convertViewToBitmap(view);
		}catch (Exception  e){

		}
		return bitmap;
	}
	/**
	 * Draws the title over default_image with no network access, which is why the loaders use it
	 * for the first pass. Only pm_val affects the result, and null is returned if inflation or
	 * drawing throws.
	 */
	protected Bitmap getBitmap(String pm_val,String imgUrl, int type,int isSpot) {
		Bitmap bitmap = null;
		LayoutInflater from=null;
		View view=null;
		RoundImageView iv_marker_icon=null;
		TextView tv_marker_title=null;
		try {
			from =getActivity().getLayoutInflater();
			view = from.inflate(R.layout.marker_custom, null);
		/* 取得自定义View中的元件 */
			iv_marker_icon = (RoundImageView) view.findViewById(R.id.iv_marker_icon);
			tv_marker_title = (TextView) view.findViewById(R.id.tv_marker_title);
		/* 利用自定义的layout产生图片的Bitmap */
			iv_marker_icon.setImageResource(R.mipmap.default_image);
			tv_marker_title.setText(pm_val);
			bitmap = convertViewToBitmap(view);
		}catch (Exception  e){

		}
		return bitmap;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_type:
				showPopupWindow(v);
					break;
			case R.id.ri_country://国家级别的展开
				try {
					final String country =  mAnimList.get(0);
					for (int i = 0; i < all.size(); i++) {
						if (TextUtils.equals(country, all.get(i).getTitle())) {
							LatLng latLng = new LatLng(all.get(i).getLat(), all.get(i).getLng());
							CameraPosition cameraPosition = aMap.getCameraPosition();
							aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
							// (min + min) / 2 - 1 comes to one level below getMinZoomLevel.
							// Example: 8 gives zoom 7, inside that point's visible window.
							aMap.moveCamera(CameraUpdateFactory.zoomTo((all.get(i).getMinZoomLevel()+all.get(i).getMinZoomLevel())/2-1));

							// A null marker makes popupCard fill the card and region icons without
							// drilling down; message 3 shows the card a second later.
							popupCard(i,null);
							contentHandler.sendEmptyMessageDelayed(3,1000);
							if(TextUtils.equals(all.get(i).getTitle(),tv_audio.getText().toString()) && isPopingCard){
								setCardData(all.get(i));
								showCard();
								// contentHandler's switch reads only msg.what, so the arguments
								// carried by this message do not change what happens.
								contentHandler.sendMessage(Message.obtain(contentHandler,13,isPlayVideo,0));//刷新播放进度
								isShow = true;
								isPause = false;
								isPopingCard = false;
							}

						}
					}
				}catch (Exception e){

				}
				break;
			case R.id.tv_country:
				try {
					final String country =  mAnimList.get(0);
					for (int i = 0; i < all.size(); i++) {
						if (TextUtils.equals(country, all.get(i).getTitle())) {
							LatLng latLng = new LatLng(all.get(i).getLat(), all.get(i).getLng());
							CameraPosition cameraPosition = aMap.getCameraPosition();
							aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
							aMap.moveCamera(CameraUpdateFactory.zoomTo((all.get(i).getMinZoomLevel()+all.get(i).getMinZoomLevel())/2-1));

							popupCard(i,null);
							contentHandler.sendEmptyMessageDelayed(3,1000);
							if(TextUtils.equals(all.get(i).getTitle(),tv_audio.getText().toString()) && isPopingCard){
								isPlayVideo = all.get(i).getTable_id();
								video_title =all.get(i).getTitle();
								setCardData(all.get(i));
								showCard();
								contentHandler.sendMessage(Message.obtain(contentHandler,13,isPlayVideo,0));//刷新播放进度
								isShow = true;
								isPause = false;
								isPopingCard = false;
							}

						}
					}
				}catch (Exception e){

				}
				break;
			case R.id.ri_city:
				try {
					final String city =  mAnimList.get(1);
					for (int i = 0; i < all.size(); i++) {
						if (TextUtils.equals(city, all.get(i).getTitle())) {
							LatLng latLng = new LatLng(all.get(i).getLat(), all.get(i).getLng());
							CameraPosition cameraPosition = aMap.getCameraPosition();
							aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
							// Zooms to the midpoint of the point's two zoom levels. Example: 5 and
							// 10 give 7.5, or 7 if the getters return integers.
							aMap.moveCamera(CameraUpdateFactory.zoomTo((all.get(i).getMaxZoomLevel()+all.get(i).getMinZoomLevel())/2));
							popupCard(i,null);
							contentHandler.sendEmptyMessageDelayed(3,1000);
							if(TextUtils.equals(all.get(i).getTitle(),tv_audio.getText().toString()) && isPopingCard){
								setCardData(all.get(i));
								showCard();
								contentHandler.sendEmptyMessage(13);//刷新播放进度
							}
						}
					}
				}catch(Exception e){

				}
				break;
			case R.id.ri_spot:
				boolean nospot =false;
				try {
					final String spot =  mAnimList.get(2);
					for (int i = 0; i < all.size(); i++) {
						if (TextUtils.equals(spot, all.get(i).getTitle())) {
							LatLng latLng = new LatLng(all.get(i).getLat(), all.get(i).getLng());
							CameraPosition cameraPosition = aMap.getCameraPosition();
							aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
							aMap.moveCamera(CameraUpdateFactory.zoomTo((all.get(i).getMaxZoomLevel()+all.get(i).getMinZoomLevel())/2));
							popupCard(i,null);
							contentHandler.sendEmptyMessageDelayed(3,1000);
							nospot = true;
							if(TextUtils.equals(all.get(i).getTitle(),tv_audio.getText().toString()) && isPopingCard){
								setCardData(all.get(i));
								showCard();
								contentHandler.sendEmptyMessage(13);//刷新播放进度
							}
						}
					}
					// A title not among the loaded points is fetched from the database by
					// addMarker and placed on the map.
					if(!nospot){
						addMarker(spot);
					}
				}catch(Exception e){

				}
				break;
			case R.id.ri_point://景点或者其他
				boolean nopoint =false;
				try {
					final String point =  mAnimList.get(mAnimList.size()-1);
					for (int i = 0; i < all.size(); i++) {
						if (TextUtils.equals(point, all.get(i).getTitle())) {
							LatLng latLng = new LatLng(all.get(i).getLat(), all.get(i).getLng());
							CameraPosition cameraPosition = aMap.getCameraPosition();
							aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
							aMap.moveCamera(CameraUpdateFactory.zoomTo((all.get(i).getMaxZoomLevel()+all.get(i).getMinZoomLevel())/2));
							popupCard(i,null);
							contentHandler.sendEmptyMessageDelayed(3,1000);
							nopoint =true;
							if(TextUtils.equals(all.get(i).getTitle(),tv_audio.getText().toString()) && isPopingCard){
								setCardData(all.get(i));
								contentHandler.sendEmptyMessage(13);//刷新播放进度
								isShow = true;
								isPause = false;
								isPopingCard = false;
							}
						}
					}
					if(!nopoint){
						addMarker(point);
					}
				}catch(Exception e){

				}
				break;
			case R.id.tv_point://景点或者其他
				boolean nop =false;
				try {
					final String point =  mAnimList.get(mAnimList.size()-1);
					for (int i = 0; i < all.size(); i++) {
						if (TextUtils.equals(point, all.get(i).getTitle())) {
							LatLng latLng = new LatLng(all.get(i).getLat(), all.get(i).getLng());
							CameraPosition cameraPosition = aMap.getCameraPosition();
							aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
							aMap.moveCamera(CameraUpdateFactory.zoomTo((all.get(i).getMaxZoomLevel()+all.get(i).getMinZoomLevel())/2));
							popupCard(i, null);
							contentHandler.sendEmptyMessageDelayed(3,1000);
							nop =true;
							if(TextUtils.equals(all.get(i).getTitle(),tv_audio.getText().toString()) && isPopingCard){
								isPlayVideo = all.get(i).getTable_id();
								video_title =all.get(i).getTitle();
								contentHandler.sendMessage(Message.obtain(contentHandler,13,isPlayVideo,0));//刷新播放进度
								isShow = true;
								isPause = false;
								isPopingCard = false;
							}
						}
					}
					if(!nop){
						addMarker(point);
					}
				}catch(Exception e){

				}
				break;
			// Opens the card for the point named in the audio bar, and again for the point whose
			// table id equals the playing record's place id. The record is looked up by
			// MyApplication.audioUrl.
			case R.id.ll_audio:
				GoMapPoiAudio goMapPoiAudio = null;
				if(MyApplication.audioUrl !=null){
					goMapPoiAudio = GoMapPoiAudioDao.findOne("voicurl", MyApplication.audioUrl);
				}
				for (int i = 0; i < all.size(); i++) {
					if(TextUtils.equals(all.get(i).getTitle(),tv_audio.getText().toString()) && isPopingCard){
						isPlayVideo = all.get(i).getTable_id();
						video_title =all.get(i).getTitle();
						setCardData(all.get(i));
						showCard();
						contentHandler.sendEmptyMessage(13);//刷新播放进度
					}
					if(goMapPoiAudio.getPlaceid() == all.get(i).getTable_id()){
						setCardData(all.get(i));
							showCard();
					}
				}
				break;
			case R.id.tv_location:
				mLocation.setLocation();
				break;
			case R.id.bt_zoom_in:
				aMap.animateCamera(CameraUpdateFactory.zoomIn());
				break;
			case R.id.bt_zoom_out:
				aMap.animateCamera(CameraUpdateFactory.zoomOut());
				break;
			case R.id.tv_content_country:
			case R.id.tv_content_des:
			case R.id.iv_content_icon:
				// Levels 6 and above open nothing; lower levels open DetailsActivity with the
				// card's id and level.
				if(isCityAndScene <6) {
					Intent detailsIntent = new Intent(mContext, DetailsActivity.class);
					detailsIntent.putExtra("spotId", spotId);
					detailsIntent.putExtra("isCityAndScene", isCityAndScene);
					startActivity(detailsIntent);
				}
				break;
	}
	}

	/**
	 * Adds a single point found by title to all and markerOptionsList, centres on it, fills the
	 * card and zooms to its getMaxZoomLevel. Nothing is added to the map here, so the marker
	 * appears only when resetMarkerOptions next runs. getMyBitmap runs on the caller's thread and
	 * may load an image synchronously.
	 */
	private void addMarker(String title) {
		GoMapPoi one = GoMapPoiDao.findOne("title", title);
		if(one != null){
			all.add(one);
			LatLng latLng = new LatLng(one.getLat(),one.getLng());
			Bitmap myBitmap = getMyBitmap("  " + one.getTitle() + "  ", API.imgBaseUrl + one.getSmallImg(), one.getGpsType(), one.getGpsLevel());
			MarkerOptions icon = new MarkerOptions().position(latLng).title(one.getTitle()).icon(BitmapDescriptorFactory.fromBitmap(myBitmap));
			markerOptionsList.add(icon);
			CameraPosition cameraPosition = aMap.getCameraPosition();
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(icon.getPosition()));
			setCardData(one);
			aMap.moveCamera(CameraUpdateFactory.zoomTo(one.getMaxZoomLevel()));
		}
	}
	/**
	 * Message 0, sent by message 8 and by every finished camera move, reclusters the map. It is
	 * ignored until a load has posted message 8, so the lists are never clustered between a loader
	 * clearing and refilling them.
	 */
	Handler timeHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case 0:
					if(isLoadingData) {
						resetMarkerOptions();
					}
					break;
			}
		}
	};
	/**
	 * 控制动画播放的状态
	 */
	private Handler contentHandler = new Handler(){
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 3:
						showCard();
					break;
				case 5:
					if(SpUtil.get("databaese_stada",true)) {
						contentHandler.sendEmptyMessageDelayed(5, 1000);
					}else {
						addMarkersTomap();
					}
					break;
				case 8:
					isLoadingData = true;
					timeHandler.sendEmptyMessage(0);
					break;
					case 13:
						// Ticks once a second while isPlay and isShow are both true. Example:
						// length "90" makes isShow false when audio_time reaches 90. The tick
						// already queued then takes the stop branch, which stops the service and
						// resets the controls.
						String voiceLength = one_bean.getVoiceLength();
						if(!TextUtils.isEmpty(voiceLength)){
							if(isPlay){
								if(isShow) {//处于显示时的专题
									ib_item1_card_play.setBackgroundResource(R.mipmap.shouye_play);
									tv_item1_play_time.setText(CommonUtils.secToTime(MyApplication.audio_time));
									iv_item1_play.setBackgroundResource(R.mipmap.shouye_zanting_button);
									contentHandler.sendEmptyMessageDelayed(13, 1000);
									if(Integer.valueOf(voiceLength) == MyApplication.audio_time){
										isShow = false;
									}
								}else {
									// isPlay without isShow means playback finished or the card
									// stopped syncing, so the service is stopped and the audio bar
									// slides away.
									leftMove(ll_audio);
									MyApplication.audio_time = 0;
									MyApplication.audioisPlay = false;
									ib_item1_card_play.setBackgroundResource(R.mipmap.shouye_zanting);
									tv_item1_play_time.setText(CommonUtils.secToTime(0));
									iv_item1_play.setBackgroundResource(R.mipmap.shouye_play_button);
									MyApplication.GlobalContext.stopService(videoIntent);
									isPause = false;
									isContinue = true;
									isPlayVideo = -1;
								}
							}else {
								tv_item1_play_time.setText(CommonUtils.secToTime(0));
								iv_item1_play.setBackgroundResource(R.mipmap.shouye_play_button);
								ib_item1_card_play.setBackgroundResource(R.mipmap.shouye_zanting);
							}
						}
						break;
				case 14:
					rightMove(tv_country);
					break;
				case 15:
					rightMove(tv_country);
					rightMove(tv_point);
					break;
				case 16:
					rightMove(tv_point);
					break;
			}

		}
	};
	/**
	 * Starts the card's audio. It shows the point's title in the sliding audio bar and stores the
	 * URL in MyApplication. The PATH and NUM extras and MSG 1 are put on the shared intent before
	 * startService, so the service receives them. isPlayVideo is set so setCardData can recognise
	 * the playing point later, and message 13 starts the progress ticks.
	 */
	private void startPlay( GoMapPoiAudio one) {
		LogUtil.e("ContentFragment_Audio",goMapPoiBean.toString());
		isShow = true;
			GoMapPoi goMapPoi = GoMapPoiAudioDao.findPoi(one.getPlaceld());
		if(goMapPoi !=null){
			tv_audio.setText(goMapPoi.getTitle());
		}else{
			tv_audio.setText("");
		}
		rightMove(ll_audio);
		MyApplication.audioUrl = one.getVoicUrl();
		videoIntent.putExtra("MSG", 1);
		isStart = true;
		isPopingCard = false;
		isPlayVideo = one.getPlaceld();
		contentHandler.sendEmptyMessage(13);//刷新播放进度
		voiceLength = one.getVoiceLength();
		videoIntent.putExtra("PATH", API.imgBaseUrl+one.getVoicUrl());
		videoIntent.putExtra("NUM",one.getVoiceLength());
		ib_item1_card_play.setBackgroundResource(R.mipmap.shouye_play);
		iv_item1_play.setBackgroundResource(R.mipmap.shouye_zanting_button);
		iv_content_audio.setImageResource(R.drawable.audio_anim);
		AnimationDrawable drawable = (AnimationDrawable)iv_content_audio.getDrawable();
		drawable.start();
		MyApplication.GlobalContext.startService(videoIntent);
	}
	/**
	 * 广播用来响应搜索的poi
	 * 如果不是点击的card,说明是搜索的item
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
				if (all != null) {
					String msg = intent.getStringExtra("msg");
					boolean nosave = false;
					if (!SpUtil.get("databaese_stada", true)) {
						for (int i = 0; i < all.size(); i++) {
							if (TextUtils.equals(intent.getStringExtra("msg"), all.get(i).getTitle())) {
								for(int j=0;j<markerOptionsList.size();j++) {
									MarkerOptions op = markerOptionsList.get(j);
									String title = op.getTitle();
									 if(TextUtils.equals(title,intent.getStringExtra("msg"))){
										 CameraPosition cameraPosition = aMap.getCameraPosition();

										 aMap.moveCamera(CameraUpdateFactory.changeLatLng(op.getPosition()));
										 setCardData(all.get(i));
										 aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
										 resrefshPoi(i);
										 contentHandler.sendEmptyMessageDelayed(3, 1000);
										 List<GoMapPoi> city = GoMapPoiDao.findAnim(all.get(i).getPlaceCode());
										 mAnimImage.clear();
										 mAnimList.clear();
										 for (int z = 0; z < city.size(); z++) {
											 if (city.get(z).getGpsLevel() != 1 && city.get(z).getGpsLevel() != 3) {
												 mAnimList.add(city.get(z).getTitle());
												 mAnimImage.add(API.imgBaseUrl + city.get(z).getSmallImg());
											 }
										 }
										 controlAnim(mAnimList);
										 // Set once any option with the title is found, so the
										 // database lookup below runs only for titles not yet
										 // loaded.
										 nosave = true;
									 }
								}
							}
						}
						if(!nosave){
							GoMapPoi one = GoMapPoiDao.findOne("title", msg);
							if(one !=null){
								all.add(one);
								new Thread(){
									@Override
									public void run() {
										super.run();
									LatLng latLng = new LatLng(one.getLat(),one.getLng());
									Bitmap myBitmap = getMyBitmap("  " + one.getTitle() + "  ", API.imgBaseUrl + one.getSmallImg(), one.getGpsType(), one.getGpsLevel());
									final MarkerOptions icon = new MarkerOptions().position(latLng).title(one.getTitle()).icon(BitmapDescriptorFactory.fromBitmap(myBitmap));
									markerOptionsList.add(icon);
									getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											CameraPosition cameraPosition = aMap.getCameraPosition();
											aMap.moveCamera(CameraUpdateFactory.changeLatLng(icon.getPosition()));
											setCardData(one);
											aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
											for(int i=0;i<all.size();i++) {
												if (TextUtils.equals(one.getTitle(), all.get(i).getTitle())) {
													resrefshPoi(i);
													contentHandler.sendEmptyMessageDelayed(3, 1000);
													List<GoMapPoi> city = GoMapPoiDao.findAnim(one.getPlaceCode());
													mAnimImage.clear();
													mAnimList.clear();
													for (int z = 0; z < city.size(); z++) {
														if (city.get(z).getGpsLevel() != 1 && city.get(z).getGpsLevel() != 3) {
															mAnimList.add(city.get(z).getTitle());
															mAnimImage.add(API.imgBaseUrl + city.get(z).getSmallImg());
														}
													}
													controlAnim(mAnimList);
												}
											}

										}
									});
									}
								}.start();
							}
						}
					}
				}
			}
	};
	/**
	 * Measures the detached view with UNSPECIFIED specs so it takes its natural size, then lays it
	 * out at that size; without layout the drawing cache would have zero size. The returned bitmap
	 * is the view's drawing cache.
	 */
	private static Bitmap convertViewToBitmap(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
							     View.MeasureSpec.UNSPECIFIED),
				    View.MeasureSpec.makeMeasureSpec(0,
							     View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		view.buildDrawingCache(false);
		return bitmap;
	}
	/**
	 * The three-value holders hold full alpha and scale for the first half of the second, then
	 * shrink to nothing. Example: at 500 ms the view is still at 1, and at 1000 ms it is at 0. The
	 * view is set GONE at the end.
	 */
	public void propertyValuesScaleSmall(final View view){
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 1f,0f);
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1f,0f);
		PropertyValuesHolder pvhZ  = PropertyValuesHolder.ofFloat("scaleY", 1f, 1f,0f);
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(1000) ;
		animator.start();
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(View.GONE);
				view.clearAnimation();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}
	/**
	 * Makes the view visible before growing it from zero to full size and opacity over one second,
	 * so the growth can be seen.
	 */
	public void propertyValuesScaleBig(final View view){
		view.setVisibility(View.VISIBLE);
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
		PropertyValuesHolder pvhZ  = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(1000) ;
		animator.start();
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				view.clearAnimation();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}
	/**
	 * Slides the view in from 100 pixels to the left of its place over one second, making it
	 * visible first if it was GONE.
	 */
	public void rightMove(final View view){
		if(view.getVisibility() == View.GONE) {
			view.setVisibility(View.VISIBLE);
		}
		int offset = -100;
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX",offset, 0).setDuration(1000) ;
		animator.start();
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}
			@Override
			public void onAnimationEnd(Animator animation) {

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}
	/**
	 * Slides the view left by its own width over one second and then sets it GONE. A view never
	 * laid out has width 0 and simply disappears after the second.
	 */
	public void leftMove(final View view) {
		int offset = -view.getWidth();
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX",0, offset).setDuration(1000) ;
		animator.start();
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(View.GONE);
				view.clearAnimation();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}
	/**
	 * Makes the card visible and plays the slide-up on the card and on rl_content_gd together.
	 */
	private void showCard() {
		rl_content_card.setVisibility(View.VISIBLE);
		rl_content_card.startAnimation(mShowAction);
		rl_content_gd.startAnimation(mShowAction);
	}
	@Override
	public void deactivate() {
		onLocationChangedListener = null;
		if (aMapLocationClient != null) {
			aMapLocationClient.stopLocation();
			aMapLocationClient.onDestroy();
		}
		aMapLocationClient = null;
	}


	/**
	 * Stops PlayerService with an explicit intent through the application context.
	 */
	private void stopservice(){
		Intent iService = new Intent(mContext,PlayerService.class);
		iService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.GlobalContext.stopService(iService);
	}
	/**
	 * 控制地区图标的动画和显示效果
	 * @param list
	 */
	private void controlAnim(List<String> list) {

		ri_country.setVisibility(View.GONE);
		tv_country.setVisibility(View.GONE);
		ri_point.setVisibility(View.GONE);
		tv_point.setVisibility(View.GONE);
		ll_city.setVisibility(View.GONE);
		ll_spot.setVisibility(View.GONE);
		ri_city.setVisibility(View.GONE);
		ri_spot.setVisibility(View.GONE);
		ri_country.setImageResource(R.mipmap.default_image);
		ri_point.setImageResource(R.mipmap.default_image);
		ri_city.setImageResource(R.mipmap.default_image);
		ri_spot.setImageResource(R.mipmap.default_image);
		switch (list.size()) {
			case 1:
				ImageLoader.getInstance().displayImage(mAnimImage.get(0), ri_country);
				tv_country.setText(list.get(0));
				propertyValuesScaleBig(ri_country);
				// Posted one second later, after the one-second grow animation, so the label
				// slides in once the icon is full size.
				contentHandler.sendEmptyMessageDelayed(14, 1000);
				break;
			case 2:
				ImageLoader.getInstance().displayImage(mAnimImage.get(0), ri_country);
				ImageLoader.getInstance().displayImage(mAnimImage.get(1), ri_point);
				tv_country.setText(list.get(0));
				tv_point.setText(list.get(1));
				propertyValuesScaleBig(ri_country);
				propertyValuesScaleBig(ri_point);
				contentHandler.sendEmptyMessageDelayed(15, 1000);
				break;
			case 3:
				ri_city.setVisibility(View.VISIBLE);
				ll_city.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(mAnimImage.get(0), ri_country);
				ImageLoader.getInstance().displayImage(mAnimImage.get(1), ri_city);
				ImageLoader.getInstance().displayImage(mAnimImage.get(2), ri_point);
				propertyValuesScaleBig(ri_country);
				propertyValuesScaleBig(ri_city);
				propertyValuesScaleBig(ri_point);
				tv_point.setText(list.get(2));
				contentHandler.sendEmptyMessageDelayed(16, 1000);
				break;
			case 4:
				ri_city.setVisibility(View.VISIBLE);
				ll_city.setVisibility(View.VISIBLE);
				ri_spot.setVisibility(View.VISIBLE);
				ll_spot.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(mAnimImage.get(0), ri_country);
				ImageLoader.getInstance().displayImage(mAnimImage.get(1), ri_city);
				ImageLoader.getInstance().displayImage(mAnimImage.get(2), ri_spot);
				ImageLoader.getInstance().displayImage(mAnimImage.get(3), ri_point);
				propertyValuesScaleBig(ri_country);
				propertyValuesScaleBig(ri_city);
				propertyValuesScaleBig(ri_spot);
				propertyValuesScaleBig(ri_point);
				tv_point.setText(list.get(3));
				contentHandler.sendEmptyMessageDelayed(16, 1000);
				break;
		}
	}


	@Override
	public void onStart() {
		super.onStart();
		if(MyApplication.audioisPlay){
			// The voice record is looked up by the playing URL only when audio is playing, and its
			// title fills the bar.
			GoMapPoiAudio goMapPoiAudio = GoMapPoiAudioDao.findOne("voicurl", MyApplication.audioUrl);

			if(ll_audio.getVisibility() == View.GONE) {
				tv_audio.setText(goMapPoiAudio.getVoiceTitle());
				AnimationDrawable drawable = (AnimationDrawable)iv_content_audio.getDrawable();
				drawable.start();
				rightMove(ll_audio);
			}
		}else {
			if(ll_audio.getVisibility() ==View.VISIBLE) {
				leftMove(ll_audio);
			}
		}


		if(MyApplication.audioisPlay && TextUtils.equals(MyApplication.audioUrl, card_videoUrl)){

			ib_item1_card_play.setBackgroundResource(R.mipmap.shouye_play);
			iv_item1_play.setBackgroundResource(R.mipmap.shouye_zanting_button);
			isStart =true;
			isPlay = true;
			isShow = true;
			isPopingCard = false;
			isContinue = false;
			contentHandler.sendEmptyMessage(13);
		}else{
			tv_item1_play_time.setText(CommonUtils.secToTime(0));
			iv_item1_play.setBackgroundResource(R.mipmap.shouye_play_button);
			ib_item1_card_play.setBackgroundResource(R.mipmap.shouye_zanting);
			isContinue = true;
			isPause = true;
			isShow = false;
		}
	}

	@Override
	public void onResume() {
		// MapView must get each lifecycle call (create, resume, pause, destroy, save state) or the
		// map stops drawing.
		mv_mapview.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mv_mapview.onPause();
	}

	@Override
	public void onDestroy() {
		// Clearing contentHandler stops pending card, polling and progress messages before the
		// views go away.
		contentHandler.removeCallbacksAndMessages(null);
		mv_mapview.onDestroy();
		// Only audio started from this fragment or resynced in onStart is stopped here.
		if(isStart){
			tv_item1_play_time.setText(CommonUtils.secToTime(0));
			iv_item1_play.setBackgroundResource(R.mipmap.shouye_play_button);
			MyApplication.GlobalContext.stopService(videoIntent);
			MyApplication.audioisPlay = false;
			isPause = false;
			isContinue = true;
			isPlayVideo = -1;
			isShow=false;
			leftMove(ll_audio);
		}
		super.onDestroy();
		// Pairs with the registration in initData.
		mContext.unregisterReceiver(receiver);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The map view saves its state into the same bundle before the fragment's own state.
		mv_mapview.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Click debounce shared by every caller through one static timestamp.
	 */
	public static class Utils {
		private static long lastClickTime;

		/**
		 * Returns true for a click within 1000 ms after the last accepted one; rejected clicks do
		 * not move the timestamp. Example: accepted at 0 ms, rejected at 600 ms, accepted at 1100
		 * ms. A difference of zero or less counts as accepted.
		 */
		public static boolean isFastDoubleClick() {
			long time = System.currentTimeMillis();
			long timeD = time - lastClickTime;
			if ( 0 < timeD && timeD < 1000 ) {
				return true;
			}
			lastClickTime = time;
			return false;
		}
	}
}
