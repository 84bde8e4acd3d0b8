/*
 * Hosts the tools screen with the same header ids as the discover screen. onCreate binds views,
 * stores the intent's city id and name in a shared Bundle, and on a fresh start adds a
 * ToolsFragment to fl_container_tools under the tag "tools". A guide image stays visible until the
 * user taps it; the tap stores false under Repository.IS_FIRST_GO_TOOL through SpUtil, and later
 * launches hide the image at startup. The city row opens PlaceSelectActivity, and ToolsContext
 * exposes the live instance between onCreate and onDestroy.
 */
package com.renvitix.lvcheng.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.activity.HomeActivity;
import com.renvitix.lvcheng.common.base.BaseFragmentActivity;
import com.renvitix.lvcheng.common.utils.HtmlRegexpUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.discover.tool.ToolsFragment;
import com.renvitix.lvcheng.place.PlaceSelectActivity;
import com.renvitix.lvcheng.repository.Repository;

public class ToolsActivity extends BaseFragmentActivity {

    @BindView(R.id.rl_discover_strategy)
    RelativeLayout rlDiscoverStrategy;
    @BindView(R.id.tv_strategy_discover)
    TextView tvStrategyDiscover;
    @BindView(R.id.iv_strategy_discover)
    ImageView ivStrategyDiscover;
    @BindView(R.id.rl_discover_radio)
    RelativeLayout rlDiscoverRadio;
    @BindView(R.id.tv_radio_discover)
    TextView tvRadioDiscover;
    @BindView(R.id.iv_radio_discover)
    ImageView ivRadioDiscover;
    @BindView(R.id.rl_discover_tool)
    RelativeLayout rlDiscoverTool;
    @BindView(R.id.tv_tool_discover)
    TextView tvToolDiscover;
    @BindView(R.id.iv_tool_discover)
    ImageView ivToolDiscover;
    @BindView(R.id.rl_city_discover)
    RelativeLayout rlCityDiscover;
    @BindView(R.id.tv_cityName_discover)
    TextView tvCityNameDiscover;
    @BindView(R.id.ll_discover)
    LinearLayout llDiscover;
    /**
     * Guide overlay. It stays visible as laid out unless the stored first-visit flag is already
     * false.
     */
    @BindView(R.id.iv_guide_tool)
    ImageView ivGuideTool;
    /**
     * Static reference to the last created instance, set in onCreate and cleared in onDestroy.
     */
    public static Context ToolsContext;

    FragmentManager fragmentManager;
    ToolsFragment toolsFragment = new ToolsFragment();
    /**
     * Shared argument bundle; the same instance goes to every fragment created here.
     */
    Bundle bundle = new Bundle();

    private String cityId, cityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        ButterKnife.bind(this);
        ToolsContext = this;

        cityId = getIntent().getStringExtra("cityId");
        cityName = getIntent().getStringExtra("cityName");
        tvCityNameDiscover.setText(HtmlRegexpUtil.showBlackText(Repository.CityName));
        // The default of true means a missing key counts as a first visit, so a new install shows
        // the guide. After one tap, the saved false hides it here.
        if (!SpUtil.get(Repository.IS_FIRST_GO_TOOL, true)) {
            ivGuideTool.setVisibility(View.GONE);
        }

        fragmentManager = getSupportFragmentManager();

        bundle.putSerializable("cityId", cityId);
        bundle.putSerializable("cityName", cityName);

        toolsFragment.setArguments(bundle);
        // Skipped on recreation, where the fragment manager restores the existing "tools" fragment
        // and a second add would duplicate it.
        if (savedInstanceState == null) {
            setDefaultFragment(toolsFragment, "tools");
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves ToolsContext alone if a newer instance has already replaced it.
        if (ToolsContext == this) {
            ToolsContext = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.rl_discover_strategy, R.id.rl_discover_radio, R.id.rl_discover_tool, R.id.rl_city_discover, R.id.iv_guide_tool})
    public void onClick(View v) {
        switch (v.getId()) {
          // Only the city row and the guide image act here; the strategy, radio and tool rows
          // reach the default branch.
          case R.id.rl_city_discover:
                // 跳转选择城市
                Intent intent = new Intent(ToolsActivity.this, PlaceSelectActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                HomeActivity.TabIndex = 3;
                removeFragment("tools");
                break;
            case R.id.iv_guide_tool:
                // Saved before hiding so the choice outlives this instance. Hiding alone would
                // bring the guide back on the next launch.
                SpUtil.save(Repository.IS_FIRST_GO_TOOL, false);
                ivGuideTool.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void setDefaultFragment(Fragment fragment,String tag) {
        FragmentTransaction mFragmentTrans = fragmentManager.beginTransaction();
        fragment.setArguments(bundle);
        // Uses add rather than replace, because this only runs while the container is still empty.
        mFragmentTrans.add(R.id.fl_container_tools, fragment,tag);
        mFragmentTrans.commit();
    }

    /**
     * Finds the fragment by tag, which is "tools" from the city click. The lookup returns null
     * when no fragment carries the tag, and the remove step is then skipped.
     */
    public void removeFragment(String name) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            transaction.remove(fragment);
        }
    }
}
