/*
 * Changes the signed-in user's password: the current password is checked against the copy kept in
 * SpUtil under "passWord", the new and confirm fields must match, then the user id and an MD5 hash
 * of the new password are posted. On code "200" the new plain text is stored so the next check
 * uses it. Three eye buttons each toggle one field between masked and plain text, each with its
 * own flag. dispatchTouchEvent hides the soft keyboard when a press lands outside the focused
 * EditText, using isShouldHideInput for the bounds test.
 */
package com.renvitix.lvcheng.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.mine.changpwd.ChangePwdBean;
import com.renvitix.lvcheng.login.activity.bean.ReturnCodeBean;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.Md5Util;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_old_password;
    private EditText et_news_password;
    private EditText et_confirm_password;
    private ImageButton ib_old_password;
    private ImageButton ib_new_password;
    private ImageButton ib_confirm_password;
    private Button bt_changepwd_submit;

    /**
     * Each flag is true while its field is masked; a click shows the text with the password_y icon
     * and clears the flag, and the next click masks it again with password_n.
     */
    private boolean isOld = true;
    private boolean isNews = true;
    private boolean isConfirm = true;

    private TextView tv_action_title;
    private ImageButton ib_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        initView();
        initData();

    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_action_title = (TextView) findViewById(R.id.tv_action_title);
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_news_password = (EditText) findViewById(R.id.et_news_password);
        et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
        ib_old_password = (ImageButton) findViewById(R.id.ib_old_password);
        ib_new_password = (ImageButton) findViewById(R.id.ib_new_password);
        ib_confirm_password = (ImageButton) findViewById(R.id.ib_confirm_password);
        bt_changepwd_submit = (Button) findViewById(R.id.bt_changepwd_submit);
    }

    private void initData() {

       tv_action_title.setText("修改密码");

       ib_back.setOnClickListener(this);
       ib_old_password.setOnClickListener(this);
       ib_new_password.setOnClickListener(this);
       ib_confirm_password.setOnClickListener(this);
       bt_changepwd_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_old_password:
                if (isOld) {
                    // HideReturnsTransformationMethod shows the characters as typed, undoing the
                    // masking of PasswordTransformationMethod.
                    et_old_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ib_old_password.setImageResource(R.mipmap.password_y);
                    isOld = false;
                } else {
                    //  显示为密码格式
                    et_old_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ib_old_password.setImageResource(R.mipmap.password_n);
                    isOld = true;
                }

                break;
            case R.id.ib_new_password:
                if (isNews) {
                    // 隐藏密码格式的内容
                    et_news_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ib_new_password.setImageResource(R.mipmap.password_y);
                    isNews = false;
                } else {
                    //  显示为密码格式
                    et_news_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ib_new_password.setImageResource(R.mipmap.password_n);
                    isNews = true;
                }

                break;

            case R.id.ib_confirm_password:

                if (isConfirm) {
                    // 隐藏密码格式的内容
                    et_confirm_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                    ib_confirm_password.setImageResource(R.mipmap.password_y);
                    isConfirm = false;
                } else {
                    //  显示为密码格式
                    et_confirm_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ib_confirm_password.setImageResource(R.mipmap.password_n);
                    isConfirm = true;
                }

                break;
            case R.id.bt_changepwd_submit:
                registerPhoneCommit();


                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }



    private void registerPhoneCommit() {

        //判断原密码是否正确

        if (TextUtils.equals(et_old_password.getText().toString(), SpUtil.get("passWord", ""))) {

            //判断两次新密码是否一致

            if (TextUtils.equals(et_news_password.getText().toString(), et_confirm_password.getText().toString())) {

                //执行修改密码操作

                ChangePwdBean changePwd = new ChangePwdBean(SpUtil.get("user_id", ""), Md5Util.getMd5(et_confirm_password.getText().toString()));


                OkHttpUtils
                        .postString()
                        .mediaType(API.mMediaType)
                        .url(API.baseUrl + API.password)
                        .content(new Gson().toJson(changePwd))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                ToastUtil.showToast("密码修改失败，请稍后重试");
                            }

                            @Override
                            public void onResponse(String response) {
                                LogUtil.e("response", response);
                                ReturnCodeBean returnCodeBean = JsonUtil.parseJsonToBean(response.toString(), ReturnCodeBean.class);


                                // With the literal first, a null code falls to the else branch
                                // instead of throwing.
                                if ("200".equals(returnCodeBean.getResponseStat().getCode())) {

                                    // Stores the new password as plain text, the form the
                                    // current-password check reads, so the next change compares
                                    // against it.
                                    SpUtil.save("passWord",et_confirm_password.getText().toString());

                                    ToastUtil.showToast("密码修改成功");
                                    finish();
                                } else {
                                    // Any other code shows the server's own message.
                                    ToastUtil.showToast(returnCodeBean.getResponseStat().getMessage());

                                }

                            }
                        });

                //判断是否修改成功，并提示用户修改成功
                //关闭
            } else {
                ToastUtil.showToast("两次新密码不一致，请重新输入");
            }


        } else {
            ToastUtil.showToast("当前密码错误，请重新输入");
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press (ACTION_DOWN) can hide the keyboard; the event is still dispatched normally
        // afterwards, so the touched view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * rectangle in window coordinates; any other focus, including none, gives false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons put the edges outside: with left 40 and width 200, right is 240,
            // so a touch at x = 240 hides the keyboard while x = 239 keeps it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
