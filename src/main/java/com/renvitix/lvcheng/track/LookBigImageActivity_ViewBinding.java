/*
 * Wires LookBigImageActivity's three annotated view fields by looking each id up in the source
 * view and casting it to the declared type; findRequiredViewAsType throws if a view is missing.
 * unbind clears those fields, and calling it a second time throws IllegalStateException.
 */
package com.renvitix.lvcheng.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.track.view.TouchImageView;

public class LookBigImageActivity_ViewBinding<T extends LookBigImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LookBigImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.touchImageBig = Utils.findRequiredViewAsType(source, R.id.touch_image_big, "field 'touchImageBig'", TouchImageView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.llBigImg = Utils.findRequiredViewAsType(source, R.id.ll_big_img, "field 'llBigImg'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the reference is cleared at the end to release the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.touchImageBig = null;
    target.tvRightTitle = null;
    target.llBigImg = null;

    this.target = null;
  }
}
