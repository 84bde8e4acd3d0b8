package com.renvitix.lvcheng.discover.tool.t;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;

/**
 * Describe: bare tool page: the common title bar (without its right-hand button) over the
 * activity_touch layout, laid out under a transparent status bar.
 */
public class ActivityTouch extends BaseActivity {

    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.ll_t)
    LinearLayout llT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch);
        ButterKnife.bind(this);
        setTransparentState(llT);
        tvRightTitle.setVisibility(View.GONE);
    }
}
