/*
 * Shows a list of place names passed in by the caller. When one is tapped, it posts the user's
 * stored profile with that place as the region and closes on success. Data flows from the
 * launching Intent into the list, from a tap into location, then through HttpUtils to MyHandler,
 * which saves location and returns RESULT_OK. The loading dialog and location are shared between
 * the tap path and the handler, so the handler relies on a tap having already created the dialog.
 */
package com.renvitix.lvcheng.mine.changaddress.changsite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.view.CustomListView;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.mine.changaddress.changcity.CityAdapter;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.Repository;

import java.util.List;

public class ChangSiteActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.iv_back_title_web)
    ImageView iv_back;
    @BindView(R.id.tv_name_title_web)
    TextView tv_title;
    @BindView(R.id.tv_right_title)
    TextView tv_ok;
    @BindView(R.id.clv_chang_site)
    CustomListView clv_site;
    /**
     * Result extra key; on success it carries the value 200 back to the caller.
     */
    public static final String CHANGE_ADDRESS_STADA = "CHANGE_ADDRESS_STADA";
    @BindView(R.id.ll_changsite)
    LinearLayout ll_site;
    private LoadingDialog loading;
    private List<String> mData;
    private String country;
    private String location;
    /**
     * Receives the outcome of the post made in changData, as message codes 200 or -200.
     */
    MyHandler myHandler = new MyHandler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_site);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        setTitleBtn("设置地区");
        setTransparentState(ll_site);
        setBottomStatusHeight(clv_site);
        tv_ok.setVisibility(View.GONE);
    }

    /**
     * Reads the prefix and the list from the Intent. Without a SITE_DATA list, no adapter or click
     * listener is set, so onItemClick never reads a null mData.
     */
    private void initData() {
        country = getIntent().getStringExtra("COUNTRY_CITY");
        mData = (List<String>) getIntent().getSerializableExtra("SITE_DATA");
        if (mData != null) {
            clv_site.setAdapter(new CityAdapter(mData, ChangSiteActivity.this));
            clv_site.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Joins the country prefix and the tapped entry with a space, then drops the first
        // character: country "XA" and entry "B" give "XA B", then "A B".
        location = country + " " + mData.get(position);
        location = location.subSequence(1, location.length()).toString();
        changData(position);
    }

    private void changData(int position) {
        loading = new LoadingDialog(ChangSiteActivity.this);
        loading.show();
        // Only region is new; the other fields are re-read from the saved login values, defaulting
        // to empty strings.
        UserData data = new UserData(SpUtil.get(Repository.LOGIN_USER_ID, ""), SpUtil.get(Repository.LOGIN_USER_NAME, ""), SpUtil.get(Repository.LOGIN_USER_SEX, ""), SpUtil.get(Repository.LOGIN_USER_BIRTHDAY, ""), location);
        LogUtil.e("data", data.toString());
        // The reply arrives on myHandler with what set to 200 or -200.
        HttpUtils.PostHttp(data, API.user, myHandler, 200);
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    loading.dismiss();
                    String obj = (String) msg.obj;
                    LogUtil.e("obj",obj);
                    // Only a reply body equal to the expected text counts as success. Any other
                    // body gets the same toast as a failed request and leaves the screen open.
                    if (obj.equals("成功")) {
                        Intent intent = new Intent();
                        intent.putExtra(CHANGE_ADDRESS_STADA,200);
                        // The location is saved locally only after the server reply matched.
                        setResult(RESULT_OK,intent);
                        SpUtil.save(Repository.LOCATION,location);
                        finish();
                    } else {
                        ToastUtil.showToast("网络连接异常");
                    }
                    break;
                // Dismisses the dialog created in changData, so this case relies on a tap having
                // come first.
                case -200:
                    ToastUtil.showToast("网络连接异常");
                    loading.dismiss();
                    break;
            }
        }
    }
}
