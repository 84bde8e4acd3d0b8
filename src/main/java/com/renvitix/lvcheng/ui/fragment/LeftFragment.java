/*
 * The app's left-side panel. It shows the stored user avatar and nickname, a server-driven menu
 * list, and a sliding drawer of tool categories loaded from the local database. initData wires the
 * listeners and creates empty lists bound to three adapters. It then fills those lists on its own
 * schedule: the tools wait on a preference flag that is polled through contentHandler, and the
 * menu arrives from an asynchronous HTTP post. Menu taps are routed by data packed into each row's
 * tag, either to native screens or to a web view, and some targets are gated by the "login"
 * preference. onStart refreshes the profile and closes the drawer, and onDestroy cancels any
 * polling still pending.
 */
package com.renvitix.lvcheng.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.adapter.LeftAdapter;
import com.renvitix.lvcheng.adapter.LeftShowGridAdapter;
import com.renvitix.lvcheng.adapter.LeftSlidingListAdapter;
import com.renvitix.lvcheng.bean.GlobalTokenData;
import com.renvitix.lvcheng.bean.TokenRegisterBean;
import com.renvitix.lvcheng.dao.GoToolsDao;
import com.renvitix.lvcheng.db.GoMapTools;
import com.renvitix.lvcheng.db.GoMapToolsData;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.login.activity.activity.LoginActivity;
import com.renvitix.lvcheng.ui.activity.MeFootStudyActivity;
import com.renvitix.lvcheng.ui.activity.MyFootprint_Activity;
import com.renvitix.lvcheng.ui.activity.NoticeActivity;
import com.renvitix.lvcheng.mine.setting.SettingActivity;
import com.renvitix.lvcheng.ui.activity.SettingWebViewActivity;
import com.renvitix.lvcheng.ui.activity.UserInforActivity;
import com.renvitix.lvcheng.common.view.RoundImageView;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 左侧
 */
public class LeftFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView lv_left;
	private ListView lv_listview;

	private GridView gv_left;
	private RelativeLayout rl_user;
	private SlidingDrawer slidingdrawer;
	private RoundImageView user_icon;
	private TextView tv_username;
	private TextView tv_isState;
	private RelativeLayout rl_title_ground;
	private LinearLayout ll_manage;

	/**
	 * Assigned here but not read by any method in this class.
	 */
	private boolean isWeixin = true;
	/**
	 * Each category holds its own list of tools, filled in queryToolsData. This list backs the
	 * drawer's list view.
	 */
	private List<GoMapTools> toolsTypeList;
	/**
	 * Holds at most the first six tools of the first category and backs the grid view.
	 */
	private List<GoMapToolsData> gridfigList;

	private LeftSlidingListAdapter listAdapter;
	private LeftShowGridAdapter gridAdapter;

	@Override
	protected View initView() {
		View view = View.inflate(mContext, R.layout.fragment_left, null);
		lv_left = (ListView) view.findViewById(R.id.lv_leftfragment);
		rl_user = (RelativeLayout) view.findViewById(R.id.rl_user);
		slidingdrawer = (SlidingDrawer) view.findViewById(R.id.slidingdrawer);
		user_icon = (RoundImageView) view.findViewById(R.id.user_icon);
		tv_username = (TextView) view.findViewById(R.id.tv_username);
		lv_listview = (ListView) view.findViewById(R.id.lv_listview);
		tv_isState = (TextView) view.findViewById(R.id.tv_isState);
		gv_left = (GridView) view.findViewById(R.id.gv_left);
		rl_title_ground = (RelativeLayout) view
				.findViewById(R.id.rl_title_ground);
		ll_manage = (LinearLayout) view.findViewById(R.id.ll_manage);
		return view;
	}

	/**
	 * Menu entries from the server, appended in getLeftMenu's success callback.
	 */
	private LeftAdapter menuAdapter;
	private List<GlobalTokenData.DataBean.LeftMenuInfoListBean> menuList;

	@Override
	protected void initData() {
		rl_user.setOnClickListener(this);
		lv_left.setOnItemClickListener(this);

		// A stored head URL that contains "http:" or "https:" is used as is; any other non-empty value is a
		// path joined to the image base URL. An empty value shows the default icon.
		String icon_url = SpUtil.get("headUrl", "");
		if(!TextUtils.isEmpty(icon_url)){
			if (icon_url.contains("http:") || icon_url.contains("https:")) {
				ImageLoader.getInstance().displayImage(icon_url, user_icon,
						ImageLoaderConfig.options);
			} else {
				ImageLoader.getInstance().displayImage(
						API.imgBaseUrl + icon_url, user_icon,
						ImageLoaderConfig.options);
			}
		}else{
			// Shown when no head URL has been stored.
			user_icon.setImageResource(R.mipmap.image_icon_title);
		}
	
		String user_name = SpUtil.get("nickName", "");
		if(!TextUtils.isEmpty(user_name)){
			tv_username.setText(user_name);
		}else{
			// Prompt shown when no nickname is stored.
			tv_username.setText("请登录...");
		}
	

		// The lists are created empty and handed to the adapters first, so later addAll calls plus
		// notifyDataSetChanged update the screen without setting the adapters again.
		toolsTypeList = new ArrayList<GoMapTools>();
		gridfigList = new ArrayList<GoMapToolsData>();
		menuList = new ArrayList<GlobalTokenData.DataBean.LeftMenuInfoListBean>();

		listAdapter = new LeftSlidingListAdapter(toolsTypeList, getActivity());
		lv_listview.setAdapter(listAdapter);

		gridAdapter = new LeftShowGridAdapter(gridfigList, getActivity());
		gv_left.setAdapter(gridAdapter);

		menuAdapter = new LeftAdapter(menuList);

		lv_left.setAdapter(menuAdapter);
		// Both loads are asynchronous, so the lists may still be empty when initData returns.
		getToolsList();

		getLeftMenu();

		slidingData();

	}

	/****
	 * 左侧菜单滑动监听
	 */
	private void slidingData() {
		slidingdrawer
				.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

					@Override
					public void onDrawerClosed() {
						// Closed drawer: the manage area is shown again, the title background
						// turns white and the toggle label reads "展开".
						ll_manage.setVisibility(View.VISIBLE);
						rl_title_ground.setBackgroundColor(CommonUtils
								.getColor(R.color.white));
						tv_isState.setText("展开");

					}
				});
		slidingdrawer
				.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

					@Override
					public void onDrawerOpened() {
						// Open drawer: the manage area is hidden and the title takes the register
						// background colour. The label switches to "收起".
						ll_manage.setVisibility(View.GONE);
						rl_title_ground.setBackgroundColor(CommonUtils
								.getColor(R.color.register_background));
						tv_isState.setText("收起");

					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_user: // 跳转用户个人中心
			startActivity(new Intent(mContext, UserInforActivity.class));
			break;


		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 判断进入moudleType
        TextView muduleType = (TextView) view.findViewById(R.id.tv_leftitem_des);
        // The tag packs four fields separated by "@@": English title, URL type, URL and display
        // title. For example, "setting@@2@@x@@Settings" gives urlType "2", which routes to
        // nativeGo("setting"). A tag with fewer than four fields does nothing.
        String[] titleUrlType = ((String) muduleType.getTag()).split("@@");
        if (titleUrlType != null && titleUrlType.length > 3) {
            String enTitle = titleUrlType[0];
            String urlType = titleUrlType[1];
            String url = titleUrlType[2];
            String title = titleUrlType[3];
            if (urlType.equals("2")) {
                //native跳转
                nativeGo(enTitle);
            } else {
                //h5跳转
                h5Go(title, enTitle, url);
            }
        }

	}

    private void nativeGo(String enTitle) {
        Intent intent;
        switch (enTitle){
            case "myfoot":
                // Signed-in users go to one of two footprint screens, chosen by the
                // "is_go_me_goot" flag (true by default). Everyone else is sent to login.
                if (SpUtil.get("login",false)) {
                    if (SpUtil.get("is_go_me_goot",true)) {
                        startActivity(new Intent(mContext, MeFootStudyActivity.class));
                    } else {
                        startActivity(new Intent(mContext, MyFootprint_Activity.class));
                    }
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            // Setting and message open without a login check. Any enTitle not listed here does
            // nothing.
            case "setting":
                intent = new Intent(MyApplication.GlobalContext, SettingActivity.class);
                startActivity(intent);
                break;

            case "message":
                intent = new Intent(MyApplication.GlobalContext, NoticeActivity.class);
                startActivity(intent);
                break;
        }
    }

    //h5跳转判断，"word"需先登录
    private void h5Go(String title, String enTitle, String url) {
        switch (enTitle) {
            case "word":
                boolean isLoging = SpUtil.get("login", false);
                if (isLoging) {
                    goWeiView(title, url);
                } else {
                    startActivity(new Intent(MyApplication.GlobalContext, LoginActivity.class));
                }
                break;
            default:
                goWeiView(title, url);
                break;
        }
    }

    //h5页面跳转，url后拼接参数分隔符
    private void goWeiView(String title, String url) {
        // The URL is given an open parameter separator: "a.html?x=1" becomes "a.html?x=1&", and
        // "a.html" becomes "a.html?".
        String separator = url.indexOf("?") >= 0 ? "&" : "?";
        Intent intent = new Intent();
        intent.putExtra("setting_h5", url + separator);
        intent.putExtra("title", title);
        intent.setClass(getActivity(), SettingWebViewActivity.class);
        startActivity(intent);
    }


	/**
	 * Message 5 polls once a second while the "databaese_stada" flag is still true, which it is by
	 * default, and reads the tools data only after the flag turns false. Polling continues while
	 * the flag stays true, until the fragment is destroyed.
	 */
	private Handler contentHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 5:
				if (SpUtil.get("databaese_stada", true)) {
					// Re-posting the same message keeps the poll going, one check per second.
					contentHandler.sendEmptyMessageDelayed(5, 1000);
				} else {
					queryToolsData();
				}
				break;
			}
		}

	};

	private void getToolsList() {
		// When the flag is already false, the tools are read at once, with no delay.
		if (SpUtil.get("databaese_stada", true)) {
			contentHandler.sendEmptyMessageDelayed(5, 1000);
		} else {
			queryToolsData();
		}
	}

	private void queryToolsData() {
		List<GoMapTools> list = GoToolsDao.findToolsTypeList();
		// The results are appended, so each call adds to whatever the list already holds.
		toolsTypeList.addAll(list);
		for (GoMapTools tt : toolsTypeList) {
			// Each category's tools are looked up by its id, converted to a string.
			tt.setToolsList(GoToolsDao.findToolsList(String
					.valueOf(tt.getId())));
		}
		if (toolsTypeList != null && toolsTypeList.size() > 0) {
			List<GoMapToolsData> toolsList = toolsTypeList.get(0)
					.getToolsList();
			if (toolsList != null) {
				// Only the first category feeds the grid, capped at six items. A category with 9
				// tools adds 6, and one with 4 adds all 4.
				if (toolsList.size() >= 6) {
					for (int i = 0; i < 6; i++) {
						gridfigList.add(toolsList.get(i));
					}
				} else {
					if (toolsList != null) {
						gridfigList.addAll(toolsList);
					}
				}
			}
		}
		// Both adapters are refreshed once, after both lists are filled.
		listAdapter.notifyDataSetChanged();
		gridAdapter.notifyDataSetChanged();
	}

	/***
	 * 获取左侧菜单
	 */
	public void getLeftMenu() {
		OkHttpUtils
				.postString()
				.mediaType(com.renvitix.lvcheng.repository.API.type)
				.url(com.renvitix.lvcheng.repository.API.baseUrl
						+ com.renvitix.lvcheng.repository.API.loadParam)
				.content(new Gson().toJson(new TokenRegisterBean(MyApplication.tokenId)))
				.build().execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {
						e.printStackTrace();
					}

					@Override
					public void onResponse(String response) {
						GlobalTokenData globalTokenBean = JsonUtil
								.parseJsonToBean(response,
										GlobalTokenData.class);
						if (globalTokenBean != null) {
							int code = Integer.parseInt(globalTokenBean
									.getResponseStat().getCode());
							// The menu is appended only when the response status code is 200. A
							// null parse result, or any other code, leaves the menu as it is.
							if (code == 200) {
								List<GlobalTokenData.DataBean.LeftMenuInfoListBean> subMenuList = globalTokenBean
										.getData().getLeftMenuInfoList();
								menuList.addAll(subMenuList);
								menuAdapter.notifyDataSetChanged();
							}
						}
					}
				});
	}

	@Override
	public void onStart() {
		super.onStart();
		// The same avatar rule as in initData is applied each time the fragment starts, so a
		// changed head URL shows up.
		String icon_url = SpUtil.get("headUrl", "");
		if(!TextUtils.isEmpty(icon_url)){
			if (icon_url.contains("http:") || icon_url.contains("https:")) {
				ImageLoader.getInstance().displayImage(icon_url, user_icon,
						ImageLoaderConfig.options);
			} else {
				ImageLoader.getInstance().displayImage(
						API.imgBaseUrl + icon_url, user_icon,
						ImageLoaderConfig.options);
			}
		}else{
			user_icon.setImageResource(R.mipmap.image_icon_title);
		}
	
		// Unlike initData, an empty nickname here sets an empty label, not the login prompt.
		tv_username.setText(SpUtil.get("nickName", ""));
		closeSliding();
	}

	@Override
	public void onDestroy() {
		// Passing null removes every pending message on this handler, which stops the
		// once-a-second poll after destroy.
		contentHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/****
	 * 关闭左侧菜单滑动
	 */
	private void closeSliding() {
		if(slidingdrawer.isOpened()){
			// toggle is called only while the drawer is open, so it always closes it, and the
			// close listener then restores the title bar.
			slidingdrawer.toggle();
		}
		
	}

}
