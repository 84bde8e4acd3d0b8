/*
 * Binds StrategyDetailActivity's view fields. The constructor looks up each id in source and
 * assigns it to the matching field of target, failing when a view is missing or has the wrong
 * type. unbind sets every field back to null and drops target.
 */
package com.renvitix.lvcheng.discover.strategy.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.renvitix.lvcheng.R;

public class StrategyDetailActivity_ViewBinding<T extends StrategyDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StrategyDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is not found or the view
    // cannot be cast to the given class.
    target.mvStrategyMap = Utils.findRequiredViewAsType(source, R.id.mv_strategy_map, "field 'mvStrategyMap'", MapView.class);
    target.ivStrategyMapBack = Utils.findRequiredViewAsType(source, R.id.iv_strategy_map_back, "field 'ivStrategyMapBack'", ImageView.class);
    target.llStrategyMapBottom = Utils.findRequiredViewAsType(source, R.id.ll_strategy_map_bottom, "field 'llStrategyMapBottom'", LinearLayout.class);
    target.ivMapMarkerImg = Utils.findRequiredViewAsType(source, R.id.iv_map_marker_img, "field 'ivMapMarkerImg'", ImageView.class);
    target.tvMapMarkerTitle = Utils.findRequiredViewAsType(source, R.id.tv_map_marker_title, "field 'tvMapMarkerTitle'", TextView.class);
    target.tvMapMarkerDesc = Utils.findRequiredViewAsType(source, R.id.tv_map_marker_desc, "field 'tvMapMarkerDesc'", TextView.class);
    target.ivMapMarkerGps = Utils.findRequiredViewAsType(source, R.id.iv_map_marker_gps, "field 'ivMapMarkerGps'", ImageView.class);
    target.llPopupMap = Utils.findRequiredViewAsType(source, R.id.ll_popup_map, "field 'llPopupMap'", LinearLayout.class);
    target.rlStrategyMapPopup = Utils.findRequiredViewAsType(source, R.id.rl_strategy_map_popup, "field 'rlStrategyMapPopup'", RelativeLayout.class);
    target.currentSpot = Utils.findRequiredViewAsType(source, R.id.current_spot, "field 'currentSpot'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mvStrategyMap = null;
    target.ivStrategyMapBack = null;
    target.llStrategyMapBottom = null;
    target.ivMapMarkerImg = null;
    target.tvMapMarkerTitle = null;
    target.tvMapMarkerDesc = null;
    target.ivMapMarkerGps = null;
    target.llPopupMap = null;
    target.rlStrategyMapPopup = null;
    target.currentSpot = null;

    // Clearing target is what makes a later unbind call fail.
    this.target = null;
  }
}
