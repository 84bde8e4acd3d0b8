/*
 * Lets the user type a new nickname and sends it to the server together with the stored sex and
 * login identity, closing on success. A tap on the title's right text runs submit, which rejects
 * empty input. editNickName then builds the request and checks connectivity before posting.
 * MyHandler handles the reply, saves the name locally and sets a result code chosen by which
 * screen launched it. The loading dialog is created once in initData and shared by the request
 * path and the handler.
 */
package com.renvitix.lvcheng.mine.changname;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.common.utils.NetWorkUtil;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.Repository;

public class ChangeNameActivity extends BaseActivity {

    @BindView(R.id.iv_back_title_web)
    ImageView ivBackTitleWeb;
    @BindView(R.id.tv_name_title_web)
    TextView tvNameTitleWeb;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.et_change_name)
    ContainsEmojiEditText etChangeName;
    private LoadingDialog loading;
    private String fromData;
    private String nickName;
    MyHandler myHandler = new MyHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        ButterKnife.bind(this);
        setTitleBtn("修改昵称");
        initView();
        initData();
    }

    private void initView() {

    }

    private void initData() {
        // Names the launching screen; it decides the result code set on success.
        fromData = getIntent().getStringExtra(Repository.CHANGE_NAME);
        loading = new LoadingDialog(ChangeNameActivity.this);
        tvRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        nickName = etChangeName.getText().toString();
        // TextUtils.isEmpty rejects only null or zero length, so a name made of spaces is still
        // sent.
        if (!TextUtils.isEmpty(nickName)) {
            editNickName();
        }else{
            ToastUtil.showToast("昵称不能为空");
        }
    }

    private void editNickName() {
        if (loading != null) {
            loading.show();
        }
        // Token and user id come from local storage; the last two arguments are fixed strings
        // passed on to BaseBean.
        UserBean userInfo = new UserBean(Repository.getTokenId(MyApplication.getAppContent()), SpUtil.get(Repository.LOGIN_USER_ID, ""), "1", "2.0.3");
        userInfo.setNickName(nickName);
        // Sex is re-sent from the saved value; birthday, region and the image fields stay null.
        userInfo.setSex(SpUtil.get(Repository.LOGIN_USER_SEX, ""));
        // Without a network the request is skipped and the dialog is closed at once, so the
        // handler never runs.
        if (NetWorkUtil.isNetOpen(ChangeNameActivity.this)) {
            updateUserInfo(userInfo);
        } else {
            if (loading != null) {
                loading.dismiss();
            }
            ToastUtil.showToast("网络异常,请检查网络!");
        }
    }

    private void updateUserInfo(UserBean userData) {
        HttpUtils.PostHttp(userData, API.user, myHandler, 200);
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    if (loading != null) {
                        loading.dismiss();
                    }
                    // Any 200 message counts as success; the reply body is not read.
                    SpUtil.save(Repository.LOGIN_USER_NAME, nickName);
                    Intent intent = new Intent();
                    // Result 10 goes to UserDataActivity and 20 to UserInforActivity. Any other
                    // origin gets no result set, so the caller sees the default RESULT_CANCELED.
                    if (TextUtils.equals(fromData, "UserDataActivity")) {
                        setResult(10, intent);
                    } else if( TextUtils.equals(fromData, "UserInforActivity")){
                        setResult(20, intent);
                    }
                    ToastUtil.showToast("修改成功");
                    finish();
                    break;
                case -200:
                    // The failure message carried by the request's reply is shown as it is.
                    String error = (String) msg.obj;
                    ToastUtil.showToast(error);
                    if (loading != null) {
                        loading.dismiss();
                    }
                    break;
            }
        }
    }
}
