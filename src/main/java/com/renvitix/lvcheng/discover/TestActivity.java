/*
 * Shows the main_test layout and does nothing else; it binds no views and handles no input.
 */
package com.renvitix.lvcheng.discover;

import android.os.Bundle;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;

public class TestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_test);
    }

}
