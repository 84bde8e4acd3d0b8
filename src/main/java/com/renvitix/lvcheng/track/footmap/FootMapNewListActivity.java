/*
 * Shows the user's footprint list as a paged list that grows in both directions, and offers share,
 * edit and delete actions for each item. The first request sends the footId from the intent. Later
 * requests send only a page number: pull-to-refresh fetches the page above topPageNum and
 * load-more fetches the page below bottomPageNum. Each list reply arrives on Myhandler as message
 * 220, which merges the page into myAllFootList and rebuilds the adapter. The adapter is given the
 * same handler, and messages 200 and 300 open the share or edit popup. Share and delete requests
 * are Gson-serialized, encrypted with SpecUtils and posted through OkHttpUtils, and their
 * callbacks update the list or start a Umeng ShareAction.
 */
package com.renvitix.lvcheng.track.footmap;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.DataRepository;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.base.BaseResponse;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.SpecUtils;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.common.utils.NetWorkUtil;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.track.ResultData;
import com.renvitix.lvcheng.track.UpdateShareFootTitleBean;
import com.renvitix.lvcheng.track.UsetFootDeleteRequestBean;
import com.renvitix.lvcheng.track.UsetFootOrTravelRequestBean;
import com.renvitix.lvcheng.track.util.LoadMoreView;
import com.renvitix.lvcheng.track.view.FamiliarRecyclerView;
import com.renvitix.lvcheng.track.view.FamiliarRefreshRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FootMapNewListActivity extends BaseActivity {

    private FamiliarRecyclerView recyclerView;//内置的RecyclerView

    /**
     * Holds only the page from the latest 220 reply. It decides whether the page is prepended or
     * appended and sizes the scroll target, then the next reply replaces it.
     */
    private List<FoorMapNewListResponse.MapNewList.FootListBean> myFootList;
    /**
     * 参数
     */
    private int pageNum;//服务器返回页码
    private int pageCount;
    /**
     * Sent as a string in every list request.
     */
    private int FOOT_LOAD_NUMBER = 10;//每页加载数量
    private int mPage;
    /**
     * One-based position from the server. After each 220 reply that carries it, the list selects
     * itemNum - 1, so itemNum 5 selects index 4.
     */
    private int itemNum;
    /**
     * Lowest page held in myAllFootList. It is set from the first reply and from every
     * pull-refresh reply, and decremented before each pull-refresh request.
     */
    private int topPageNum;
    /**
     * Highest page held. It is set from every reply while locationFlag is 0 and incremented before
     * each load-more request.
     */
    private int bottomPageNum;

    private FamiliarRefreshRecyclerView refreshRecyclerView;

    private ImageButton ibtn_back;
    private TextView title_right;

    /**
     * Value of the intent's "footId" extra; it is sent only with the first list request.
     */
    private String footId;

    private Context mContext;

    private String shareType;

    /**
     * Replaced on every non-empty page, so the delete callback notifies whichever instance is
     * current.
     */
    private FootMapNewListAdapter fAdapter;

    /**
     * Built as a field initializer, so it handles messages on the looper of the thread that
     * constructs the activity. It is shared with HttpUtils and with each adapter.
     */
    private Myhandler handler = new Myhandler();

    private LinearLayout ll_footmap_list;

    /**
     * Collects every loaded page in display order and serves as the adapter's data source.
     * Deletions remove from it by list position.
     */
    private List<FoorMapNewListResponse.MapNewList.FootListBean> myAllFootList = new ArrayList<>();// 数据源

    /**
     * Set by the listener that sends the request and read by the 220 case. It decides whether the
     * arriving page is prepended and whether it moves topPageNum or bottomPageNum.
     */
    private int locationFlag = 0;//0:上拉 1：下拉

    /**
     * Dispatches on msg.what. -220 and 220 are list request outcomes, 200 and 300 carry a
     * FootListBean in obj (300 also carries its list position in arg1), and 2000 is the reply to
     * the title update.
     */
    class Myhandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -220:
                    String errorStr = (String) msg.obj;
                    ToastUtil.showToast(errorStr);
                    break;
                case 220:
                    // Stops both spinners before parsing, whichever direction was requested.
                    refreshRecyclerView.loadMoreComplete();
                    refreshRecyclerView.pullRefreshComplete();
                    String footJson = (String) msg.obj;
                    myFootList = new ArrayList<FoorMapNewListResponse.MapNewList.FootListBean>();
                    FoorMapNewListResponse.MapNewList mapNewList = JsonUtil.parseJsonToBean(footJson, FoorMapNewListResponse.MapNewList.class);
                    myFootList = mapNewList.getFootList();

                    if (mapNewList.getPageNum() != null && !"".equals(mapNewList.getPageNum())) {
                        pageNum = Integer.valueOf(mapNewList.getPageNum());
                        // The first page ever loaded also sets topPageNum, so the initial load
                        // (locationFlag 0) sets both bounds. For example, a first reply with page
                        // 3 gives top 3 and bottom 3.
                        if (locationFlag == 1 || myAllFootList.isEmpty()) {
                            topPageNum = pageNum;
                        }
                        if (locationFlag == 0) {
                            bottomPageNum = pageNum;
                        }
                    }
                    if (mapNewList.getItemNum() != null && !"".equals(mapNewList.getItemNum())) {
                        itemNum = Integer.valueOf(mapNewList.getItemNum());
                    }
                    // A pull-refresh page goes in front of the loaded pages so the list stays in
                    // ascending page order; any other page goes at the end.
                    if (myFootList != null && locationFlag == 1) {
                        myAllFootList.addAll(0, myFootList);
                    } else if (myFootList != null) {
                        myAllFootList.addAll(myFootList);
                    }

                    if (myFootList != null && myFootList.size() > 0) {
                        // Each non-empty page builds a new adapter over the whole list instead of
                        // notifying the old one, which resets the scroll position, hence the
                        // explicit selections below.
                        fAdapter = new FootMapNewListAdapter(FootMapNewListActivity.this, myAllFootList, handler);
                        refreshRecyclerView.setAdapter(fAdapter);

                        // With bottom page 3 and two pages of ten loaded, size 20 minus page size
                        // 10 selects index 10. After a load-more that is the first new item; after
                        // a pull-refresh prepend it is the first item that was already shown.
                        if (bottomPageNum >= 2) {
                            refreshRecyclerView.selectItemPosition(myAllFootList.size() - myFootList.size());
                        }
                    } else {
                        ToastUtil.showToast("暂无数据");
                    }
                    // Runs after the selection above, so a reply that carries itemNum overrides
                    // it.
                    if (mapNewList.getItemNum() != null && !"".equals(mapNewList.getItemNum()))
                        refreshRecyclerView.selectItemPosition(itemNum - 1);
                    break;
                case 200:
                    // Starts the share flow: the share URL and text are fetched first, and the
                    // share popup (flag 0) opens only when that request succeeds.
                    FoorMapNewListResponse.MapNewList.FootListBean dataBean = (FoorMapNewListResponse.MapNewList.FootListBean) msg.obj;
                    getFootShareOneDate2(dataBean, 0, "1", 0);
                    break;
                case 300:
                    // Opens the edit/delete popup (flag 1) directly, since no share data is needed
                    // for it.
                    FoorMapNewListResponse.MapNewList.FootListBean delectBean = (FoorMapNewListResponse.MapNewList.FootListBean) msg.obj;
                    int position = msg.arg1;
                    sharePopwindow(delectBean, 1, position, "");
                    break;
                case 2000:
                    LogUtil.e("FOOT", "Title更新成功!");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_map_new);
        // Clears a static flag of FootMapActivity every time this screen is created.
        FootMapActivity.FLAG = false;
        mContext = this;
        footId = getIntent().getStringExtra("footId");
        initView();
        // 加载Foot数据
        footRequest(footId, "");

    }

    /**
     * Sets up the title bar and the refresh list. The pull and load-more listeners set here are
     * the only sources of page requests after the first one.
     */
    private void initView() {
        ll_footmap_list = (LinearLayout) findViewById(R.id.ll_footmap_list);
        setTransparentState(ll_footmap_list);
        setTitleBtn("我的旅行");
        title_right = (TextView) findViewById(R.id.tv_right_title);
        title_right.setVisibility(View.GONE);

        refreshRecyclerView = (FamiliarRefreshRecyclerView) findViewById(R.id.footprint_recyclerView_my);
        refreshRecyclerView.setLoadMoreView(new LoadMoreView(mContext));
        // ARGB colors cycled by the pull-refresh indicator.
        refreshRecyclerView.setColorSchemeColors(0xFFFF5000, 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00);
        refreshRecyclerView.setLoadMoreEnabled(true);
        refreshRecyclerView.setPullRefreshEnabled(true);
        recyclerView = refreshRecyclerView.getFamiliarRecyclerView();

        refreshRecyclerView.setOnPullRefreshListener(new FamiliarRefreshRecyclerView.OnPullRefreshListener() {
            @Override
            public void onPullRefresh() {
                locationFlag = 1;
                // Asks for the page just above the lowest loaded one. At page 1 it drops to 0, is
                // clamped back to 1, and the spinner stops without a request.
                topPageNum--;
                if (topPageNum < 1) {
                    topPageNum = 1;
                    refreshRecyclerView.pullRefreshComplete();
                    ToastUtil.showToast("已到达顶峰了!");

                } else {
                    // footId is empty on paging requests, so the server is asked by page number
                    // alone.
                    footRequest("", "" + topPageNum);
                }
            }
        });

        /**
         * 加载更多时的接口
         */
        refreshRecyclerView.setOnLoadMoreListener(new FamiliarRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                locationFlag = 0;
                // Incremented before the request, so the next load-more asks for the following
                // page even if this one comes back empty.
                bottomPageNum++;
                footRequest("", "" + bottomPageNum);
            }
        });
    }

    /**
     * footId:用户足迹id
     */
    private void footRequest(String footId, String pageNum) {
        // Sends footId and pageNum as given: the first call passes the intent's footId with an
        // empty page, later calls pass an empty footId with a page. The reply is routed to handler
        // under what 220.
        if (NetWorkUtil.isNetOpen(mContext)) {
            FootMapNewListResquest registerBean = new FootMapNewListResquest(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION, footId, "2.0.4", pageNum, FOOT_LOAD_NUMBER + "");
            HttpUtils.PostHttp(registerBean, API.UserMapFoot_list, handler, 220);
        } else {
            ToastUtil.showToast("网络异常,请检查网络!");
        }
    }

    /**
     * 分享获取分享的url
     *
     * @param dataBean
     * @param flag     0是分享   1是编辑足迹和删除足迹
     */
    private void getFootShareOneDate2(final FoorMapNewListResponse.MapNewList.FootListBean dataBean, final int flag, String shareType, final int cposition) {
        dataBean.getId();
        // The shareType parameter is a request field, separate from the shareType field used in
        // the toasts. On a 200 reply the decrypted share URL and text are written into dataBean
        // itself, and shareType later reads them from there to build the share action.
        if (NetWorkUtil.isNetOpen(mContext)) {
            UsetFootOrTravelRequestBean registerBean = new UsetFootOrTravelRequestBean(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, "2.0.3", dataBean.getId(), shareType, "2.0.4", "");
            Gson gson = new Gson();
            String gsonStr = gson.toJson(registerBean);
            // The whole JSON request is encrypted and posted as the raw body; the reply's data
            // field is decrypted the same way.
            String content = SpecUtils.encryptThreeDESECB(gsonStr);
            OkHttpUtils.postString()
                    .mediaType(API.type)
                    .url(API.baseUrl + API.userFootOrTrack_share)
                    .content(content)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            LogUtil.e("e", String.valueOf(e.getMessage()));
                            ToastUtil.showToast("分享失败!");
                        }

                        @Override
                        public void onResponse(String response) {
                            LogUtil.e("=dev==res===", response.toString());
                            String title = "";
                            ResultData responseStatBean = JsonUtil.parseJsonToBean(response.toString(), ResultData.class);
                            // A missing or empty data field, or any code other than "200", ends in
                            // the same failure toast and no popup.
                            if (responseStatBean != null && responseStatBean.getData() != null && !responseStatBean.getData().equals("")) {
                                String jsonStr = SpecUtils.decryptThreeDESECB(responseStatBean.getData());
                                ResultData.DataBean dataBean1 = JsonUtil.parseJsonToBean(jsonStr, ResultData.DataBean.class);
                                if ("200".equals(responseStatBean.getResponseStat().getCode())) {
                                    dataBean.setHtmlUrl(dataBean1.getShareUrl());
                                    if (dataBean1.getTitle() != null || !"".equals(dataBean1.getTitle())) {
                                        title = dataBean1.getTitle();
                                    }
                                    dataBean.setFootShareText(dataBean1.getShareText());
                                    // flag and cposition pass through unchanged, so a call from
                                    // message 200 opens the share popup.
                                    sharePopwindow(dataBean, flag, cposition, title);
                                } else {
                                    ToastUtil.showToast("分享失败!");
                                }
                            } else {
                                ToastUtil.showToast("分享失败!");
                            }
                        }
                    });
        } else {
            ToastUtil.showToast("网络异常,请检查网络!");
        }
    }

    /**
     * 分享的pop
     *
     * @param dataBean
     */
    private void sharePopwindow(final FoorMapNewListResponse.MapNewList.FootListBean dataBean, final int flag, final int position, String title) {
        // The root of the activity's own layout, used only as the anchor for showAtLocation.
        final View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View popView = null;
        Button btnCamera = null;
        Button btnPhoto = null;
        Button btnCancel = null;
        Button bt_cancel = null;
        TextView tv_len = null;

        LinearLayout friend_share = null;
        LinearLayout weixin_share = null;
        LinearLayout xinlang_share = null;
        TextView cancel_share = null;
        ContainsEmojiEditText foot_share_title = null;

        // flag 0 builds the share popup with a prefilled, editable title; flag 1 builds the edit
        // menu. The views of the other layout stay null, so each later branch tests the same flag.
        if (flag == 0) {
            //显示分享pop
            popView = View.inflate(this, R.layout.popup_foot_details_more_share, null);
            friend_share = (LinearLayout) popView.findViewById(R.id.id_friend_share);
            weixin_share = (LinearLayout) popView.findViewById(R.id.id_weixin_share);
            xinlang_share = (LinearLayout) popView.findViewById(R.id.id_xinlang_share);
            cancel_share = (TextView) popView.findViewById(R.id.id_cancel_share);
            foot_share_title = (ContainsEmojiEditText) popView.findViewById(R.id.foot_share_title);
            foot_share_title.setText(title);
        }
        if (flag == 1) {
            //显示编辑pop
            popView = View.inflate(this, R.layout.popup_foot_more, null);
            btnCamera = (Button) popView.findViewById(R.id.bt_addimage_camera);
            btnPhoto = (Button) popView.findViewById(R.id.bt_addimage_photo);
            btnCancel = (Button) popView.findViewById(R.id.bt_addimage_cancel);
            bt_cancel = (Button) popView.findViewById(R.id.bt_cancel);
            tv_len = (TextView) popView.findViewById(R.id.tv_len);
        }

        if (flag == 0) {
        } else if (flag == 1) {
            // The edit menu reuses the camera, photo and cancel buttons of a shared layout and
            // relabels them as re-edit, delete and cancel.
            btnCamera.setVisibility(View.VISIBLE);
            btnPhoto.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
            btnCamera.setText("重新编辑");
            btnPhoto.setText("删除");
            btnCancel.setText("取消");
        }

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Sized to the full display and shown at 0,0, so the popup covers the whole screen.
        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        // A finger lift on the popup's own background dismisses it. Touches consumed by clickable
        // child views do not reach this listener.
        popView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popWindow.dismiss();
                }
                return true;
            }
        });

        View.OnClickListener listener = null;
        // Effectively-final copy so the anonymous listener can read the title field. It is null
        // for flag 1, and the cases that read it are bound only when flag is 0.
        final ContainsEmojiEditText finalFoot_share_title = foot_share_title;
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.id_friend_share://朋友圈
                        // The shareType field holds the label that umShareListener shows in its
                        // toasts. The number passed picks the platform: 1 is SHARE_MEDIA.WEIXIN, 2
                        // is WEIXIN_CIRCLE and 3 is SINA.
                        shareType = "微信朋友圈";
                        shareType(2, dataBean, finalFoot_share_title.getText().toString());
                        break;
                    case R.id.id_weixin_share://微信
                        shareType = "微信好友";
                        shareType(1, dataBean, finalFoot_share_title.getText().toString());
                        break;
                    case R.id.id_xinlang_share://微博分享
                        shareType = "微博";
                        shareType(3, dataBean, finalFoot_share_title.getText().toString());
                        break;
                    case R.id.bt_addimage_camera://重新编辑
                        if (flag == 0) {
                            shareType = "微信好友";
                            if (finalFoot_share_title.getText().toString().trim().isEmpty()) {
                                ToastUtil.showToast("请为你的足迹写个标题吧!");
                            } else {
                                shareType(1, dataBean, finalFoot_share_title.getText().toString());
                            }
                        } else if (flag == 1) {
                            // An id that is null, empty or "0" is treated as not yet available,
                            // and the user is told to try again later.
                            if (dataBean.getId() == null || "".equals(dataBean.getId()) || dataBean.getId().equals("0")) {
                                ToastUtil.showToast("抱歉！足迹正在路上，请稍后编辑！");
                            }
                        }
                        break;
                    case R.id.bt_addimage_photo://删除
                        shareType = "微信朋友圈";
                        if (flag == 0) {
                            if (finalFoot_share_title.getText().toString().trim().isEmpty()) {
                                ToastUtil.showToast("请为你的足迹写个标题吧!");
                            } else {
                                shareType(2, dataBean, finalFoot_share_title.getText().toString());
                            }
                        } else if (flag == 1) {
                            // position is the index the menu was opened for, carried in arg1 of
                            // message 300.
                            userFootDelete(dataBean.getId(), position);
                        }
                        break;
                    case R.id.bt_addimage_cancel://取消
                        shareType = "微博";
                        if (flag == 0) {
                            if (finalFoot_share_title.getText().toString().trim().isEmpty()) {
                                ToastUtil.showToast("请为你的足迹写个标题吧!");
                            } else {
                                shareType(3, dataBean, finalFoot_share_title.getText().toString());
                            }
                        } else if (flag == 1) {
                            popWindow.dismiss();
                        }
                        break;
                    default:
                        break;
                }
                // Every click closes the popup, including the cancel views that fall through to
                // default.
                popWindow.dismiss();
            }
        };

        // Binds the listener only to views found in the inflated layout; the views of the other
        // layout are null.
        if (flag == 0) {
            friend_share.setOnClickListener(listener);
            weixin_share.setOnClickListener(listener);
            xinlang_share.setOnClickListener(listener);
            cancel_share.setOnClickListener(listener);
        } else if (flag == 1) {
            btnCamera.setOnClickListener(listener);
            btnPhoto.setOnClickListener(listener);
            btnCancel.setOnClickListener(listener);
            bt_cancel.setOnClickListener(listener);
        }

        // Touches outside the popup dismiss it, and the translucent black background dims the
        // screen behind it.
        popWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * First saves the title to the server, then fills any gaps. An empty share text becomes a
     * sentence built from gpsName, an empty title becomes a fixed slogan, and a missing or empty
     * image list falls back to the fixed logo URL. Only the empty string triggers these defaults;
     * a null text or title passes through. A num other than 1, 2 or 3 only saves the title.
     */
    private void shareType(int num, FoorMapNewListResponse.MapNewList.FootListBean dataBean, String title) {
        String updateTitle = title;
        String imageUrl;
        // Sends the title exactly as typed, before the default slogan is applied, so an empty
        // title is saved as empty.
        updateFootTitle(dataBean.getId(), updateTitle);
        String gpsName = dataBean.getGpsName();
        dataBean.getNickName();
        String shareUrl = dataBean.getHtmlUrl();
        dataBean.getShareCount();
        String shareText = dataBean.getFootShareText();
        if ("".equals(shareText)) {
            shareText = "旅程没有彩排，每一刻都是现场直播！这一刻，我在" + gpsName + "与你分享我的快乐";
        }
        if ("".equals(title)) {
            title = "你读万卷书，我行万里路";
        }
        if (dataBean.getImageURLList() != null && dataBean.getImageURLList().size() > 0) {
            imageUrl = dataBean.getImageURLList().get(0);
        } else {
            imageUrl = "http://static.travelapp.example/icon_logo.png";
        }
        switch (num) {
            case 1:
                new ShareAction(FootMapNewListActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withText(shareText)
                        .withTargetUrl(shareUrl)
                        .withTitle(title)
                        .withMedia(new UMImage(this, imageUrl))
                        .share();
                break;
            case 2:
                new ShareAction(FootMapNewListActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withText(shareText)
                        .withTargetUrl(shareUrl)
                        .withTitle(title)
                        .withMedia(new UMImage(this, imageUrl))
                        .share();
                break;
            case 3:
                new ShareAction(FootMapNewListActivity.this)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .withText(shareText)
                        .withTargetUrl(shareUrl)
                        .withTitle(title)
                        .withMedia(new UMImage(this, imageUrl))
                        .share();
                break;
        }
    }

    /**
     * Reports the outcome using the shareType field, so the label is whichever platform was last
     * clicked in the popup. The toast is shown with the application context.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(FootMapNewListActivity.this.getApplication(), shareType + "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(FootMapNewListActivity.this.getApplication(), shareType + "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(FootMapNewListActivity.this.getApplication(), shareType + "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 删除当前的足迹
     *
     * @param zujiID
     */
    private void userFootDelete(String zujiID, final int position) {
        // Sends the delete request, encrypted like the share request. On success the item is
        // removed locally, a non-200 code shows the server's message, and a transport error only
        // writes a log line.
        if (NetWorkUtil.isNetOpen(mContext)) {
            final String footId = zujiID;
            UsetFootDeleteRequestBean registerBean = new UsetFootDeleteRequestBean(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION, footId);
            Gson gson = new Gson();
            String gsonStr = gson.toJson(registerBean);
            String content = SpecUtils.encryptThreeDESECB(gsonStr);
            OkHttpUtils.postString()
                    .mediaType(API.type)
                    .url(API.baseUrl + API.userFoot_delete)
                    .content(content)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            LogUtil.e("e", e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            LogUtil.e("response", response.toString());
                            BaseResponse data = JsonUtil.parseJsonToBean(response, BaseResponse.class);
                            if ("200".equals(data.getResponseStat().getCode())) {
                                // For items whose isCuanFlag is false, entries with the deleted id
                                // are also removed from the shared DataRepository.allCuanList. The
                                // inner scan is repeated once for each loaded item.
                                if (!myAllFootList.get(position).isCuanFlag()) {
                                    for (int j = 0; j < myAllFootList.size(); j++) {
                                        for (int i = 0; i < DataRepository.allCuanList.size(); i++) {
                                            if (TextUtils.equals(footId, DataRepository.allCuanList.get(i).getId())) {
                                                DataRepository.allCuanList.remove(DataRepository.allCuanList.get(i));
                                            }
                                        }
                                    }
                                }
                                LogUtil.e("总足迹List大小===:", myAllFootList.toString() + "==position==" + position);
                                // position must still index the deleted item in myAllFootList when
                                // the reply arrives. The current adapter then redraws from the
                                // shortened list.
                                myAllFootList.remove(position);
                                fAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showToast(data.getResponseStat().getMessage());
                            }
                        }
                    });
        } else {
            ToastUtil.showToast("网络异常,请检查网络!");
        }
    }

    /**
     * 更新足迹的名字
     *
     * @param id
     * @param title
     */
    private void updateFootTitle(String id, String title) {
        // Skips the network check that the other requests make, and the reply is only logged by
        // the handler under what 2000.
        UpdateShareFootTitleBean updateShareFootTitleBean = new UpdateShareFootTitleBean(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""), id, title);
        HttpUtils.PostHttp(updateShareFootTitleBean, API.userFoot_updateFootTitle, handler, 2000);
    }

}
