/*
 * Looks up the track guide and back-title image views in the source view and assigns them to
 * MyFootPrintTwoActivity's fields, failing if either is missing. unbind sets both fields back to
 * null and drops the target, so a second unbind throws.
 */
package com.renvitix.lvcheng.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;

public class MyFootPrintTwoActivity_ViewBinding<T extends MyFootPrintTwoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyFootPrintTwoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivTrackGuide = Utils.findRequiredViewAsType(source, R.id.iv_track_guide, "field 'ivTrackGuide'", ImageView.class);
    target.ivBackTitle = Utils.findRequiredViewAsType(source, R.id.iv_back_title_footprint, "field 'ivBackTitle'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTrackGuide = null;
    target.ivBackTitle = null;

    this.target = null;
  }
}
