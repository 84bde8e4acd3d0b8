package com.renvitix.lvcheng.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.view.ProgressWebView;

/**
 * Binds twelve WebActivity view fields, among them the progress web view, title bar parts and the
 * pay panels, to views found by id in a source view. The constructor looks up and assigns each
 * field, and unbind sets the same fields and its own target reference to null, so the activity
 * stops holding those views.
 */
public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view is not of the requested class; the
    // quoted field string names the field in that error.
    target.ivShareTitleWeb = Utils.findRequiredViewAsType(source, R.id.iv_share_title_web, "field 'ivShareTitleWeb'", ImageView.class);
    target.pWebview = Utils.findRequiredViewAsType(source, R.id.web_activity, "field 'pWebview'", ProgressWebView.class);
    target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
    target.ivShareTitleMap = Utils.findRequiredViewAsType(source, R.id.iv_share_title_map, "field 'ivShareTitleMap'", ImageView.class);
    target.tvZhujie = Utils.findRequiredViewAsType(source, R.id.tv_zhujie, "field 'tvZhujie'", TextView.class);
    target.ivBackTitleWeb = Utils.findRequiredViewAsType(source, R.id.iv_back_title_web, "field 'ivBackTitleWeb'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvNameTitleWeb = Utils.findRequiredViewAsType(source, R.id.tv_name_title_web, "field 'tvNameTitleWeb'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.rlWxPay = Utils.findRequiredViewAsType(source, R.id.rl_wx_pay, "field 'rlWxPay'", RelativeLayout.class);
    target.rlZfbPay = Utils.findRequiredViewAsType(source, R.id.rl_zfb_pay, "field 'rlZfbPay'", RelativeLayout.class);
    target.rlPay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rlPay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a repeated call throws instead of clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivShareTitleWeb = null;
    target.pWebview = null;
    target.llWeb = null;
    target.ivShareTitleMap = null;
    target.tvZhujie = null;
    target.ivBackTitleWeb = null;
    target.ivClose = null;
    target.tvNameTitleWeb = null;
    target.cardView = null;
    target.rlWxPay = null;
    target.rlZfbPay = null;
    target.rlPay = null;

    // Cleared last, after the fields are nulled through the local copy, which is what makes the
    // guard above catch a second call.
    this.target = null;
  }
}
