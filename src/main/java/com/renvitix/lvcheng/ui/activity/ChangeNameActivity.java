/*
 * Takes a new nickname and either saves it on the server or hands it back to the calling screen,
 * chosen by the "change_name" extra. For "UserInforActivity", submit goes through editNickName and
 * updateUserInfo, which posts a JSON UserBean and, on code "200", stores the name locally and
 * closes with result code 10. For "UserDataActivity" the name is returned at once in the
 * "user_data_name" extra with the same result code and no network call.
 */
package com.renvitix.lvcheng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bean.ReturnCodeBean;
import com.renvitix.lvcheng.bean.UserBean;
import com.renvitix.lvcheng.global.AppConstant;
import com.renvitix.lvcheng.global.LvChengApplication;
import com.renvitix.lvcheng.http.API;
import com.renvitix.lvcheng.utils.JsonUtil;
import com.renvitix.lvcheng.utils.LogUtil;
import com.renvitix.lvcheng.utils.SharePreferencesUtils;
import com.renvitix.lvcheng.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ChangeNameActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_action_title;
    private TextView tv_accomplish;
    private ProgressBar pb_change_probar;
    private ImageButton ib_back;
    private EditText et_name;

    private String isActivity;
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        initView();
        initData();
    }

    private void initView() {
        // If this is null or any value other than the two known screen names, submit does nothing
        // beyond the empty check.
        isActivity = getIntent().getStringExtra("change_name");

        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_action_title = (TextView) findViewById(R.id.tv_action_title);

        tv_accomplish = (TextView) findViewById(R.id.tv_accomplish);
        tv_accomplish.setVisibility(View.VISIBLE);
        pb_change_probar = (ProgressBar) findViewById(R.id.pb_change_probar);
        et_name = (EditText) findViewById(R.id.et_name);
    }

    private void initData() {
        ib_back.setOnClickListener(this);
        tv_accomplish.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_accomplish:
                submit();
                break;
        }
    }

    private void submit() {

        //校验
        nickName = et_name.getText().toString();
        // isEmpty rejects only a zero-length string, so a name of spaces is accepted and used as
        // typed.
        if (!TextUtils.isEmpty(nickName)) {
            //判断是从哪个页面跳过来的
            if (TextUtils.equals(isActivity, "UserInforActivity")) {
                //更新用户的信息

                editNickName();

            } else if (TextUtils.equals(isActivity, "UserDataActivity")) {
                Intent intent = new Intent();
                intent.putExtra("user_data_name", nickName);
                setResult(10, intent);
                finish();

            }

        } else {
            ToastUtil.showToast(getString(R.string.user_nick_default));
        }

    }

    private void editNickName() {
        //保存用户信息

        UserBean userInfo = new UserBean(LvChengApplication.tokenId, SharePreferencesUtils.get("user_id", ""), "1", AppConstant.AppPublic.VERSION);
        userInfo.setNickName(nickName);
        userInfo.setSex(SharePreferencesUtils.get("sex", ""));


        updateUserInfo(JsonUtil.parseObjectToJson(userInfo));

        //保存成功-退出
        //保存失败-提示
    }

    private void updateUserInfo(String userData) {

        OkHttpUtils
                .postString()
                .mediaType(API.mMediaType)
                .url(API.baseUrl + API.user)
                .content(userData)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.e("e", String.valueOf(e.getMessage()));
                        // Network failures and non-200 codes show the same toast and leave the
                        // screen open, so the user can tap again.
                        ToastUtil.showToast("请检查网络");

                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("response", response.toString());

                        ReturnCodeBean returnCodeBean = JsonUtil.parseJsonToBean(response.toString(), ReturnCodeBean.class);
                        // Only the exact string "200" counts as success; the result intent carries
                        // no extras, so the new name reaches others only through the "nickName"
                        // preference saved first.
                        if (TextUtils.equals(returnCodeBean.getResponseStat().getCode(), "200")){
                            //保存信息

                            SharePreferencesUtils.save("nickName", nickName);

                            Intent intent = new Intent();
                            setResult(10, intent);

                            ToastUtil.showToast("修改成功");
                            finish();
                        }
                        else
                            {
                                ToastUtil.showToast("请检查网络");
                            }

                    }
                });
    }

}
