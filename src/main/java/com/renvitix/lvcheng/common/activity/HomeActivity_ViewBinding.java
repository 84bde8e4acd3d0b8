/*
 * Binds five HomeActivity view fields to views found by id in a source view, and clears them again
 * on unbind. The constructor assigns all five, and unbind sets the same fields and its own target
 * to null.
 */
package com.renvitix.lvcheng.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;

import info.abdolahi.CircularMusicProgressBar;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name identifies the field in that error.
    target.rlHome = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
    target.cmp_play = Utils.findRequiredViewAsType(source, R.id.cmp_plogress, "field 'cmp_play'", CircularMusicProgressBar.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.home1 = Utils.findRequiredViewAsType(source, R.id.iv_home1, "field 'home1'", ImageView.class);
    target.home2 = Utils.findRequiredViewAsType(source, R.id.iv_home2, "field 'home2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlHome = null;
    target.cmp_play = null;
    target.iv_play = null;
    target.home1 = null;
    target.home2 = null;

    this.target = null;
  }
}
