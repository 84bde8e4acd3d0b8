/*
 * Runs the password-change screen: three masked password fields, each with an eye button that
 * flips whether its text is shown, and a commit button. A tap on commit passes through a network
 * check into registerPhoneCommit. That method validates the fields against each other and against
 * the password stored in SpUtil, then posts a ChangePwdBean through HttpUtils with myHandler and
 * code 200. MHandler handles what values 200 and -200, closing the loading dialog opened by the
 * request. dispatchTouchEvent hides the soft keyboard when a tap lands outside the focused text
 * field.
 */
package com.renvitix.lvcheng.mine.changpwd;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.common.utils.Md5Util;
import com.renvitix.lvcheng.common.utils.NetWorkUtil;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.Repository;

public class ChangPasswordActivity extends BaseActivity {
    @BindView(R.id.iv_back_title_web)
    ImageView ivBackTitleWeb;
    @BindView(R.id.tv_name_title_web)
    TextView tvNameTitleWeb;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.et_chang_old_pwd)
    ContainsEmojiEditText etChangOldPwd;
    @BindView(R.id.ib_chang_old_pwd)
    ImageButton ibChangOldPwd;
    @BindView(R.id.et_chang_new_pwd)
    ContainsEmojiEditText etChangNewPwd;
    @BindView(R.id.ib_chang_new_pwd)
    ImageButton ibChangNewPwd;
    @BindView(R.id.et_chang_again_pwd)
    ContainsEmojiEditText etChangAgainPwd;
    @BindView(R.id.ib_chang_again_pwd)
    ImageButton ibChangAgainPwd;
    @BindView(R.id.btn_chang_pwd_commit)
    Button btnChangPwdCommit;
    @BindView(R.id.ll_chang_pwd)
    LinearLayout llChangPwd;
    /**
     * Each flag belongs to one field: true means the next tap on that field's eye button reveals
     * its text, and each tap flips it.
     */
    private boolean isOld = true;
    private boolean isNews = true;
    private boolean isAgain = true;
    private LoadingDialog loading;
    /**
     * The no-argument Handler attaches to the looper of the thread that builds the activity, so
     * handleMessage runs there and can touch views and the dialog.
     */
    MHandler myHandler = new MHandler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_password);
        // Binding must follow setContentView because views are looked up in the inflated layout;
        // the @BindView fields stay null until it runs.
        ButterKnife.bind(this);
        setTitleBtn("修改密码");
        setTransparentState(llChangPwd);
        tvRightTitle.setVisibility(View.GONE);
        initClick();
    }

    private void initClick() {
        ibChangOldPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HideReturnsTransformationMethod shows the text plainly, and
                // PasswordTransformationMethod masks it again; the icon swaps to match.
                if (isOld) {
                    etChangOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ibChangOldPwd.setImageResource(R.drawable.new_pwnosee);
                    isOld = false;
                } else {
                    etChangOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ibChangOldPwd.setImageResource(R.drawable.new_pwsee);
                    isOld = true;
                }
            }
        });
        ibChangNewPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNews) {
                    etChangNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ibChangNewPwd.setImageResource(R.drawable.new_pwnosee);
                    isNews = false;
                } else {
                    etChangNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ibChangNewPwd.setImageResource(R.drawable.new_pwsee);
                    isNews = true;
                }
            }
        });
        ibChangAgainPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAgain) {
                    etChangAgainPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ibChangAgainPwd.setImageResource(R.drawable.new_pwnosee);
                    isAgain = false;
                } else {
                    etChangAgainPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ibChangAgainPwd.setImageResource(R.drawable.new_pwsee);
                    isAgain = true;
                }
            }
        });
        btnChangPwdCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When NetWorkUtil reports no network, only a toast appears and no validation or
                // request happens.
                if (NetWorkUtil.isNetOpen(ChangPasswordActivity.this)) {
                    registerPhoneCommit();
                } else {
                    ToastUtil.showToast("网络异常,请检查网络!");
                }
            }
        });
    }

    private void registerPhoneCommit() {
        // The checks run in order and only the first failure is reported; "".equals rejects only
        // truly empty text, so whitespace-only input passes.
        if ("".equals(etChangOldPwd.getText().toString())) {
            ToastUtil.showToast("请输入当前密码!");
        } else if ("".equals(etChangNewPwd.getText().toString())) {
            ToastUtil.showToast("请输入新密码!");
        } else if ("".equals(etChangAgainPwd.getText().toString())) {
            ToastUtil.showToast("请再输入一次新密码!");
        } else {
            // The typed current password is compared with the stored plain value, defaulting to
            // "". Since empty input was already rejected, a missing stored value makes this check
            // always fail.
            if (TextUtils.equals(etChangOldPwd.getText().toString(), SpUtil.get(Repository.LOGIN_USER_PASSWORD, ""))) {
                if (TextUtils.equals(etChangNewPwd.getText().toString(), etChangAgainPwd.getText().toString())) {
                    // The body holds the stored user id and the MD5 of the confirmation entry,
                    // which equals the new entry after the check above. The current password is
                    // not sent.
                    ChangePwdBean changePwd = new ChangePwdBean(SpUtil.get(Repository.LOGIN_USER_ID, ""), Md5Util.getMd5(etChangAgainPwd.getText().toString()));
                    // A new dialog is made on each submit; it is dismissed only when MHandler gets
                    // 200 or -200.
                    loading = new LoadingDialog(this);
                    loading.show();
                    HttpUtils.PostHttp(changePwd, API.password, myHandler, 200);
                } else {
                    ToastUtil.showToast("两次新密码不一致，请重新输入");
                }
            } else {
                ToastUtil.showToast("当前密码错误，请重新输入");
            }
        }
    }

    class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other what value is ignored, leaving the loading dialog on screen.
            switch (msg.what) {
                case 200:
                    loading.dismiss();
                    String success = (String) msg.obj;
                    ToastUtil.showToast(success);
                    // The confirmation field is read again at reply time, and its plain text is
                    // saved so the next change's check against LOGIN_USER_PASSWORD compares with
                    // it.
                    SpUtil.save(Repository.LOGIN_USER_PASSWORD, etChangAgainPwd.getText().toString());
                    ToastUtil.showToast("密码修改成功!");
                    finish();
                    break;
                case -200:
                    loading.dismiss();
                    String noSuccess = (String) msg.obj;
                    ToastUtil.showToast(noSuccess);
                    break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard check runs before the normal dispatch through super. Other
        // actions take the window-then-onTouchEvent route that the default Activity dispatch also
        // takes.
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
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    // True when the focused view is an EditText and the touch lies outside its bounds.
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // The field's window position is compared with the event coordinates. Example: a field
            // at left 40, top 300, sized 600x120 keeps the keyboard for taps with 40<x<640 and
            // 300<y<420. A tap at (100, 500) returns true, and so does a tap exactly on an edge,
            // since the bounds are exclusive.
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
