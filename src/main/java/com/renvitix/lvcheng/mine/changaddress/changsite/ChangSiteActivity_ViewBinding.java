/*
 * Looks up each annotated view of ChangSiteActivity by id in the given root view and assigns it to
 * the matching field, then clears those fields again on unbind. The constructor must run after the
 * layout is set, and unbind may be called only once per binding.
 */
package com.renvitix.lvcheng.mine.changaddress.changsite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.view.CustomListView;

public class ChangSiteActivity_ViewBinding<T extends ChangSiteActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangSiteActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is absent or the view
    // has another type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back_title_web, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_name_title_web, "field 'tv_title'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tv_ok'", TextView.class);
    target.clv_site = Utils.findRequiredViewAsType(source, R.id.clv_chang_site, "field 'clv_site'", CustomListView.class);
    target.ll_site = Utils.findRequiredViewAsType(source, R.id.ll_changsite, "field 'll_site'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.tv_title = null;
    target.tv_ok = null;
    target.clv_site = null;
    target.ll_site = null;

    this.target = null;
  }
}
