/*
 * Wires the activity's view fields to layout views for ButterKnife and clears them again. The
 * constructor looks up each id under source and casts it to the field's type; unbind nulls the
 * same fields and then the target. Every field set in the constructor is cleared in unbind, so
 * adding a bound view means editing both methods.
 */
package com.renvitix.lvcheng.mine.accredit.email;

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

public class AccreditEmailActivity_ViewBinding<T extends AccreditEmailActivity> implements Unbinder {
  /**
   * Null after unbind, which serves as the marker that the bindings are cleared.
   */
  protected T target;

  @UiThread
  public AccreditEmailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name goes into the error message if the view is missing or has the wrong
    // type.
    target.ib_back = Utils.findRequiredViewAsType(source, R.id.iv_back_title_web, "field 'ib_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_name_title_web, "field 'tv_title'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tv_ok'", TextView.class);
    target.ceeAccreditEmailEmail = Utils.findRequiredViewAsType(source, R.id.cee_accredit_email_email, "field 'ceeAccreditEmailEmail'", ContainsEmojiEditText.class);
    target.ceeAccreditEmailYzm = Utils.findRequiredViewAsType(source, R.id.cee_accredit_email_yzm, "field 'ceeAccreditEmailYzm'", ContainsEmojiEditText.class);
    target.btnAccreditEmailSend = Utils.findRequiredViewAsType(source, R.id.btn_accredit_email_send, "field 'btnAccreditEmailSend'", Button.class);
    target.ceeAccreditEmailPassword = Utils.findRequiredViewAsType(source, R.id.cee_accredit_email_password, "field 'ceeAccreditEmailPassword'", ContainsEmojiEditText.class);
    target.btnAccreditEmailSubmit = Utils.findRequiredViewAsType(source, R.id.btn_accredit_email_submit, "field 'btnAccreditEmailSubmit'", Button.class);
    target.llAccreditEmail = Utils.findRequiredViewAsType(source, R.id.ll_accredit_email, "field 'llAccreditEmail'", LinearLayout.class);
    target.rl_email = Utils.findRequiredViewAsType(source, R.id.rl_bang_email, "field 'rl_email'", RelativeLayout.class);
    target.ib_email = Utils.findRequiredViewAsType(source, R.id.ib_bang_email, "field 'ib_email'", ImageButton.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ib_back = null;
    target.tv_title = null;
    target.tv_ok = null;
    target.ceeAccreditEmailEmail = null;
    target.ceeAccreditEmailYzm = null;
    target.btnAccreditEmailSend = null;
    target.ceeAccreditEmailPassword = null;
    target.btnAccreditEmailSubmit = null;
    target.llAccreditEmail = null;
    target.rl_email = null;
    target.ib_email = null;

    // Cleared last so the next call hits the check above.
    this.target = null;
  }
}
