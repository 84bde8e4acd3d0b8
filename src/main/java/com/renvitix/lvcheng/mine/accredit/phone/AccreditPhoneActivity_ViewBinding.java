/*
 * Binds AccreditPhoneActivity's annotated view fields for ButterKnife. The constructor finds each
 * view by id in source and assigns it, cast to the field's type, into the target. unbind then sets
 * every one of those fields back to null. Both methods must cover the same eleven fields.
 */
package com.renvitix.lvcheng.mine.accredit.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;

public class AccreditPhoneActivity_ViewBinding<T extends AccreditPhoneActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public AccreditPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing from source or holds a view of another
    // type, and the quoted text names the field in that error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back_title_web, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_name_title_web, "field 'tv_title'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tv_ok'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.accredit_phone, "field 'et_phone'", ContainsEmojiEditText.class);
    target.et_yzm = Utils.findRequiredViewAsType(source, R.id.accredit_phone_verify, "field 'et_yzm'", ContainsEmojiEditText.class);
    target.btn_send_yzm = Utils.findRequiredViewAsType(source, R.id.accredit_phone_send, "field 'btn_send_yzm'", Button.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_accredit_password, "field 'et_password'", ContainsEmojiEditText.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.accredit_phone_submit, "field 'btn_ok'", Button.class);
    target.llAccreditPhone = Utils.findRequiredViewAsType(source, R.id.ll_accredit_phone, "field 'llAccreditPhone'", LinearLayout.class);
    target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_bang_phone, "field 'rl_phone'", RelativeLayout.class);
    target.ib_phone = Utils.findRequiredViewAsType(source, R.id.ib_bang_phone, "field 'ib_phone'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.tv_title = null;
    target.tv_ok = null;
    target.et_phone = null;
    target.et_yzm = null;
    target.btn_send_yzm = null;
    target.et_password = null;
    target.btn_ok = null;
    target.llAccreditPhone = null;
    target.rl_phone = null;
    target.ib_phone = null;

    // Cleared last so the binding no longer holds the activity.
    this.target = null;
  }
}
