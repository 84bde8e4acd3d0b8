/*
 * Connects a CouponSpotActivity's spot grid, selected-count text, maximum-count text and title
 * confirm icon to their layout ids. Each lookup throws if its view is absent or of another type,
 * so the layout must provide all four. unbind nulls these fields and then the target.
 */
package com.renvitix.lvcheng.mine.myasset.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CouponSpotActivity_ViewBinding<T extends CouponSpotActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CouponSpotActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rcyViewSelectSpot = Utils.findRequiredViewAsType(source, R.id.rcy_view_select_spot, "field 'rcyViewSelectSpot'", XRecyclerView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.tv_maxNum = Utils.findRequiredViewAsType(source, R.id.tv_maxNum, "field 'tv_maxNum'", TextView.class);
    target.ivShareTitleWeb = Utils.findRequiredViewAsType(source, R.id.iv_share_title_web, "field 'ivShareTitleWeb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcyViewSelectSpot = null;
    target.tvSelectNum = null;
    target.tv_maxNum = null;
    target.ivShareTitleWeb = null;

    // Nulling the target last makes a second unbind throw IllegalStateException rather than run
    // again.
    this.target = null;
  }
}
