/*
 * Shows the activity_replace_phone layout on top of BaseActivity's setup, with no further behavior
 * of its own.
 */
package com.renvitix.lvcheng.mine.userdata;

import android.os.Bundle;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;

public class ReplacePhoneActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_phone);
    }
}
