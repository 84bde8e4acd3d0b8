/*
 * Lists the cities of one country, whose name and id come in as intent extras, as a grid. On
 * create it sets the title, hides the right title and sets the click handling, then posts the
 * country id to the country-city endpoint. The handler parses the reply into a list of states,
 * keeps it in stateList and binds the first state's city list to the grid, or shows a toast when
 * there is nothing to show. Tapping a city closes the named search screens, opens the home screen
 * with that city's id and name, and finishes this screen.
 */
package com.renvitix.lvcheng.place.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.activity.HomeActivity;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.ActivityUtil;
import com.renvitix.lvcheng.common.utils.HtmlRegexpUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.place.StateResponse;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;

import java.util.List;

public class CCityListActivity extends BaseActivity {
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    @BindView(R.id.gv_city_list)
    GridView gvCityList;
    /**
     * Built with the activity, so replies are handled on the thread that created the activity.
     */
    private CCityHandler cCityHandler= new CCityHandler();
    private Context mContext;
    /**
     * Stays null until a reply is parsed; only element 0 is ever read.
     */
    List<StateResponse> stateList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_city);
        ButterKnife.bind(this);
        mContext = this;
        setTransparentState(rlCity);
        String countryName = getIntent().getStringExtra("countryName");
        String countryId = getIntent().getStringExtra("countryId");
        setTitleBtn(HtmlRegexpUtil.showBlackText(countryName));
        tvRightTitle.setVisibility(View.GONE);
        // The click listener is set before the request, so it is in place whenever the adapter
        // arrives.
        initRecycleView();
        getCCityList(countryId);
    }
    private void initRecycleView(){
        gvCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Closes the search screens by name so that back navigation from home skips them;
                // MoreActivity registers itself with ActivityUtil so that this lookup can find it.
                ActivityUtil.getInstance().closeActivityName("MoreActivity");
                ActivityUtil.getInstance().closeActivityName("PlaceSearchActivity");
                Intent intent = new Intent(CCityListActivity.this,HomeActivity.class);
                // With SINGLE_TOP, a HomeActivity already on top gets this intent instead of a new
                // instance being started.
                intent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Grid position i indexes the same first-state city list that was given to the
                // adapter, so a tap matches the cell shown.
                intent.putExtra("cityId",stateList.get(0).getCityList().get(i).getId());
                intent.putExtra("cityName",stateList.get(0).getCityList().get(i).getName());
                startActivity(intent);
                finish();
            }
        });
    }
    public void getCCityList(String countryId) {
        CCityListRequest request = new CCityListRequest(Repository.getTokenId(mContext), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX,countryId);
        // 200 is the message code the handler switches on; any other code is ignored.
        HttpUtils.PostHttp(request, API.GET_CountryCityList, cCityHandler, 200);
    }
    class CCityHandler extends android.os.Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    String objStr = (String) msg.obj;
                    // The parse result may be null, which the check below covers.
                    stateList = (List<StateResponse>) JsonUtil.parseJsonToList(objStr, new TypeToken<List<StateResponse>>() {}.getType());
                    // Each level is checked before the grid is bound, so an empty or malformed
                    // reply leads to the toast rather than an exception.
                    if (stateList!=null&&stateList.size()>0&&stateList.get(0).getCityList()!=null&&stateList.get(0).getCityList().size()>0) {
                        gvCityList.setAdapter(new CCityAdapter(mContext,stateList.get(0).getCityList()));
                    }else {
                        ToastUtil.showToast("暂无城市数据");
                    }
                    break;
            }
        }
    }
}
