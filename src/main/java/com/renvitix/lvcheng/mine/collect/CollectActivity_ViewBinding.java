/*
 * Assigns the activity's view fields from the inflated layout and clears them again on unbind, one
 * lookup per annotated field in CollectActivity. Each lookup uses findRequiredViewAsType, which
 * throws with the field name in the message if the id is missing or the view has another class, so
 * a layout change shows up at bind time rather than as a later null.
 */
package com.renvitix.lvcheng.mine.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CollectActivity_ViewBinding<T extends CollectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CollectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.tv_spot = Utils.findRequiredViewAsType(source, R.id.tv_collect_spot, "field 'tv_spot'", TextView.class);
    target.tv_food = Utils.findRequiredViewAsType(source, R.id.tv_collect_food, "field 'tv_food'", TextView.class);
    target.tv_zhusu = Utils.findRequiredViewAsType(source, R.id.tv_collect_zhusu, "field 'tv_zhusu'", TextView.class);
    target.tv_shopping = Utils.findRequiredViewAsType(source, R.id.tv_collect_shopping, "field 'tv_shopping'", TextView.class);
    target.tv_yule = Utils.findRequiredViewAsType(source, R.id.tv_collect_yule, "field 'tv_yule'", TextView.class);
    target.riv_collect = Utils.findRequiredViewAsType(source, R.id.rlv_collect, "field 'riv_collect'", XRecyclerView.class);
    target.rlCollect = Utils.findRequiredViewAsType(source, R.id.rl_collect, "field 'rlCollect'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be released while the activity object itself is still
    // referenced.
    target.tvRightTitle = null;
    target.tv_spot = null;
    target.tv_food = null;
    target.tv_zhusu = null;
    target.tv_shopping = null;
    target.tv_yule = null;
    target.riv_collect = null;
    target.rlCollect = null;

    this.target = null;
  }
}
