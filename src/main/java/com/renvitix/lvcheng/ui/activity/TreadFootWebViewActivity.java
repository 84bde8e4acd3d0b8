/*
 * Opens a footprint page in a ProgressWebView. It takes the URL from "tread_h5" and the title from
 * "title", loads the URL with AppConstant.webViewSetting() appended and JavaScript on, and lets
 * the close button finish the screen.
 */
package com.renvitix.lvcheng.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.global.AppConstant;
import com.renvitix.lvcheng.common.view.ProgressWebView;

/**
 * 脚印的h5详情
 *
 */
public class TreadFootWebViewActivity extends BaseActivity implements View.OnClickListener {

    private String html;    //需要跳转的页面的url
    private ProgressWebView wv_webview;
    private String title;   //title名字
    private ImageButton ib_treadweb_close;  //返回按钮
    private TextView tv_treadweb_title; //标题名字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treadfootwebview);
        html = getIntent().getStringExtra("tread_h5");
        title = getIntent().getStringExtra("title");
        // A null or empty URL skips view lookup and listener setup, so the layout shows but the
        // close button does nothing.
        if (html != null && !"".equals(html)) {
            initView();
            initData();
        }

    }

    private void initView() {
        wv_webview = (ProgressWebView) findViewById(R.id.wv_webview);
        ib_treadweb_close = (ImageButton) findViewById(R.id.ib_treadweb_close);
        tv_treadweb_title = (TextView) findViewById(R.id.tv_treadweb_title);
    }

    private void initData() {
        //点击返回按钮
        ib_treadweb_close.setOnClickListener(this);
        wv_webview.getSettings().setDefaultTextEncodingName("utf-8");
        wv_webview.getSettings().setJavaScriptEnabled(true);
        wv_webview.setBackgroundColor(Color.WHITE);// 设置背景色
        // The suffix is added directly after the URL.
        wv_webview.loadUrl(html + AppConstant.webViewSetting());
        // A missing "title" extra gives null, which TextView shows as empty text.
        tv_treadweb_title.setText(title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_treadweb_close:
                finish();
                break;
        }
    }
}
