/*
 * Shows one web page inside the app. onCreate reads the webUrl / webTitle / webType extras
 * (WarnRepository keys), completes the address when webType asks for it and loads it into the
 * ProgressWebView; the title bar shows webTitle, or the page's own title when none was given.
 * Back steps back through the page history first; the close icon, shown once there is history,
 * leaves at once. Pages that carry a share type ("type", with "strategyId" or "tracelId" as the
 * object id and "tipType") get the share icon: the popup sets intFlag, asks the server for the
 * share content (userFootOrTrack_share), and the 400 reply opens the share library for the chosen
 * platform. A strategy page opened with "strategy" true also gets the map icon, which opens the
 * strategy on a map (StrategyDetailActivity, extra shareId). The pay rows are a sheet the page
 * itself opens through the JS bridge (PayBridge.showPay); the chosen way is handed back to the
 * page, which goes on with its own order.
 */
package com.renvitix.lvcheng.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.AppUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.common.view.ProgressWebView;
import com.renvitix.lvcheng.discover.strategy.detail.StrategyDetailActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.repository.WarnRepository;
import com.renvitix.lvcheng.track.ResultData;
import com.renvitix.lvcheng.track.UsetFootOrTravelRequestBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Describe:内置浏览器: 标题栏(返回、关闭、分享、攻略地图)、带进度条的网页、网页发起的支付方式选择
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.iv_share_title_web)
    ImageView ivShareTitleWeb;
    @BindView(R.id.web_activity)
    ProgressWebView pWebview;
    @BindView(R.id.ll_web)
    LinearLayout llWeb;
    @BindView(R.id.iv_share_title_map)
    ImageView ivShareTitleMap;
    @BindView(R.id.tv_zhujie)
    TextView tvZhujie;
    @BindView(R.id.iv_back_title_web)
    ImageView ivBackTitleWeb;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_name_title_web)
    TextView tvNameTitleWeb;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.rl_wx_pay)
    RelativeLayout rlWxPay;
    @BindView(R.id.rl_zfb_pay)
    RelativeLayout rlZfbPay;
    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;

    /**
     * Name the page uses for the bridge object (window.android.showPay(note)), and the page
     * function that receives the chosen pay way ("wx" or "zfb").
     */
    public static final String JS_BRIDGE_NAME = "android";
    public static final String JS_PAY_WAY = "onPayWay";

    private Context mContext;
    private WebHandler webHandler = new WebHandler();

    private String webUrl;
    private String webTitle;
    /**
     * Share type sent with the share request ("2" travel note, "4" strategy tips, "5" strategy),
     * the id of the shared object and the tips kind ("1" before the trip, "2" entry notes).
     */
    private String shareType;
    private String shareId;
    private String tipType;
    private String strategyId;

    /**
     * The share popup sets this before the share request is sent; the 400 reply reads it.
     */
    private int intFlag = -1;  //  1 为微信好友, 2 为微信朋友圈  3 为新浪微博
    public String sharePlatform;    //  分享方式 微信朋友圈/ 微信朋友/ 微博

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        mContext = this;
        setTransparentState(llWeb);

        Intent intent = getIntent();
        webTitle = intent.getStringExtra(WarnRepository.WEB_TITLE);
        // Callers that pass nothing get the address completed with the app's parameters; notices
        // pass WEB_COMPLETE_URL and are loaded as given.
        int webType = intent.getIntExtra(WarnRepository.WEB_TYPE, WarnRepository.WEB_INCOMPLETE_URL);
        webUrl = completeUrl(intent.getStringExtra(WarnRepository.WEB_URL), webType);

        shareType = intent.getStringExtra("type");
        tipType = intent.getStringExtra("tipType");
        strategyId = intent.getStringExtra("strategyId");
        // Travel notes carry their id as tracelId, strategies and tips as strategyId.
        shareId = !TextUtils.isEmpty(strategyId) ? strategyId : intent.getStringExtra("tracelId");

        initView(intent.getBooleanExtra("strategy", false));
        initWebView();
        initOnClick();

        if (TextUtils.isEmpty(webUrl)) {
            ToastUtil.showToast("链接地址为空!");
        } else {
            pWebview.loadUrl(webUrl);
        }
    }

    /**
     * WEB_INCOMPLETE_URL adds the user id, version and platform the app's own pages read, with
     * "?" or "&" as the address already needs; WEB_COMPLETE_URL leaves it unchanged.
     */
    private String completeUrl(String url, int webType) {
        if (TextUtils.isEmpty(url) || webType != WarnRepository.WEB_INCOMPLETE_URL) {
            return url;
        }
        String params = "userId=" + SpUtil.get(Repository.LOGIN_USER_ID, "")
                + "&version=" + AppUtil.getVersion(this) + "&platform=android&isapp=2";
        return url + (url.contains("?") ? "&" : "?") + params;
    }

    private void initView(boolean strategy) {
        tvNameTitleWeb.setText(webTitle == null ? "" : webTitle);
        ivClose.setVisibility(View.GONE);
        rlPay.setVisibility(View.GONE);
        // Share needs both a share type and the id of the object to share.
        if (!TextUtils.isEmpty(shareType) && !TextUtils.isEmpty(shareId)) {
            ivShareTitleWeb.setVisibility(View.VISIBLE);
        } else {
            ivShareTitleWeb.setVisibility(View.GONE);
        }
        if (strategy && !TextUtils.isEmpty(strategyId)) {
            ivShareTitleMap.setVisibility(View.VISIBLE);
        } else {
            ivShareTitleMap.setVisibility(View.GONE);
        }
    }

    private void initWebView() {
        pWebview.getSettings().setDefaultTextEncodingName("utf-8");
        pWebview.getSettings().setJavaScriptEnabled(true);
        pWebview.getSettings().setDomStorageEnabled(true);
        pWebview.addJavascriptInterface(new PayBridge(), JS_BRIDGE_NAME);
        // Links open inside this page; the close icon appears once there is somewhere to go back.
        pWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ivClose.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
            }
        });
        // Without a title from the caller, the page's own title is shown.
        pWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(webTitle) && title != null) {
                    tvNameTitleWeb.setText(title);
                }
            }
        });
    }

    private void initOnClick() {
        ivBackTitleWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivShareTitleWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopwindow();
            }
        });
        ivShareTitleMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WebActivity.this, StrategyDetailActivity.class);
                intent.putExtra("shareId", strategyId);
                startActivity(intent);
            }
        });
        // A tap on the dimmed area around the card closes the sheet; the card itself keeps taps.
        rlPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlPay.setVisibility(View.GONE);
            }
        });
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rlWxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePayWay("wx");
            }
        });
        rlZfbPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePayWay("zfb");
            }
        });
    }

    /**
     * 关闭支付方式并把选择交给网页
     */
    private void choosePayWay(String way) {
        rlPay.setVisibility(View.GONE);
        pWebview.loadUrl("javascript:" + JS_PAY_WAY + "('" + way + "')");
    }

    /**
     * Open sheet first, then the page history, then the screen itself.
     */
    private void goBack() {
        if (rlPay.getVisibility() == View.VISIBLE) {
            rlPay.setVisibility(View.GONE);
        } else if (pWebview.canGoBack()) {
            pWebview.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (pWebview != null) {
            pWebview.removeJavascriptInterface(JS_BRIDGE_NAME);
            pWebview.stopLoading();
            pWebview.destroy();
        }
        super.onDestroy();
    }

    /**
     * Called by the page, on the bridge thread: shows the pay ways with the page's note.
     */
    class PayBridge {
        @JavascriptInterface
        public void showPay(final String note) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvZhujie.setText(note == null ? "" : note);
                    rlPay.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Asks the server for the share content of this page's object; the reply arrives as what 400.
     */
    void getShare() {
        UsetFootOrTravelRequestBean usetFootOrTravelRequestBean = new UsetFootOrTravelRequestBean(Repository.getTokenId(this),
                SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM,
                "2.0.3", shareId, shareType,
                "2.0.4", tipType == null ? "" : tipType);
        HttpUtils.PostHttp(usetFootOrTravelRequestBean, API.userFootOrTrack_share, webHandler, 400);
    }

    /**
     * Full-screen share popup over a tinted backdrop, as on the other detail screens.
     */
    public void sharePopwindow() {
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.popup_share, null);
        final LinearLayout friend_share = (LinearLayout) popView.findViewById(R.id.id_friend_share);
        final LinearLayout weixin_share = (LinearLayout) popView.findViewById(R.id.id_weixin_share);
        final LinearLayout xinlang_share = (LinearLayout) popView.findViewById(R.id.id_xinlang_share);
        TextView cancel_share = (TextView) popView.findViewById(R.id.id_cancel_share);
        final int width = getResources().getDisplayMetrics().widthPixels;
        final int height = getResources().getDisplayMetrics().heightPixels;

        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);

        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popWindow.dismiss();
                }
                return true;
            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.id_friend_share:
                        sharePlatform = "微信朋友圈";
                        intFlag = 2;
                        getShare();
                        break;
                    case R.id.id_weixin_share:
                        sharePlatform = "微信好友";
                        intFlag = 1;
                        getShare();
                        break;
                    case R.id.id_xinlang_share:
                        sharePlatform = "微博";
                        intFlag = 3;
                        getShare();
                        break;
                    default:
                        break;
                }
                popWindow.dismiss();
            }
        };
        friend_share.setOnClickListener(listener);
        weixin_share.setOnClickListener(listener);
        xinlang_share.setOnClickListener(listener);
        cancel_share.setOnClickListener(listener);

        popWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Builds the share link and image, then shares on platform 1, 2 or 3 (WEIXIN, WEIXIN_CIRCLE,
     * SINA).
     */
    private void share(int platform, ResultData.DataBean dataBean) {
        String image = dataBean.getImage() == null ? "" : dataBean.getImage();
        String shareUrl = dataBean.getShareUrl() == null ? webUrl : dataBean.getShareUrl();
        String url = dataBean.getShareUrl() == null ? shareUrl : shareUrl + (shareUrl.contains("?") ? "&" : "?") + "userId=" + SpUtil.get(Repository.LOGIN_USER_ID, "")
                + "&version=" + AppUtil.getVersion(this) + "&platform=android&isapp=2";
        if (!image.contains("http://") && !image.contains("https://")) {
            image = API.imgBaseUrl + image;
        }
        SHARE_MEDIA media;
        switch (platform) {
            case 1:
                media = SHARE_MEDIA.WEIXIN;
                break;
            case 2:
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 3:
                media = SHARE_MEDIA.SINA;
                break;
            default:
                return;
        }
        new ShareAction(this)
                .setPlatform(media)
                .setCallback(umShareListener)
                .withText(dataBean.getShareText())
                .withTargetUrl(url)
                .withMedia(new UMImage(mContext, image))
                .withTitle(dataBean.getTitle())
                .share();
    }

    public UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, sharePlatform + "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, sharePlatform + "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, sharePlatform + "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    class WebHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 400:
                    String jsonStr = (String) msg.obj;
                    ResultData.DataBean dataBean = JsonUtil.parseJsonToBean(jsonStr, ResultData.DataBean.class);
                    if (dataBean != null) {
                        share(intFlag, dataBean);
                    }
                    break;
                case -400:
                    String Error_400 = (String) msg.obj;
                    ToastUtil.showToast("Error_400:" + Error_400);
                    break;
                default:
                    break;
            }
        }
    }
}
