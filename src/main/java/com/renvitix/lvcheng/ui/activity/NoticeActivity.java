/*
 * Shows a list of notices fetched from the server and opens the tapped one in a web page screen.
 * onCreate binds the views, then initData sets the title and listeners, shows the progress bar and
 * sends a POST request. When the response code is 200, the parsed notice list replaces dataList
 * and a new NoticeAdapter is built over it; any other code shows an error toast. The same dataList
 * backs both the adapter and the item click handler, so a tapped position indexes the notice shown
 * in that row.
 */
package com.renvitix.lvcheng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.adapter.NoticeAdapter;
import com.renvitix.lvcheng.bean.NoticeData;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 通知消息列表界面
 */
public class NoticeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    private ImageButton ib_back;
    private TextView tv_action_title;
    private ListView lv_notice;
    private NoticeAdapter noticeAdapter;
    private ProgressBar pb_notice;
    /**
     * Starts empty in initData and is replaced whole by a successful response, never appended to.
     */
    private List<NoticeData.DataBean> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_notice);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_action_title = (TextView) findViewById(R.id.tv_action_title);
        lv_notice = (ListView) findViewById(R.id.lv_notice);
        pb_notice = (ProgressBar) findViewById(R.id.pb_notice);

    }

    /**
     * Relies on initView having run first, since every view field used here is assigned there.
     */
    private void initData() {
        dataList = new ArrayList<>();
        tv_action_title.setVisibility(View.VISIBLE);
        tv_action_title.setText("消息通知");
        ib_back.setOnClickListener(this);
        lv_notice.setOnItemClickListener(this);
        pb_notice.setVisibility(View.VISIBLE);
        // The progress bar stays visible until a response or a request failure arrives.
        requestDate();
    }

    /**
     * 请求接口
     */
    private void requestDate() {
        // The call returns at once and the result arrives later through one of the two callbacks
        // below, each of which hides the progress bar.
        OkHttpUtils
                .post()
                .url(API.baseUrl + API.notice).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                pb_notice.setVisibility(View.GONE);
                ToastUtil.showToast("网络错误");
            }

            @Override
            public void onResponse(String response) {
                pb_notice.setVisibility(View.GONE);
                NoticeData noticeData = JsonUtil.parseJsonToBean(response, NoticeData.class);
                // The code arrives as a string, so "200" is parsed to 200 and takes the success
                // branch; any other number falls through to the toast.
                if (Integer.parseInt(noticeData.getResponseStat().getCode()) == 200) {
                    LogUtil.e("data", noticeData.getData().toString());
                    // Keeps the parsed list itself rather than a copy, so the adapter and
                    // onItemClick read the same list.
                    dataList = noticeData.getData();
                    setAdatpter();
                } else {
                    ToastUtil.showToast("网络错误");
                }
            }
        });
    }

    /**
     * 设置适配器
     */
    public void setAdatpter() {
        // Hides the bar again so the list is visible whenever this runs, not only when called from
        // onResponse.
        pb_notice.setVisibility(View.GONE);
        // A new adapter is created on every call instead of refreshing an existing one.
        noticeAdapter = new NoticeAdapter(dataList);
        lv_notice.setAdapter(noticeAdapter);
    }


    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from other views are ignored.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SettingWebViewActivity.class);
        // Both extras are read from the notice at the tapped position of dataList.
        intent.putExtra("setting_h5", dataList.get(position).getHtmlUrl());
        intent.putExtra("title", dataList.get(position).getNoticeTitle());
        startActivity(intent);
    }
}
