/*
 * Connects SettingActivity's @BindView fields to the views of its layout. ButterKnife.bind in
 * SettingActivity.onCreate builds this object, and the constructor finds each view by id in the
 * source view and stores it in the matching activity field. unbind later clears those fields and
 * the stored activity.
 */
package com.renvitix.lvcheng.mine.setting;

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

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type; the quoted field name is used in that error message.
    target.ivShareTitleWeb = Utils.findRequiredViewAsType(source, R.id.iv_share_title_web, "field 'ivShareTitleWeb'", ImageView.class);
    target.iv_switch = Utils.findRequiredViewAsType(source, R.id.iv_switch_setting, "field 'iv_switch'", ImageView.class);
    target.rlDialectSelectSetting = Utils.findRequiredViewAsType(source, R.id.rl_dialect_select_setting, "field 'rlDialectSelectSetting'", RelativeLayout.class);
    target.rlClearFileSetting = Utils.findRequiredViewAsType(source, R.id.rl_clear_file_setting, "field 'rlClearFileSetting'", RelativeLayout.class);
    target.rlOpinionSetting = Utils.findRequiredViewAsType(source, R.id.rl_opinion_setting, "field 'rlOpinionSetting'", RelativeLayout.class);
    target.rlAboutSetting = Utils.findRequiredViewAsType(source, R.id.rl_about_setting, "field 'rlAboutSetting'", RelativeLayout.class);
    target.rlScoreSetting = Utils.findRequiredViewAsType(source, R.id.rl_score_setting, "field 'rlScoreSetting'", RelativeLayout.class);
    target.rlRecommendSetting = Utils.findRequiredViewAsType(source, R.id.rl_recommend_setting, "field 'rlRecommendSetting'", RelativeLayout.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cacheSize_setting, "field 'tvCacheSize'", TextView.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    target.tvDialectText = Utils.findRequiredViewAsType(source, R.id.tv_dialect_text, "field 'tvDialectText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast rather than silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivShareTitleWeb = null;
    target.iv_switch = null;
    target.rlDialectSelectSetting = null;
    target.rlClearFileSetting = null;
    target.rlOpinionSetting = null;
    target.rlAboutSetting = null;
    target.rlScoreSetting = null;
    target.rlRecommendSetting = null;
    target.tvCacheSize = null;
    target.llSetting = null;
    target.tvDialectText = null;

    // Dropping the reference lets the activity be collected and marks these bindings as cleared.
    this.target = null;
  }
}
