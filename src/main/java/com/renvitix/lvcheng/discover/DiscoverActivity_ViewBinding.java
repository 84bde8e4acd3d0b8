/*
 * Wires DiscoverActivity to its layout. The constructor finds each annotated view in source,
 * assigns it to the activity's package-visible field, and attaches a debouncing listener that
 * forwards clicks on five views to target.onClick. It keeps its own references to those five
 * clickable views so unbind can detach the listeners, then clears every field it set and drops the
 * target. ButterKnife.bind creates it, and unbind may run once per instance.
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

public class DiscoverActivity_ViewBinding<T extends DiscoverActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * These five references exist only so unbind can detach the listeners. For iv_guide_tool it is
   * the sole reference, as the activity declares no field for it.
   */
  private View rlDiscoverStrategyView;
  private View rlDiscoverRadioView;
  private View rlDiscoverToolView;
  private View rlCityDiscoverView;
  private View ivGuideToolView;

  @UiThread
  public DiscoverActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the id is absent from source or the view is not of the
    // given class. The quoted text names the field in that message.
    target.llDiscover = Utils.findRequiredViewAsType(source, R.id.ll_discover, "field 'llDiscover'", LinearLayout.class);
    target.tvStrategyDiscover = Utils.findRequiredViewAsType(source, R.id.tv_strategy_discover, "field 'tvStrategyDiscover'", TextView.class);
    target.ivStrategyDiscover = Utils.findRequiredViewAsType(source, R.id.iv_strategy_discover, "field 'ivStrategyDiscover'", ImageView.class);
    target.tvRadioDiscover = Utils.findRequiredViewAsType(source, R.id.tv_radio_discover, "field 'tvRadioDiscover'", TextView.class);
    target.ivRadioDiscover = Utils.findRequiredViewAsType(source, R.id.iv_radio_discover, "field 'ivRadioDiscover'", ImageView.class);
    target.tvToolDiscover = Utils.findRequiredViewAsType(source, R.id.tv_tool_discover, "field 'tvToolDiscover'", TextView.class);
    target.ivToolDiscover = Utils.findRequiredViewAsType(source, R.id.iv_tool_discover, "field 'ivToolDiscover'", ImageView.class);
    // Clickable fields take two steps: findRequiredView gets the view for the listener, then
    // castView checks the type before the field is assigned.
    view = Utils.findRequiredView(source, R.id.rl_discover_strategy, "field 'rlDiscoverStrategy' and method 'onClick'");
    target.rlDiscoverStrategy = Utils.castView(view, R.id.rl_discover_strategy, "field 'rlDiscoverStrategy'", RelativeLayout.class);
    rlDiscoverStrategyView = view;
    // The debouncing listener drops further clicks that arrive before its pending re-enable runs
    // on the main thread, so a double tap reaches onClick once.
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
    // Bound for its click only, so nothing is assigned to target here.
    view = Utils.findRequiredView(source, R.id.iv_guide_tool, "method 'onClick'");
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
    // A second unbind call finds target null and throws instead of touching already cleared
    // fields.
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

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable through them.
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

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
