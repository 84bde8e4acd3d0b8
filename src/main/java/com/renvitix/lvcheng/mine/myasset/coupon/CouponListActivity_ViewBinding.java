/*
 * Attaches the record list and the right-hand title view of a CouponListActivity by id, and throws
 * if either is missing or of another type. unbind nulls both fields and the target, and a second
 * unbind throws IllegalStateException.
 */
package com.renvitix.lvcheng.mine.myasset.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CouponListActivity_ViewBinding<T extends CouponListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CouponListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recycleCoupon = Utils.findRequiredViewAsType(source, R.id.recycle_coupon, "field 'recycleCoupon'", XRecyclerView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleCoupon = null;
    target.tvRightTitle = null;

    // Clearing the target last is what lets a repeated unbind be detected.
    this.target = null;
  }
}
