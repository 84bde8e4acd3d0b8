/*
 * Links MustActivity's four view fields to views looked up by id under the given root view, and
 * fails when a view is missing or has the wrong type. unbind nulls those fields again and may run
 * only once for each binding.
 */
package com.renvitix.lvcheng.discover.strategy.must;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MustActivity_ViewBinding<T extends MustActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MustActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivShareTitleWeb = Utils.findRequiredViewAsType(source, R.id.iv_share_title_web, "field 'ivShareTitleWeb'", ImageView.class);
    target.xreMustDiscover = Utils.findRequiredViewAsType(source, R.id.xre_must_discover, "field 'xreMustDiscover'", XRecyclerView.class);
    target.rlDiscover = Utils.findRequiredViewAsType(source, R.id.rl_discover, "field 'rlDiscover'", RelativeLayout.class);
    target.ivMustNo = Utils.findRequiredViewAsType(source, R.id.iv_must_no, "field 'ivMustNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivShareTitleWeb = null;
    target.xreMustDiscover = null;
    target.rlDiscover = null;
    target.ivMustNo = null;

    // Releases the activity so this binding no longer holds it.
    this.target = null;
  }
}
