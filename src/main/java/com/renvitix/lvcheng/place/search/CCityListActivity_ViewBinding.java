/*
 * Binds the activity's title text, root layout and city grid to their view ids, and clears them
 * again on unbind. findRequiredViewAsType fails at bind time if a view is absent or of the wrong
 * type. unbind nulls the fields and the target, so a second call throws IllegalStateException.
 */
package com.renvitix.lvcheng.place.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;

public class CCityListActivity_ViewBinding<T extends CCityListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CCityListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the view is missing.
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.rlCity = Utils.findRequiredViewAsType(source, R.id.rl_city, "field 'rlCity'", RelativeLayout.class);
    target.gvCityList = Utils.findRequiredViewAsType(source, R.id.gv_city_list, "field 'gvCityList'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; calling it twice is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRightTitle = null;
    target.rlCity = null;
    target.gvCityList = null;

    // Dropping the target reference lets the activity be collected once it is unbound.
    this.target = null;
  }
}
