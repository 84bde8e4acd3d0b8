/*
 * Lists search results for one category and returns the chosen item to the caller. The caller
 * passes a category number and a keyword as intent extras; one request posts them with the user id
 * and fixed paging, the reply's data list feeds MoreAdpter, and a tap puts that item's fields into
 * the result intent and finishes. searchMoreData holds the last reply, so onItemClick reads the
 * same list the adapter shows.
 */
package com.renvitix.lvcheng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.adapter.MoreAdpter;
import com.renvitix.lvcheng.adapter.SearchMoreBean;
import com.renvitix.lvcheng.bean.SearchMoreData;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.global.AppConstant;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class MoreActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {


    /**
     * Category sent to the server, taken from the SearchActivity.Type extra; the values 1 and 2
     * also pick the title text.
     */
    private int datatype = 0;


    private ListView lv_more;
    /**
     * Paging sent with the request: the first page of 10 items; nothing in this class changes
     * either value.
     */
    private int pageNum =1;
    private int pageCount = 10;
    private TextView tv_title_name;
    private ImageButton back;
    private ProgressBar pb_more;
    private SearchMoreData searchMoreData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();

    }

    private void initView() {
        setContentView(R.layout.activity_more);
        back = (ImageButton) findViewById(R.id.ib_back);
        lv_more = (ListView) findViewById(R.id.lv_more);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        pb_more = (ProgressBar) findViewById(R.id.pb_more);
    }

    private void initData() {
        back.setOnClickListener(this);
        pb_more.setVisibility(View.VISIBLE);
        int intExtra = getIntent().getIntExtra(SearchActivity.Type, 0);
        String key = getIntent().getStringExtra(SearchActivity.Key);
        lv_more.setOnItemClickListener(this);
        // Both a positive category and a non-empty keyword are needed; otherwise no request is
        // sent and the list stays empty. A category above 2 still shows the title view, with the
        // layout's own text.
        if (intExtra > 0 && !TextUtils.isEmpty(key)) {
            tv_title_name.setVisibility(View.VISIBLE);
            datatype = intExtra;
            if (datatype == 1) {
                tv_title_name.setText("城市景点");
            } else if (datatype == 2) {
                tv_title_name.setText("更多景点");
            }
            requestData(key);
        }

    }

    /**
     * Builds the request body from an empty token, the stored user id, "1" and the app version,
     * then page, page size, category and keyword as strings.
     */
    private void requestData(String key) {
        pb_more.setVisibility(View.VISIBLE);
        // the session token is left out of the logged request
        LogUtil.e("a", new Gson().toJson(
                new SearchMoreBean("",
                        (String) SpUtil.get("user_id", ""), "1", AppConstant.AppPublic.VERSION,
                        String.valueOf(pageNum), String.valueOf(pageCount), String.valueOf(datatype), key))
                .toString());

        OkHttpUtils.postString()
                .mediaType(API.type)
                .url(API.baseUrl + API.more)
                .content(new Gson().toJson(new SearchMoreBean("", (String) SpUtil.get("user_id", ""), "1", AppConstant.AppPublic.VERSION, String.valueOf(pageNum), String.valueOf(pageCount), String.valueOf(datatype), key)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        pb_more.setVisibility(View.GONE);
                        Toast.makeText(MoreActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        pb_more.setVisibility(View.GONE);
                        searchMoreData = JsonUtil.parseJsonToBean(response, SearchMoreData.class);
                        // Only code 200 fills the list; other codes leave it as it was.
                        if (Integer.parseInt(searchMoreData.getResponseStat().getCode()) == 200) {
                            settingListData(searchMoreData.getData());
                        }
                    }
                });
    }

    /**
     * Each call sets a new MoreAdpter, which replaces whatever the list showed before.
     */
    public void settingListData(List<SearchMoreData.DataBean> tingListData) {
        lv_more.setAdapter(new MoreAdpter(tingListData));
        pb_more.setVisibility(View.GONE);
    }


    /**
     * position indexes searchMoreData's list, the same list given to the adapter, so the two line
     * up as long as the list has no header rows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();
        intent.putExtra("id", searchMoreData.getData().get(position).getId());
        intent.putExtra("country", searchMoreData.getData().get(position).getCountry());
        intent.putExtra("subname", searchMoreData.getData().get(position).getSubName());
        intent.putExtra("imgsmallurl", searchMoreData.getData().get(position).getImgSmallUrl());
        intent.putExtra("ImgSmall240Url", searchMoreData.getData().get(position).getImgSmall240Url());
        intent.putExtra("name", searchMoreData.getData().get(position).getName());
        // RESULT_OK with id, country, subname, both image URLs and name, for the activity that
        // started this one for a result.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back button closes the screen without setting a result.
            case R.id.ib_back:
                finish();
                break;
        }
    }


}
