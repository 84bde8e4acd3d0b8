/*
 * One-image guide screen: tapping the image stores false under "is_go_short", opens
 * ShortPressFootActivity and finishes, so the guide is not left on the back stack.
 */
package com.renvitix.lvcheng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.SpUtil;

/**
 *引导页面
 */
public class ShortStudyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortstudy);
        ImageView iv_short= (ImageView) findViewById(R.id.iv_shortstudy);
     iv_short.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             SpUtil.save("is_go_short",false);
             startActivity(new Intent(ShortStudyActivity.this,ShortPressFootActivity.class));
             finish();

         }
     });

    }
}
