/*
 * Fills BuyListActivity's share icon and grid fields by id from the given root view, and fails if
 * a view is missing or has the wrong type. unbind sets both fields and the stored target to null.
 * Calling unbind a second time throws IllegalStateException, so it must run only once.
 */
package com.renvitix.lvcheng.mine.mybuy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BuyListActivity_ViewBinding<T extends BuyListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BuyListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivShareTitleWeb = Utils.findRequiredViewAsType(source, R.id.iv_share_title_web, "field 'ivShareTitleWeb'", ImageView.class);
    target.xreBuyListMine = Utils.findRequiredViewAsType(source, R.id.xre_buy_list_mine, "field 'xreBuyListMine'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivShareTitleWeb = null;
    target.xreBuyListMine = null;

    this.target = null;
  }

}
