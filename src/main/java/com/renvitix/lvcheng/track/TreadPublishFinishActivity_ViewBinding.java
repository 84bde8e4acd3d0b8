/*
 * Binds the two template-selection rows of TreadPublishFinishActivity. The constructor looks up
 * each id in the root view and assigns the activity's fields, failing if a view is missing or has
 * another type. unbind clears the fields again. ButterKnife.bind(this) in the activity's onCreate
 * creates this binding.
 */
package com.renvitix.lvcheng.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;

public class TreadPublishFinishActivity_ViewBinding<T extends TreadPublishFinishActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TreadPublishFinishActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.llSelectHook1 = Utils.findRequiredViewAsType(source, R.id.ll_select_hook1, "field 'llSelectHook1'", LinearLayout.class);
    target.llSelectHook2 = Utils.findRequiredViewAsType(source, R.id.ll_select_hook2, "field 'llSelectHook2'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llSelectHook1 = null;
    target.llSelectHook2 = null;

    this.target = null;
  }
}
