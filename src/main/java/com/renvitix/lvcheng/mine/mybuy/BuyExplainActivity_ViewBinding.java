/*
 * Fills BuyExplainActivity's two annotated view fields by id from the given root view, and fails
 * if a view is missing or has the wrong type. unbind sets those fields and the stored target to
 * null. A second call to unbind throws IllegalStateException, so it must run only once.
 */
package com.renvitix.lvcheng.mine.mybuy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BuyExplainActivity_ViewBinding<T extends BuyExplainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BuyExplainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.xreViewExplain = Utils.findRequiredViewAsType(source, R.id.xre_view_explain, "field 'xreViewExplain'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRightTitle = null;
    target.xreViewExplain = null;

    this.target = null;
  }

}
