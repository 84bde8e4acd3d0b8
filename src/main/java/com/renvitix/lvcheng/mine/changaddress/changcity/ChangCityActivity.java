/*
 * Lists the cities read from cityData.json. On a tap, it opens ChangSiteActivity with that city's
 * cityarray and a label joining the country name received from ChangAddressActivity with the city
 * name. onActivityResult forwards a status-200 result from the site picker, so each screen closes
 * in turn once the last step succeeds.
 */
package com.renvitix.lvcheng.mine.changaddress.changcity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.view.CustomListView;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.AppJsonFileReader;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.mine.changaddress.changsite.ChangSiteActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChangCityActivity extends BaseActivity {

    /**
     * Extra key for the country-and-city label passed to ChangSiteActivity.
     */
    public static final String COUNTRY_CITY = "COUNTRY_CITY";
    /**
     * Extra key for the tapped city's cityarray, sent as a Serializable.
     */
    public static final String SITE_DATA = "SITE_DATA";
    @BindView(R.id.iv_back_title_web)
    ImageView ib_back;
    @BindView(R.id.tv_name_title_web)
    TextView tv_title;
    @BindView(R.id.tv_right_title)
    TextView tv_ok;
    @BindView(R.id.clv_chang_city)
    CustomListView clv_city;
    @BindView(R.id.ll_changcity)
    LinearLayout ll_city;

    private String country;

    /**
     * City names in the same order as mData, so an adapter position indexes both lists alike.
     */
    private List<String> city;

    private List<CityBean> mData;

    /**
     * Request code for ChangSiteActivity, matched in onActivityResult.
     */
    public static final int SITE_RESULT = 111;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_city);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        tv_ok.setVisibility(View.GONE);
        setTitleBtn("设置地区");
        setTransparentState(ll_city);
        setBottomStatusHeight(clv_city);
    }

    private void initData() {

        // Read under the same key as ChangAddressActivity.COUNTRY_DATA. If the extra is absent
        // this is null, and the label built later then starts with "null".
        country = getIntent().getStringExtra("COUNTRY_DATA");
        String s = AppJsonFileReader.getJson(this,"cityData.json");
        mData = (List<CityBean>) JsonUtil.parseJsonToList(s,new TypeToken<List<CityBean>>(){}.getType());
        city = new ArrayList<>();

        // Names are copied only when parsing succeeded. Otherwise a toast shows and the screen
        // closes before setData.
        if(mData != null){
            for(int i = 0; i < mData.size(); i++){
                city.add(mData.get(i).getCityname());
            }
            setData();
        }else{
            ToastUtil.showToast("数据获取异常");
            finish();
        }
    }

    private void setData() {

        clv_city.setAdapter(new CityAdapter(city,this));
        clv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChangCityActivity.this,ChangSiteActivity.class);
                // The cast requires the cityarray to be Serializable at run time. The label is the
                // country and city name joined by one space, so country "A" and city "B" give "A
                // B".
                intent.putExtra(SITE_DATA,(Serializable) mData.get(position).getCityarray());
                intent.putExtra(COUNTRY_CITY,country + " " + mData.get(position).getCityname());
                startActivityForResult(intent, SITE_RESULT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with status 200 finishes this screen and forwards status 200. Cancelling
        // the site picker leaves the city list open.
        if(requestCode == SITE_RESULT && resultCode == RESULT_OK){
            int stada = data.getIntExtra("CHANGE_ADDRESS_STADA",0);
            if(200 == stada){
                Intent intent = new Intent();
                intent.putExtra("CHANGE_ADDRESS_STADA",200);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }
}
