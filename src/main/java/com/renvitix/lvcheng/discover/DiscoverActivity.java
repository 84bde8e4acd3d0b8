/*
 * Hosts the discover screen. onCreate binds views through the generated
 * DiscoverActivity_ViewBinding, reads the city id and name from the launching intent into one
 * shared Bundle, and on a fresh start adds a StrategyFragment to fl_container_discover. Clicks on
 * the strategy and radio rows replace the container content with a new fragment built from that
 * same bundle, while the city row opens PlaceSelectActivity. The static DisContext exposes the
 * live instance to other code between onCreate and onDestroy.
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
import com.renvitix.lvcheng.common.utils.ActivityUtil;
import com.renvitix.lvcheng.common.utils.HtmlRegexpUtil;
import com.renvitix.lvcheng.discover.radio.RadioFragment;
import com.renvitix.lvcheng.discover.strategy.StrategyFragment;
import com.renvitix.lvcheng.place.PlaceSelectActivity;
import com.renvitix.lvcheng.repository.Repository;

/**
 * Activity that shows the strategy fragment under a shared header with city selection; the
 * strategy and radio rows swap their list into the container, the other bound ids fall through to
 * default.
 */
public class DiscoverActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_strategy_discover)
    TextView tvStrategyDiscover;
    @BindView(R.id.iv_strategy_discover)
    ImageView ivStrategyDiscover;
    @BindView(R.id.tv_radio_discover)
    TextView tvRadioDiscover;
    @BindView(R.id.iv_radio_discover)
    ImageView ivRadioDiscover;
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
     * Taken from the intent extras "cityId" and "cityName". Either one is null when the launcher
     * omits it, and is then stored as null in the bundle.
     */
    private String cityId;
    private String cityName;

    /**
     * Static reference to the last created instance, set in onCreate and cleared in onDestroy.
     */
    public static Context DisContext;
    @BindView(R.id.rl_discover_strategy)
    RelativeLayout rlDiscoverStrategy;
    @BindView(R.id.rl_discover_radio)
    RelativeLayout rlDiscoverRadio;
    @BindView(R.id.rl_discover_tool)
    RelativeLayout rlDiscoverTool;
    FragmentManager fragmentManager;
    StrategyFragment strategyFragment = new StrategyFragment();
    /**
     * A single bundle is given as arguments to every fragment this activity creates, so all of
     * them see the same city values.
     */
    Bundle bundle = new Bundle();

    private boolean toolFlag = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover);
        // Must follow setContentView, because binding looks the annotated ids up in the inflated
        // layout and fails on a missing one.
        ButterKnife.bind(this);
        ActivityUtil.getInstance().pushActivity(this);
        DisContext = this;
        setTransparentState(llDiscover);

        fragmentManager = getSupportFragmentManager();
        cityId = getIntent().getStringExtra("cityId");
        cityName = getIntent().getStringExtra("cityName");
        // The header text comes from Repository.CityName, not from the cityName extra read just
        // above.
        tvCityNameDiscover.setText(HtmlRegexpUtil.showBlackText(Repository.CityName));

        bundle.putSerializable("cityId", cityId);
        bundle.putSerializable("cityName", cityName);

        strategyFragment.setArguments(bundle);
        // On recreation the fragment manager restores the previously added fragment by itself, so
        // adding it here again would stack a second copy in the container.
        if (savedInstanceState == null) {
            setDefaultFragment(strategyFragment, "strategy");
        }
    }

    @Override
    protected void onDestroy() {
        // Compare before clearing. If a newer instance has already run onCreate and replaced
        // DisContext, destroying the older one must leave the newer reference in place.
        if (DisContext == this) {
            DisContext = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.rl_discover_strategy, R.id.rl_discover_radio, R.id.rl_discover_tool, R.id.rl_city_discover, R.id.iv_guide_tool})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_discover_strategy:
                // A fresh instance is made per click because replace removes the current fragment
                // from the container. For example, clicking strategy, radio, then strategy gives
                // three separate fragment objects.
                strategyFragment = new StrategyFragment();
                strategyFragment.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.fl_container_discover, strategyFragment, "strategy").commit();
                break;
            case R.id.rl_discover_radio:
                RadioFragment radioFragment = new RadioFragment();
                radioFragment.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.fl_container_discover, radioFragment, "radio").commit();
                break;
            case R.id.rl_city_discover:
                // 跳转选择城市
                Intent intent = new Intent(DiscoverActivity.this, PlaceSelectActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Static field shared with HomeActivity. This screen writes 1, and ToolsActivity
                // writes 3 in the same situation.
                HomeActivity.TabIndex = 1;
                removeFragment("strategy");
                break;
            default:
                break;
        }
    }

    private void setDefaultFragment(Fragment fragment, String tag) {
        // Uses add rather than replace, as it only runs while the container is empty on a fresh
        // start.
        FragmentTransaction mFragmentTrans = fragmentManager.beginTransaction();
        fragment.setArguments(bundle);
        mFragmentTrans.add(R.id.fl_container_discover, fragment, tag).commit();
    }

    /**
     * Looks the fragment up by the tag given when it was added or replaced, such as "strategy". An
     * unknown tag finds null and the remove step is skipped.
     */
    public void removeFragment(String name) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            transaction.remove(fragment);
        }
    }
}
