/*
 * Two-step guide for the long-press photo feature: the first tap on the picture shows the second
 * guide page, and the second tap marks the guide as seen and moves on to LongPressFootActivty.
 */
package com.renvitix.lvcheng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.SpUtil;

public class LongStudyActivity extends BaseActivity {

    private ImageView lv_long;
    private int current=0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_longstudy);
        lv_long = (ImageView) findViewById(R.id.iv_longstudy);
        lv_long.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // current counts taps: on the first tap it is 0, becomes 1, and only the picture
                // changes.
                if(current==0){
                    current++;
                    lv_long.setBackgroundResource(R.mipmap.app_interact_help_g04_02);
                }else{  //当前页面加载完毕
                    // With this flag false, MainActivity's long press opens LongPressFootActivty
                    // directly instead of this guide.
                    SpUtil.save("is_go_long",false);
                    startActivity(new Intent(LongStudyActivity.this, LongPressFootActivty.class));
                    LongStudyActivity.this.finish();
                }
            }
        });

    }
}
