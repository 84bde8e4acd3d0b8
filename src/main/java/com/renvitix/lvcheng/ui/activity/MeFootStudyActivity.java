/*
 * One-tap guide for the footprint screen: a tap on the picture sets is_go_me_goot to false, opens
 * MyFootprint_Activity and finishes, so Back from the footprint screen skips this guide.
 */
package com.renvitix.lvcheng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.SpUtil;

public class MeFootStudyActivity extends BaseActivity {

    private ImageView iv_mefoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mefootstudy);
        iv_mefoot = (ImageView) findViewById(R.id.iv_mefootstudy);
        iv_mefoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.save("is_go_me_goot",false);
                startActivity(new Intent(MeFootStudyActivity.this,MyFootprint_Activity.class));
                MeFootStudyActivity.this.finish();
            }
        });

    }
}
