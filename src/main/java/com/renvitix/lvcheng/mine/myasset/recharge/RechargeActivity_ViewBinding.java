/*
 * Assigns the activity's view fields from the views with matching ids under the given root, and
 * clears them again in unbind. It must be built after the layout is in place, because each
 * required lookup fails when the id is missing or its view has a different type. The quoted field
 * name is used only in that failure message. unbind works once; a second call throws.
 */
package com.renvitix.lvcheng.mine.myasset.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.view.MyListView;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RechargeActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind can clear the same fields later.
    this.target = target;

    // Each line needs the id to be present in source with the stated class. MyListView is checked
    // the same way as the platform widgets.
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvGoldBalance = Utils.findRequiredViewAsType(source, R.id.tv_gold_balance, "field 'tvGoldBalance'", TextView.class);
    target.xrvRecharge = Utils.findRequiredViewAsType(source, R.id.xrv_recharge, "field 'xrvRecharge'", MyListView.class);
    target.ivAgreementSelect = Utils.findRequiredViewAsType(source, R.id.iv_agreement_select, "field 'ivAgreementSelect'", ImageView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    target.btnNextRecharge = Utils.findRequiredViewAsType(source, R.id.btn_next_recharge, "field 'btnNextRecharge'", Button.class);
    target.llRecharge = Utils.findRequiredViewAsType(source, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
    target.btnCoupon = Utils.findRequiredViewAsType(source, R.id.btn_coupon, "field 'btnCoupon'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. The call then throws IllegalStateException instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the views held by the activity.
    target.tvRightTitle = null;
    target.tvUsername = null;
    target.tvGoldBalance = null;
    target.xrvRecharge = null;
    target.ivAgreementSelect = null;
    target.tvAgreement = null;
    target.llAgreement = null;
    target.btnNextRecharge = null;
    target.llRecharge = null;
    target.btnCoupon = null;

    // Dropping the reference is what marks this binding as cleared for the check above.
    this.target = null;
  }
}
