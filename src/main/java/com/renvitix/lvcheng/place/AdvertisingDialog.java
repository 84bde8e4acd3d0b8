/*
 * Shows a full-screen ad banner and closes itself when today's date is already stored. A tap on an
 * ad leads to a coupon page, a login page or an in-app web page. onCreate checks the date, sets up
 * the banner, then posts a request for the ad list. The reply reaches AdHandler, which fills
 * AdvertisingList and the image URLs that loadBanner draws. Taps read AdvertisingList at the
 * banner position, so both must keep the same order.
 */
package com.renvitix.lvcheng.place;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.common.activity.WebActivity;
import com.renvitix.lvcheng.common.utils.ActivityUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.login.activity.activity.LoginActivity;
import com.renvitix.lvcheng.mine.myasset.coupon.CouponActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述：广告页
 */

public class AdvertisingDialog extends Activity implements XBanner.XBannerAdapter {
    private Context mContext;
    @BindView(R.id.id_f_ad)
    XBanner idFAd;
    @BindView(R.id.tv_close_advertising)
    ImageView tvCloseAdvertising;
    /**
     * Created together with the activity on the UI thread, so the ad list reply is handled on the
     * UI thread, where the banner may be touched.
     */
    private AdHandler adHandler = new AdHandler();
    /**
     * Starts empty and is replaced wholesale by the parsed reply. Banner positions index into it,
     * so it must match imagesUrl item for item.
     */
    private List<AdvertisingResponse> AdvertisingList = new ArrayList<>();
    private ArrayList<String> imagesUrl;
    private ArrayList<String> imagesTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //同一个广告页，一天只弹出一次广告页
        super.onCreate(savedInstanceState);
        // The left side is read before getCurrentDate stores today's date, so this compares the
        // last visit's day with today. A stored value equal to today's formatted date closes the
        // screen, while the default "0000" or an older day keeps it open.
        if (SpUtil.get(Repository.CURRENT_DATE, "0000").equals(getCurrentDate())) {
            finish();
        }

        // ButterKnife.bind needs the layout set first, and initNetBanner needs the bound idFAd, so
        // these steps must keep this order.
        setContentView(R.layout.activity_advertising_dialog);
        ButterKnife.bind(this);
        mContext = this;
        ActivityUtil.getInstance().pushActivity(this);

        //网络轮播图
        initNetBanner();
        getAdvertising("1");
        //广告页面是否弹出
        MyApplication.AD_Flag = true;

        tvCloseAdvertising.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //获取当前日期
    String getCurrentDate() {
        // Formats the current time to day precision in the default time zone, so two calls on the
        // same calendar day give equal strings. It also saves that string, so calling it marks
        // today as shown.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String dateStr = formatter.format(curDate);
        SpUtil.save(Repository.CURRENT_DATE, dateStr);
        Log.e("========", SpUtil.get(Repository.CURRENT_DATE, "0000"));
        return dateStr;
    }

    /**
     * 网络轮播
     */
    private void initNetBanner() {
        idFAd.setPageTransformer(Transformer.Default);
        idFAd.setPoinstPosition(2);
        // urlType picks the route and must not be null. "1" opens coupons; "2" opens the URL in
        // WebActivity with urlType 2; "0" opens the URL only for signed-in users; any other value
        // opens the URL directly.
        idFAd.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                if (AdvertisingList.get(position).getUrlType().equals("1")) {
                    // Signed-out users go to LoginActivity with adFlag 1 instead, and this screen
                    // is not finished.
                    if (SpUtil.get(Repository.USER_ISLOGIN, false)) {
                        Intent intent = new Intent(mContext, CouponActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(AdvertisingDialog.this, LoginActivity.class);
                        // The login intent is started from the application context, which has no
                        // task of its own, so FLAG_ACTIVITY_NEW_TASK is needed for startActivity
                        // to work there.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("adFlag", 1);
                        MyApplication.getAppContent().startActivity(intent);
                    }

                } else if (AdvertisingList.get(position).getUrlType().equals("2")) {
                    if ((AdvertisingList.get(position).getUrl() != null && !"".equals(AdvertisingList.get(position).getUrl()))) {
                        //自定义内置浏览器
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("webTitle", AdvertisingList.get(position).getTitle());
                        intent.putExtra("webUrl", AdvertisingList.get(position).getUrl());
                        intent.putExtra("urlType", 2);
                        startActivity(intent);
                        finish();
                    }
                } else if (AdvertisingList.get(position).getUrlType().equals("0")) {
                    if ((AdvertisingList.get(position).getUrl() != null && !"".equals(AdvertisingList.get(position).getUrl()))) {
                        if (SpUtil.get(Repository.USER_ISLOGIN, false)) {
                            Intent intent = new Intent(mContext, WebActivity.class);
                            intent.putExtra("webTitle", AdvertisingList.get(position).getTitle());
                            intent.putExtra("webUrl", AdvertisingList.get(position).getUrl());
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(AdvertisingDialog.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Unlike type "1", this login intent also carries the ad's title and
                            // URL alongside adFlag 0.
                            intent.putExtra("adFlag", 0);
                            intent.putExtra("webTitle", AdvertisingList.get(position).getTitle());
                            intent.putExtra("webUrl", AdvertisingList.get(position).getUrl());
                            MyApplication.getAppContent().startActivity(intent);
                        }
                    }
                } else {
                    if ((AdvertisingList.get(position).getUrl() != null && !"".equals(AdvertisingList.get(position).getUrl()))) {
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("webTitle", AdvertisingList.get(position).getTitle());
                        intent.putExtra("webUrl", AdvertisingList.get(position).getUrl());
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        // Registers this activity as the page loader; XBanner calls loadBanner for each page once
        // data is set.
        idFAd.setmAdapter(this);
    }

    /*
     *
     * 广告页
     * */
    public void getAdvertising(String position) {
        AdvertisingRequest request = new AdvertisingRequest(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM, AppConfig.VERSION_WX, position
        );
        // 202 is the message code that AdHandler's switch answers, so changing one requires
        // changing the other.
        HttpUtils.PostHttp(request, API.GET_ADList, adHandler, 202);
    }

    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        ImageView ivAd = (ImageView) view;
        ivAd.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (imagesUrl.size() > 0) {
            ImageLoadUtil.getInstance().displayAdCircularUrl(imagesUrl.get(position), ivAd);
        }
    }

    class AdHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 202:
                    String jsonAdStr = (String) msg.obj;
                    try {
                        // The unchecked cast is needed to get a typed list. A null or unparseable
                        // reply closes the screen below; anything thrown while building the lists
                        // closes it too.
                        AdvertisingList = (List<AdvertisingResponse>) JsonUtil.parseJsonToList(jsonAdStr, new TypeToken<List<AdvertisingResponse>>() {
                        }.getType());
                        // A null or empty list closes the screen, since there is nothing to show.
                        if (AdvertisingList != null && AdvertisingList.size() > 0) {
                            //加载图片
                            imagesUrl = new ArrayList<>();
                            imagesTitle = new ArrayList<>();
                            for (int i = 0; i < AdvertisingList.size(); i++) {
                                // Image URLs are built as API.imgBaseUrl plus each item's path, in
                                // AdvertisingList order, which keeps banner position and click
                                // position aligned.
                                imagesUrl.add(API.imgBaseUrl + AdvertisingList.get(i).getImgUrl());
                                imagesTitle.add(AdvertisingList.get(i).getTitle());
                            }
                            idFAd.setData(imagesUrl, imagesTitle);
                        } else {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }

                    break;
                default:

                    break;

            }
        }
    }
}
