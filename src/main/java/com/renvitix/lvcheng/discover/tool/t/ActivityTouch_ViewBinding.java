/*
 * Binds two required views from an inflated layout into fields of an ActivityTouch target and
 * later clears them. The constructor must run on the UI thread before those fields are read.
 * unbind may run only once.
 */
package com.renvitix.lvcheng.discover.tool.t;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;

public class ActivityTouch_ViewBinding<T extends ActivityTouch> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityTouch_ViewBinding(T target, View source) {
    this.target = target;

    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.llT = Utils.findRequiredViewAsType(source, R.id.ll_t, "field 'llT'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRightTitle = null;
    target.llT = null;

    this.target = null;
  }
}
