/*
 * Connects DialectActivity's view fields to its layout: the constructor looks each view up by id
 * and assigns it, and unbind clears those fields again.
 */
package com.renvitix.lvcheng.mine.setting.dialect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;

public class DialectActivity_ViewBinding<T extends DialectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DialectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // is of another type.
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.lvDialect = Utils.findRequiredViewAsType(source, R.id.lv_dialect, "field 'lvDialect'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call is rejected, since the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRightTitle = null;
    target.lvDialect = null;
  }
}
