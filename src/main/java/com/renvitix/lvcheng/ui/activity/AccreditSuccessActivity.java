/*
 * Confirms a completed bind by showing a title, message and account built from the type and
 * account extras the bind screens pass in. Both the back control and the submit button then move
 * the user on to AccreditActivity.
 */
package com.renvitix.lvcheng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.mine.accredit.AccreditActivity;

/**
 * @Description: 绑定成功
 */

public class AccreditSuccessActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back;
    private TextView tvSuccessTitle;
    private TextView tvSuccessInfo;
    private TextView tvSuccessAccount;
    private Button btnAccreditSuccessSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        String account = intent.getStringExtra("account");
        // Both extras are needed; if either is missing the views keep their layout text.
        if (type != null && account != null) {
            // The phone screen passes "手机号" and gets the phone title; the email screen passes
            // "邮箱", which falls to the else branch and gets the email title.
            if ("phone".equals(type) || "手机号".equals(type)) {
                tvSuccessTitle.setText("绑定手机号");
            } else {
                tvSuccessTitle.setText("绑定邮箱");
            }
            // The type string is put into the success message resource as given, so the label
            // shown is exactly the one passed in.
            tvSuccessInfo.setText(String.format(getString(R.string.user_accredit_success),type));
            tvSuccessAccount.setText(account);
        }
    }

    private void initView() {
        setContentView(R.layout.activity_accredit_success);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tvSuccessTitle = (TextView) findViewById(R.id.accredit_success_title);
        tvSuccessInfo = (TextView) findViewById(R.id.accredit_success_info);
        tvSuccessAccount = (TextView) findViewById(R.id.accredit_success_account);
        btnAccreditSuccessSubmit = (Button) findViewById(R.id.accredit_success_submit);
    }

    private void initEvent() {
        tv_back.setOnClickListener(this);
        btnAccreditSuccessSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                jumpUserCenter();
                break;
            case R.id.accredit_success_submit:
                jumpUserCenter();
                break;
        }
    }

    /**
     * Opens AccreditActivity with a fixed testIntent extra and finishes this screen so going back
     * does not return here.
     */
    private void jumpUserCenter() {
        Intent intent = new Intent();
        intent.putExtra("testIntent", "123");
        intent.setClass(this, AccreditActivity.class);
        startActivity(intent);
        finish();
    }
}
