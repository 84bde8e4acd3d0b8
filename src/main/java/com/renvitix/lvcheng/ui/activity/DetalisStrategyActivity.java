/*
 * Shows a list of city-strategy entries that the launching Intent passes in under "tssBeanList".
 * Tapping a row opens SettingWebViewActivity with that entry's HTML URL and a fixed title, and the
 * back button closes the screen. onCreate runs initView before initData because initView finds the
 * views and sets the adapter, and initData then attaches listeners to those views.
 */
package com.renvitix.lvcheng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.adapter.DetalisStrategyListAdapter;
import com.renvitix.lvcheng.bean.DetailsReturnBean;
import com.renvitix.lvcheng.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class DetalisStrategyActivity extends BaseActivity implements View.OnClickListener {

    private ListView lv_strategy;

    private ImageButton ib_back;

    private TextView tv_action_title;

    private List<DetailsReturnBean.DataBean.TssBean> tssBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detalis_strategy);

        initView();

        initData();
    }

    private void initView() {

        // This empty list is replaced a few lines below by the list from the Intent, so the
        // adapter and the click handler both use the caller's list.
        tssBeanList = new ArrayList<>();

        lv_strategy = (ListView) findViewById(R.id.lv_strategy);

        ib_back = (ImageButton) findViewById(R.id.ib_back);

        tv_action_title = (TextView) findViewById(R.id.tv_action_title);

        tv_action_title.setText("城市攻略");

        // This is an unchecked cast, so the caller must put a Serializable List of TssBean under
        // exactly this key.
        tssBeanList = (List<DetailsReturnBean.DataBean.TssBean>) getIntent().getSerializableExtra("tssBeanList");

        // The adapter gets the same list instance that the click handler indexes, so row positions
        // line up with list indices.
        DetalisStrategyListAdapter strategyListAdapter = new DetalisStrategyListAdapter(tssBeanList, MyApplication.GlobalContext);

        lv_strategy.setAdapter(strategyListAdapter);
    }

    private void initData() {

        ib_back.setOnClickListener(this);

        lv_strategy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(DetalisStrategyActivity.this, SettingWebViewActivity.class);

                // The clicked position i is used directly as the index into tssBeanList. This is
                // correct because the list has no header rows and the adapter is built from this
                // same list.
                intent.putExtra("setting_h5", tssBeanList.get(i).getHtmlUrl());

                intent.putExtra("title", "攻略详情");

                startActivity(intent);

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only ib_back is registered with this listener, so the switch has a single case.
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }
}
