/*
 * Wires ToolsActivity to its layout. The constructor looks up each bound id in source, assigns the
 * view to the activity's field, and gives five clickable views a debouncing listener that forwards
 * to target.onClick. Unlike the discover binding, iv_guide_tool is also stored in the activity's
 * ivGuideTool field, and unbind clears it. References to the five clickable views are kept here so
 * unbind can detach their listeners after nulling the fields and the target.
 */
package com.renvitix.lvcheng.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;

public class ToolsActivity_ViewBinding<T extends ToolsActivity> implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and uses that as its already-cleared marker.
   */
  protected T target;

  private View rlDiscoverStrategyView;
  private View rlDiscoverRadioView;
  private View rlDiscoverToolView;
  private View rlCityDiscoverView;
  /**
   * Kept even though the activity also holds this view, because unbind nulls the activity field
   * before detaching listeners.
   */
  private View ivGuideToolView;

  @UiThread
  public ToolsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with IllegalStateException naming the quoted field when the id is missing from source
    // or has another view type.
    target.llDiscover = Utils.findRequiredViewAsType(source, R.id.ll_discover, "field 'llDiscover'", LinearLayout.class);
    target.tvStrategyDiscover = Utils.findRequiredViewAsType(source, R.id.tv_strategy_discover, "field 'tvStrategyDiscover'", TextView.class);
    target.ivStrategyDiscover = Utils.findRequiredViewAsType(source, R.id.iv_strategy_discover, "field 'ivStrategyDiscover'", ImageView.class);
    target.tvRadioDiscover = Utils.findRequiredViewAsType(source, R.id.tv_radio_discover, "field 'tvRadioDiscover'", TextView.class);
    target.ivRadioDiscover = Utils.findRequiredViewAsType(source, R.id.iv_radio_discover, "field 'ivRadioDiscover'", ImageView.class);
    target.tvToolDiscover = Utils.findRequiredViewAsType(source, R.id.tv_tool_discover, "field 'tvToolDiscover'", TextView.class);
    target.ivToolDiscover = Utils.findRequiredViewAsType(source, R.id.iv_tool_discover, "field 'ivToolDiscover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_discover_strategy, "field 'rlDiscoverStrategy' and method 'onClick'");
    target.rlDiscoverStrategy = Utils.castView(view, R.id.rl_discover_strategy, "field 'rlDiscoverStrategy'", RelativeLayout.class);
    rlDiscoverStrategyView = view;
    // The debouncing listener ignores clicks that come before its main-thread re-enable, so one
    // rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_discover_radio, "field 'rlDiscoverRadio' and method 'onClick'");
    target.rlDiscoverRadio = Utils.castView(view, R.id.rl_discover_radio, "field 'rlDiscoverRadio'", RelativeLayout.class);
    rlDiscoverRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_discover_tool, "field 'rlDiscoverTool' and method 'onClick'");
    target.rlDiscoverTool = Utils.castView(view, R.id.rl_discover_tool, "field 'rlDiscoverTool'", RelativeLayout.class);
    rlDiscoverToolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_city_discover, "field 'rlCityDiscover' and method 'onClick'");
    target.rlCityDiscover = Utils.castView(view, R.id.rl_city_discover, "field 'rlCityDiscover'", RelativeLayout.class);
    rlCityDiscoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCityNameDiscover = Utils.findRequiredViewAsType(source, R.id.tv_cityName_discover, "field 'tvCityNameDiscover'", TextView.class);
    // Same find, cast and listen sequence as the rows above. The assigned field is the view
    // ToolsActivity hides in onCreate and after the guide click.
    view = Utils.findRequiredView(source, R.id.iv_guide_tool, "field 'ivGuideTool' and method 'onClick'");
    target.ivGuideTool = Utils.castView(view, R.id.iv_guide_tool, "field 'ivGuideTool'", ImageView.class);
    ivGuideToolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards repeat calls: a second unbind throws rather than dereferencing the nulled views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llDiscover = null;
    target.tvStrategyDiscover = null;
    target.ivStrategyDiscover = null;
    target.tvRadioDiscover = null;
    target.ivRadioDiscover = null;
    target.tvToolDiscover = null;
    target.ivToolDiscover = null;
    target.rlDiscoverStrategy = null;
    target.rlDiscoverRadio = null;
    target.rlDiscoverTool = null;
    target.rlCityDiscover = null;
    target.tvCityNameDiscover = null;
    // Nulled together with the other fields so the binding leaves no view references on the
    // activity.
    target.ivGuideTool = null;

    // Detaching the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity through them.
    rlDiscoverStrategyView.setOnClickListener(null);
    rlDiscoverStrategyView = null;
    rlDiscoverRadioView.setOnClickListener(null);
    rlDiscoverRadioView = null;
    rlDiscoverToolView.setOnClickListener(null);
    rlDiscoverToolView = null;
    rlCityDiscoverView.setOnClickListener(null);
    rlCityDiscoverView = null;
    ivGuideToolView.setOnClickListener(null);
    ivGuideToolView = null;

    // Set last; from here any further unbind call hits the guard at the top.
    this.target = null;
  }
}
