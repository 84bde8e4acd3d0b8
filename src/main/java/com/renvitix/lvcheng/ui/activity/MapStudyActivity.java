/*
 * First-launch guide that steps through five pictures, one per tap on the image, then clears the
 * first-launch flag and goes back to MainActivity.
 */
package com.renvitix.lvcheng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.SpUtil;

public class MapStudyActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_study;
    private int[] data={R.mipmap.guide_homepage_01,R.mipmap.guide_homepage_02,R.mipmap.app_interact_help_g01_03,R.mipmap.app_interact_help_g01_06,R.mipmap.guide_homepage_07};
    /**
     * Index into data of the picture on screen.
     */
    private int current=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();

    }

    private void initView() {
        setContentView(R.layout.activity_mapstudy);
        iv_study = (ImageView) findViewById(R.id.iv_study);


    }

    private void initData() {
        int i=data[current];

        // The first picture is set as the background; later ones are set as the image source,
        // which is drawn over it.
        iv_study.setBackgroundResource(data[current]);
        iv_study.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_study:
                    current++;
                    // After the fifth picture, current becomes 5, equal to data.length, so that
                    // tap saves the flag and leaves; taps one to four show pictures two to five.
                    if(current<data.length){
                       iv_study.setImageResource(data[current]);
                    }else{
                        SpUtil.save("is_go_map_frist",false);
                        startActivity(new Intent(MapStudyActivity.this, MainActivity.class));
                        finish();
                    }
            break;
            default:
                break;
        }

    }
}
