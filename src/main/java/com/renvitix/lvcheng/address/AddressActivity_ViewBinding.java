/*
 * Binds three views of AddressActivity for ButterKnife. The constructor finds each id in the
 * source view, checks its type and stores it in the target's field, failing if one is missing.
 * unbind sets those fields and the target reference to null.
 */
package com.renvitix.lvcheng.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;

public class AddressActivity_ViewBinding<T extends AddressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ib_bak = Utils.findRequiredViewAsType(source, R.id.iv_back_title_web, "field 'ib_bak'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_name_title_web, "field 'tv_title'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tv_ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ib_bak = null;
    target.tv_title = null;
    target.tv_ok = null;

    this.target = null;
  }
}
