/*
 * Binds five views of the download screen, by id from the given root view, into the activity's
 * fields, each one required and type-checked by Butter Knife's findRequiredViewAsType. unbind
 * nulls those fields and drops the reference to the activity, so the binding can be cleared once.
 */
package com.renvitix.lvcheng.mine.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;

public class MyDownloadActivity_ViewBinding<T extends MyDownloadActivity> implements Unbinder {
  protected T target;



  @UiThread
  public MyDownloadActivity_ViewBinding(T target, View source) {
    this.target = target;
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back_title_web, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_name_title_web, "field 'tv_title'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tv_ok'", TextView.class);
    target.lv_mydownload = Utils.findRequiredViewAsType(source, R.id.lv_mydownload, "field 'lv_mydownload'", ListView.class);
    target.ll_mydownload = Utils.findRequiredViewAsType(source, R.id.ll_mydownload, "field 'll_mydownload'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.tv_title = null;
    target.tv_ok = null;
    target.lv_mydownload = null;
    target.ll_mydownload = null;

    // Clearing target is what marks the binding as released.
    this.target = null;
  }
}
