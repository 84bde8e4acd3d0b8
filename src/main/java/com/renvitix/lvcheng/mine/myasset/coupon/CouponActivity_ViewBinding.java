/*
 * Binds the coupon screen's views to fields of a CouponActivity and clears them again. The
 * constructor looks up each id under the source view and stores it in the matching field of the
 * target. unbind later nulls those fields and then drops the target, so it must run after
 * construction and only once.
 */
package com.renvitix.lvcheng.mine.myasset.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;

public class CouponActivity_ViewBinding<T extends CouponActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CouponActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has another type, so the layout must contain all seven ids.
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.btnQuery = Utils.findRequiredViewAsType(source, R.id.btn_query, "field 'btnQuery'", Button.class);
    target.couponCodeEdt = Utils.findRequiredViewAsType(source, R.id.coupon_code_edt, "field 'couponCodeEdt'", ContainsEmojiEditText.class);
    target.btnOkCoupon = Utils.findRequiredViewAsType(source, R.id.btn_ok_coupon, "field 'btnOkCoupon'", Button.class);
    target.tvQueryCoupon = Utils.findRequiredViewAsType(source, R.id.tv_query_coupon, "field 'tvQueryCoupon'", TextView.class);
    target.btnQueryCoupon = Utils.findRequiredViewAsType(source, R.id.btn_query_coupon, "field 'btnQueryCoupon'", Button.class);
    // vline is kept as a plain View, so only its presence is checked, not its type.
    target.vline = Utils.findRequiredView(source, R.id.v_line, "field 'vline'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRightTitle = null;
    target.btnQuery = null;
    target.couponCodeEdt = null;
    target.btnOkCoupon = null;
    target.tvQueryCoupon = null;
    target.btnQueryCoupon = null;
    target.vline = null;

    this.target = null;
  }
}
