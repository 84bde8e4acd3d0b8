/*
 * Shows the logged-in user's invitation code and lets the user share an invitation link to WeChat
 * friends, WeChat Moments or Weibo. The share button opens a full-screen popup. Picking a target
 * stores it in intFlag and shareType, then posts a share request whose reply comes back to
 * InvitationHandler. On a 200 reply the handler parses the share data, and shareType(int,
 * DataBean) builds a link carrying the user id, app version and ucode before starting the share;
 * umShareListener reports the outcome as a toast. intFlag and shareType are written by the popup
 * and read later by the handler and listener, so a target is always chosen before its request is
 * sent.
 */
package com.renvitix.lvcheng.mine;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.AppUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.track.ResultData;
import com.renvitix.lvcheng.track.UsetFootOrTravelRequestBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class InvitationActivity extends BaseActivity {

    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.tv_invitation_code)
    TextView tvInvitationCode;
    @BindView(R.id.btn_share_invitation)
    Button btnShareInvitation;
    /**
     * Set to this activity in onCreate and used for the share toasts and for building UMImage
     * thumbnails.
     */
    private Context mContext;
    /**
     * Share target picked in the popup: 1, 2 or 3 select the platform in shareType(int, DataBean).
     * It stays -1 until a target is picked, and at -1 a 200 reply starts no share.
     */
    private int intFlag = -1;
    /**
     * Built when the activity is constructed, so the no-argument Handler uses that thread's
     * looper, normally the main one. Its messages can therefore touch views and show toasts.
     */
    private InvitationHandler invitationHandler = new InvitationHandler();
    /**
     * Filled once in onCreate, then shown on screen and appended to every shared link as the ucode
     * parameter.
     */
    private String ucode = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        // Binding has to come before tvRightTitle and tvInvitationCode are used below, because
        // both fields are null until bound.
        ButterKnife.bind(this);
        this.mContext = this;
        setTitleBtn("我的邀请");
        tvRightTitle.setVisibility(View.GONE);
        // Read only here, so a code stored later is not shown until the activity is created again.
        ucode = SpUtil.get(Repository.LOGIN_USER_UCODE, "");
        tvInvitationCode.setText(ucode);
    }

    /**
     * Attached to the button by InvitationActivity_ViewBinding, which wraps it in a debouncing
     * listener.
     */
    @OnClick(R.id.btn_share_invitation)
    public void onClick() {
        sharePopwindow();
    }

    /**
     * 上传分享请求
     */
    void getShare(String radioId, String shareType) {
        // Combines the stored token and user id with the given radioId and shareType into the
        // request that asks for the share data.
        UsetFootOrTravelRequestBean usetFootOrTravelRequestBean = new UsetFootOrTravelRequestBean(
                Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM, "2.0.3",
                radioId, shareType, "2.0.4", ""
        );
        // The reply goes to invitationHandler. The 200 passed here matches the case in
        // InvitationHandler that parses share data.
        HttpUtils.PostHttp(usetFootOrTravelRequestBean,
                API.userFootOrTrack_share, invitationHandler, 200);
    }

    public void sharePopwindow() {
        // The first child of the content root serves only as the anchor view for showAtLocation
        // below.
        ViewGroup view = (ViewGroup) findViewById(android.R.id.content);
        View parent = view.getChildAt(0);
        View popView = View.inflate(this, R.layout.popup_share, null);
        LinearLayout id_friend_share = (LinearLayout) popView.findViewById(R.id.id_friend_share);
        LinearLayout id_weixin_share = (LinearLayout) popView.findViewById(R.id.id_weixin_share);
        LinearLayout id_xinlang_share = (LinearLayout) popView.findViewById(R.id.id_xinlang_share);
        TextView id_cancel_share = (TextView) popView.findViewById(R.id.id_cancel_share);
        // The popup is sized to the whole screen, so its dim background covers everything and any
        // tap outside the items closes it.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        // Focusable so the popup takes key input, which lets the back key dismiss it.
        popWindow.setFocusable(true);
        // A touch that reaches popView itself, not one of the items, closes the popup on
        // finger-up. Returning true consumes the whole gesture.
        popView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popWindow.dismiss();
                }
                return true;
            }
        });

        // One listener serves all four items. The cancel item matches no case, so it only
        // dismisses the popup and leaves intFlag and the request untouched.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.id_friend_share:
                        // The label set here is what umShareListener's toasts show. intFlag picks
                        // the platform later, when InvitationHandler gets the reply.
                        shareType = "微信朋友圈";
                        intFlag = 2;
                        // All three targets send identical request arguments, so only intFlag
                        // tells the reply apart.
                        getShare("", "6");
                        break;
                    case R.id.id_weixin_share:
                        shareType = "微信好友";
                        intFlag = 1;
                        getShare("", "6");
                        break;
                    case R.id.id_xinlang_share:
                        shareType = "微博";
                        intFlag = 3;
                        getShare("", "6");
                        break;
                }
                // Runs after every item, including after a request has been started, so the popup
                // is gone before the share dialog opens.
                popWindow.dismiss();
            }
        };
        id_friend_share.setOnClickListener(listener);
        id_weixin_share.setOnClickListener(listener);
        id_xinlang_share.setOnClickListener(listener);
        id_cancel_share.setOnClickListener(listener);
        // Outside-touchable works together with the background drawable set below; PopupWindow on
        // older Android versions needs a background before outside taps dismiss it.
        popWindow.setOutsideTouchable(true);
        // An ARGB colour with a low alpha over black, giving a light dim behind the share items.
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        // No gravity with offsets 0, 0 puts the popup at the window's top-left corner, which
        // matches its full-screen size.
        popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);

    }

    /**
     * 分享更新UI
     * 类型
     * 1.微信好友
     * 2微信朋友圈
     * 3 微博
     */
    private void shareType(int mediaType, ResultData.DataBean dataBean) {
        //都需要图片，title
        String image = dataBean.getImage();
        // Starts as the server's share URL; the branch below replaces it with the version that
        // carries user parameters.
        String url = dataBean.getShareUrl();
        String userId = SpUtil.get(Repository.LOGIN_USER_ID, "");
        // A URL that already has a query string gets the parameters joined with &, otherwise with
        // ?. For example, "h/p?a=1" becomes
        // "h/p?a=1&userId=…&version=…&platform=android&isapp=2&ucode=…", and "h/p" becomes
        // "h/p?userId=…" with the same tail.
        if (url.contains("?")) {
            url = dataBean.getShareUrl() + "&userId=" + userId +
                    "&version=" + AppUtil.getVersion(MyApplication.getAppContent()) +
                    "&platform=" + "android" +
                    "&isapp=" + 2 +
                    "&ucode=" + ucode;
        } else {
            url = dataBean.getShareUrl() + "?userId=" + userId +
                    "&version=" + AppUtil.getVersion(MyApplication.getAppContent()) +
                    "&platform=" + "android" +
                    "&isapp=" + 2 +
                    "&ucode=" + ucode;
        }
        // Logs the base share URL, not the extended url built above.
        LogUtil.e("邀请连接====:", dataBean.getShareUrl());
        if (!image.contains("http://") && !image.contains("https://")) {
            image = API.imgBaseUrl + image;
        }
        // Only 1, 2 and 3 start a share; any other mediaType does nothing.
        switch (mediaType) {
            //微信好友
            case 1:
                // All three cases send the same text, link, thumbnail and title, and report to the
                // same umShareListener; only the SHARE_MEDIA platform differs.
                new ShareAction(InvitationActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                        .withText(dataBean.getShareText())
                        .withTargetUrl(url)
                        //缩略图地址
                        .withMedia(new UMImage(mContext, image))
                        .withTitle(dataBean.getTitle())
                        .share();
                break;
            //微信朋友圈
            case 2:
                new ShareAction(InvitationActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withText(dataBean.getShareText())
                        .withTargetUrl(url)
                        .withMedia(new UMImage(mContext, image))
                        .withTitle(dataBean.getTitle())
                        .share();
                break;

            //微博
            case 3:
                new ShareAction(InvitationActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                        .withText(dataBean.getShareText())
                        .withTargetUrl(url)
                        .withMedia(new UMImage(mContext, image))
                        .withTitle(dataBean.getTitle())
                        .share();
                break;
        }
    }

    /**
     * Label of the last picked platform, used as the prefix of every toast in umShareListener. It
     * is null until an item has been picked.
     */
    public String shareType;
    /**
     * Receives the outcome of the share started in shareType(int, DataBean) and shows a short
     * toast for success, error or cancel.
     */
    public UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, shareType + "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, shareType + "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, shareType + "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * A non-static inner class, so it can read intFlag and call shareType(int, DataBean) on the
     * activity directly.
     */
    class InvitationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    // msg.obj must be the JSON text of the share data; it is parsed straight into
                    // ResultData.DataBean.
                    String jsonStr = (String) msg.obj;
                    ResultData.DataBean dataBean = JsonUtil.parseJsonToBean(jsonStr, ResultData.DataBean.class);
                    // Uses the intFlag value at the moment the reply arrives, set by the popup
                    // item that sent the request.
                    if (intFlag == 1) {
                        shareType(1, dataBean);
                    } else if (intFlag == 2) {
                        shareType(2, dataBean);
                    }else if (intFlag==3){
                        shareType(3, dataBean);
                    }
                    break;
                // On -200, msg.obj carries an error text, which is shown in a toast.
                case -200:
                    //返回错误
                    String ERROR_200 = (String) msg.obj;
                    ToastUtil.showToast("ERROR_200:" + ERROR_200);
                    break;
                default:
                    break;
            }
        }
    }
}
