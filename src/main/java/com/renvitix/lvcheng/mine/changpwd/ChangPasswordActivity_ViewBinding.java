/*
 * Connects ChangPasswordActivity's annotated view fields to views found by id under a source view,
 * and releases them again. The constructor fills every field, each lookup requiring the view to
 * exist with the named type. unbind nulls the same fields and drops target, so a second unbind
 * throws IllegalStateException instead of acting twice.
 */
package com.renvitix.lvcheng.mine.changpwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;

public class ChangPasswordActivity_ViewBinding<T extends ChangPasswordActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
     */
    protected T target;

    @UiThread
    public ChangPasswordActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The string names the field for the error raised when the id is absent or the view has
        // another type; the cast type must match the field's declared type.
        target.ivBackTitleWeb = Utils.findRequiredViewAsType(source, R.id.iv_back_title_web, "field 'ivBackTitleWeb'", ImageView.class);
        target.tvNameTitleWeb = Utils.findRequiredViewAsType(source, R.id.tv_name_title_web, "field 'tvNameTitleWeb'", TextView.class);
        target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
        target.etChangOldPwd = Utils.findRequiredViewAsType(source, R.id.et_chang_old_pwd, "field 'etChangOldPwd'", ContainsEmojiEditText.class);
        target.ibChangOldPwd = Utils.findRequiredViewAsType(source, R.id.ib_chang_old_pwd, "field 'ibChangOldPwd'", ImageButton.class);
        target.etChangNewPwd = Utils.findRequiredViewAsType(source, R.id.et_chang_new_pwd, "field 'etChangNewPwd'", ContainsEmojiEditText.class);
        target.ibChangNewPwd = Utils.findRequiredViewAsType(source, R.id.ib_chang_new_pwd, "field 'ibChangNewPwd'", ImageButton.class);
        target.etChangAgainPwd = Utils.findRequiredViewAsType(source, R.id.et_chang_again_pwd, "field 'etChangAgainPwd'", ContainsEmojiEditText.class);
        target.ibChangAgainPwd = Utils.findRequiredViewAsType(source, R.id.ib_chang_again_pwd, "field 'ibChangAgainPwd'", ImageButton.class);
        target.btnChangPwdCommit = Utils.findRequiredViewAsType(source, R.id.btn_chang_pwd_commit, "field 'btnChangPwdCommit'", Button.class);
        target.llChangPwd = Utils.findRequiredViewAsType(source, R.id.ll_chang_pwd, "field 'llChangPwd'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The null check must come before any field is cleared so a repeated call fails without
        // touching the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBackTitleWeb = null;
        target.tvNameTitleWeb = null;
        target.tvRightTitle = null;
        target.etChangOldPwd = null;
        target.ibChangOldPwd = null;
        target.etChangNewPwd = null;
        target.ibChangNewPwd = null;
        target.etChangAgainPwd = null;
        target.ibChangAgainPwd = null;
        target.btnChangPwdCommit = null;
        target.llChangPwd = null;

        // Clearing target last is what makes a later unbind call throw.
        this.target = null;
    }
}
