/*
 * Shows an article in a WebView. It reads a URL and a title from the intent, strips HTML from the
 * title, and loads the URL with AppConstant.webViewSetting() appended, with JavaScript on and
 * network images allowed. The back button finishes the screen.
 */
package com.renvitix.lvcheng.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.global.AppConstant;
import com.renvitix.lvcheng.common.utils.HtmlRegexpUtil;

/**
 * 文章详情
 *
 */
public class StrategyActivity extends BaseActivity implements View.OnClickListener {

    private WebView wv_strategy;
    private ProgressBar pb_strategy;
    private ImageButton ib_back, back;
    private TextView tv_title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView calls setContentView, so the layout exists before initData looks anything up.
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_strategy);
        wv_strategy = (WebView) findViewById(R.id.wv_strategy);
        pb_strategy = (ProgressBar) findViewById(R.id.pb_strategy);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        ib_back.setOnClickListener(this);
    }

    private void initData() {
        String url = getIntent().getStringExtra("key_url");
        String title = getIntent().getStringExtra("titleName");
        // An empty title leaves the title view as the layout defines it. Otherwise the view is
        // made visible with the HTML-filtered text.
        if (!TextUtils.isEmpty(title)) {
            tv_title_name.setVisibility(View.VISIBLE);
            tv_title_name.setText(HtmlRegexpUtil.filterHtml(title));
        }
        // With no "key_url", the WebView is left unconfigured and nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            wv_strategy.getSettings().setBuiltInZoomControls(false);
            wv_strategy.getSettings().setJavaScriptEnabled(true);
            wv_strategy.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            // Network images are allowed, so remote pictures in the page are loaded.
            wv_strategy.getSettings().setBlockNetworkImage(false);
            // The AppConstant suffix is added directly after the URL.
            wv_strategy.loadUrl(url + AppConstant.webViewSetting());

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }
}
