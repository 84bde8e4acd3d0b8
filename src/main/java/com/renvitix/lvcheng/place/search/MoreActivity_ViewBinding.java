/*
 * Binds the activity's title text, XRecyclerView and root layout to their view ids, and nulls them
 * on unbind. findRequiredViewAsType fails at bind time if a view is missing or of the wrong type.
 * After unbind the target is cleared, so a second unbind throws IllegalStateException.
 */
package com.renvitix.lvcheng.place.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MoreActivity_ViewBinding<T extends MoreActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    // Checked against XRecyclerView, so a plain RecyclerView under this id fails at bind time.
    target.xreMorePlace = Utils.findRequiredViewAsType(source, R.id.xre_more_place, "field 'xreMorePlace'", XRecyclerView.class);
    target.rlDiscover = Utils.findRequiredViewAsType(source, R.id.rl_discover, "field 'rlDiscover'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, which is reported rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRightTitle = null;
    target.xreMorePlace = null;
    target.rlDiscover = null;

    // Clearing the target lets the activity be collected after unbinding.
    this.target = null;
  }
}
