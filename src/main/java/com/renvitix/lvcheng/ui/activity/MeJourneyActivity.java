/*
 * Shows an AMap 2D map with a length label and a clear button that closes the screen. The map view
 * is driven by forwarding every activity lifecycle call to it.
 */
package com.renvitix.lvcheng.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;

public class MeJourneyActivity extends BaseActivity implements View.OnClickListener {
    private MapView mv_journey_mapview;
    private TextView tv_journey_length;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mejourney);
        mv_journey_mapview = (MapView) findViewById(R.id.mv_journey_mapview);
        // The MapView must receive the activity's lifecycle calls; onCreate gets the saved state
        // so the map can restore itself.
        mv_journey_mapview.onCreate(savedInstanceState);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are forwarded after super, in the same order as the activity's own
        // calls.
        mv_journey_mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mv_journey_mapview.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map write its own state into the bundle that onCreate later passes back.
        mv_journey_mapview.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before super.onDestroy, so it releases its resources before the
        // activity tears down.
        mv_journey_mapview.onDestroy();
        super.onDestroy();
    }

    private void initView() {
        TextView tv_journey_clear = (TextView) findViewById(R.id.tv_journey_clear);
        tv_journey_length = (TextView) findViewById(R.id.tv_journey_length);
        // Only the clear button gets a listener; tv_journey_length is looked up here and not set
        // in this class.
        tv_journey_clear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_journey_clear:
                finish();
                break;
            default:
                break;
        }
    }
}
