/*
 * Shows one settings help page in a ProgressWebView, taking the URL and header title from the
 * "setting_h5" and "title" extras set by SettingActivity.goWeiView. JavaScript is on, and the back
 * button finishes the activity.
 */
package com.renvitix.lvcheng.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.mine.setting.SettingActivity;
import com.renvitix.lvcheng.global.AppConstant;
import com.renvitix.lvcheng.common.view.ProgressWebView;

/**
 * 设置界面的两个h5
 */
public class SettingWebViewActivity extends BaseActivity implements View.OnClickListener {

    private ProgressWebView wvWebview;

    private ImageButton ib_back;

    private TextView tv_action_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_webview);
        initView();
        initData();
    }

    /**
     * Only looks up views; initData then reads the intent and loads the page.
     */
    private void initView() {
        wvWebview = (ProgressWebView) findViewById(R.id.wv_webview);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_action_title = (TextView)findViewById(R.id.tv_action_title);
    }

    private void initData() {
        ib_back.setOnClickListener(this);
        String html_Url = getIntent().getStringExtra("setting_h5");
        String html_title = getIntent().getStringExtra("title");
        // 设置WebView的字符集
        wvWebview.getSettings().setDefaultTextEncodingName("utf-8");
        wvWebview.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient, links the page opens load inside this WebView instead of
        // being handed to another app.
        wvWebview.setWebViewClient(new WebViewClient());
        wvWebview.setBackgroundColor(0xffffffff);
        // AppConstant.webViewSetting() is appended again here. SettingActivity already adds it, so
        // the loaded URL ends with that suffix twice.
        wvWebview.loadUrl(html_Url+AppConstant.webViewSetting());
        tv_action_title.setText(html_title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }
}
