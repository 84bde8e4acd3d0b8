/*
 * Shows a single full-screen image that closes the screen when tapped, and before closing it
 * stores false under the "is_go_left" key through SpUtil.
 */
package com.renvitix.lvcheng.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.SpUtil;

public class LeftStudyActivity extends BaseActivity {

    private ImageView iv_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_leftstudy);

        iv_left = (ImageView) findViewById(R.id.iv_leftstudy);

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is saved before finish, so it is already stored when the previous
                // screen resumes.
                SpUtil.save("is_go_left", false);

                finish();
            }
        });

    }
}
