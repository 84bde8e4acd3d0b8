/*
 * Links each view field of AccreditActivity to its view in the given layout by id, and clears
 * those links again. The constructor looks up every id with Utils.findRequiredViewAsType, which
 * fails when a view is missing or has the wrong type and names the field in its message. unbind
 * sets the same twenty fields and the stored target to null.
 */
package com.renvitix.lvcheng.mine.accredit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;

/**
 * T lets a subclass of AccreditActivity reuse these bindings; target is kept only until unbind.
 */
public class AccreditActivity_ViewBinding<T extends AccreditActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread once the layout exists, because each id is searched for in source;
   * AccreditActivity reaches this through ButterKnife.bind right after setContentView.
   */
  @UiThread
  public AccreditActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field, so a failed lookup reports which binding broke.
    target.ib_back = Utils.findRequiredViewAsType(source, R.id.iv_back_title_web, "field 'ib_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_name_title_web, "field 'tv_title'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tv_ok'", TextView.class);
    target.tvAccredChangPhone = Utils.findRequiredViewAsType(source, R.id.tv_accred_chang_phone, "field 'tvAccredChangPhone'", TextView.class);
    target.tvAccredPhone = Utils.findRequiredViewAsType(source, R.id.tv_accred_phone, "field 'tvAccredPhone'", TextView.class);
    target.rlAccreditPhone = Utils.findRequiredViewAsType(source, R.id.rl_accredit_phone, "field 'rlAccreditPhone'", RelativeLayout.class);
    target.tvAccredChangEmail = Utils.findRequiredViewAsType(source, R.id.tv_accred_chang_email, "field 'tvAccredChangEmail'", TextView.class);
    target.tvAccredEmail = Utils.findRequiredViewAsType(source, R.id.tv_accred_email, "field 'tvAccredEmail'", TextView.class);
    target.rlAccreditEmail = Utils.findRequiredViewAsType(source, R.id.rl_accredit_email, "field 'rlAccreditEmail'", RelativeLayout.class);
    target.tvAccredChangWeixin = Utils.findRequiredViewAsType(source, R.id.tv_accred_chang_weixin, "field 'tvAccredChangWeixin'", TextView.class);
    target.tvAccredWeixin = Utils.findRequiredViewAsType(source, R.id.tv_accred_weixin, "field 'tvAccredWeixin'", TextView.class);
    target.rlAccreditWeixin = Utils.findRequiredViewAsType(source, R.id.rl_accredit_weixin, "field 'rlAccreditWeixin'", RelativeLayout.class);
    target.tvAccredChangWeibo = Utils.findRequiredViewAsType(source, R.id.tv_accred_chang_weibo, "field 'tvAccredChangWeibo'", TextView.class);
    target.tvAccredWeibo = Utils.findRequiredViewAsType(source, R.id.tv_accred_weibo, "field 'tvAccredWeibo'", TextView.class);
    target.rlAccreditWeibo = Utils.findRequiredViewAsType(source, R.id.rl_accredit_weibo, "field 'rlAccreditWeibo'", RelativeLayout.class);
    target.llAccredit = Utils.findRequiredViewAsType(source, R.id.ll_accredit, "field 'llAccredit'", LinearLayout.class);
    target.tvAccredPhoneStada = Utils.findRequiredViewAsType(source, R.id.tv_accred_phone_stada, "field 'tvAccredPhoneStada'", TextView.class);
    target.tvAccredEmailStada = Utils.findRequiredViewAsType(source, R.id.tv_accred_email_stada, "field 'tvAccredEmailStada'", TextView.class);
    target.tvAccredWeixinStada = Utils.findRequiredViewAsType(source, R.id.tv_accred_weixin_stada, "field 'tvAccredWeixinStada'", TextView.class);
    target.tvAccredWeiboStada = Utils.findRequiredViewAsType(source, R.id.tv_accred_weibo_stada, "field 'tvAccredWeiboStada'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail the check above.
    this.target = null;

    // After this, the activity holds no references to views of this layout, and code that reads
    // these fields sees null.
    target.ib_back = null;
    target.tv_title = null;
    target.tv_ok = null;
    target.tvAccredChangPhone = null;
    target.tvAccredPhone = null;
    target.rlAccreditPhone = null;
    target.tvAccredChangEmail = null;
    target.tvAccredEmail = null;
    target.rlAccreditEmail = null;
    target.tvAccredChangWeixin = null;
    target.tvAccredWeixin = null;
    target.rlAccreditWeixin = null;
    target.tvAccredChangWeibo = null;
    target.tvAccredWeibo = null;
    target.rlAccreditWeibo = null;
    target.llAccredit = null;
    target.tvAccredPhoneStada = null;
    target.tvAccredEmailStada = null;
    target.tvAccredWeixinStada = null;
    target.tvAccredWeiboStada = null;
  }
}
