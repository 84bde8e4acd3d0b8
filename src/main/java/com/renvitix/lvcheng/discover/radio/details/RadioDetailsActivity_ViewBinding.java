/*
 * Wires the views of the radio details layout into a RadioDetailsActivity's fields, and later
 * clears them. The constructor looks up each view by resource id inside the source view and stores
 * it on the target, cast to the field's type. unbind nulls the same fields and drops the target.
 * The constructor must run before unbind, and unbind may run only once.
 */
package com.renvitix.lvcheng.discover.radio.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.view.StartPointSeekBar;

import info.abdolahi.CircularMusicProgressBar;

public class RadioDetailsActivity_ViewBinding<T extends RadioDetailsActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Must be called on the UI thread once the layout exists. Each lookup throws if its id is absent
   * from source or the view is not of the expected class, so a missing view fails here rather than
   * later as a null field.
   */
  @UiThread
  public RadioDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.llRadioDetails = Utils.findRequiredViewAsType(source, R.id.ll_radio_details, "field 'llRadioDetails'", RelativeLayout.class);
    // The fm_play field is bound to the view with id cmp_plogress, so the field name and the id
    // differ here.
    target.fm_play = Utils.findRequiredViewAsType(source, R.id.cmp_plogress, "field 'fm_play'", CircularMusicProgressBar.class);
    target.ivBackTitleWeb = Utils.findRequiredViewAsType(source, R.id.iv_back_title_web, "field 'ivBackTitleWeb'", ImageView.class);
    target.tvNameTitleWeb = Utils.findRequiredViewAsType(source, R.id.tv_name_title_web, "field 'tvNameTitleWeb'", TextView.class);
    target.ivShareTitleMap = Utils.findRequiredViewAsType(source, R.id.iv_share_title_map, "field 'ivShareTitleMap'", ImageView.class);
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.ivShareTitleWeb = Utils.findRequiredViewAsType(source, R.id.iv_share_title_web, "field 'ivShareTitleWeb'", ImageView.class);
    target.ivImgDetailsRadio = Utils.findRequiredViewAsType(source, R.id.iv_img_details_radio, "field 'ivImgDetailsRadio'", ImageView.class);
    target.tvPlayNumDetailsRadio = Utils.findRequiredViewAsType(source, R.id.tv_play_num_details_radio, "field 'tvPlayNumDetailsRadio'", TextView.class);
    target.ivPlayStateDetailsRadio = Utils.findRequiredViewAsType(source, R.id.iv_play_state_details_radio, "field 'ivPlayStateDetailsRadio'", ImageView.class);
    target.seekbarDetailsRadio = Utils.findRequiredViewAsType(source, R.id.seekbar_details_radio, "field 'seekbarDetailsRadio'", StartPointSeekBar.class);
    target.tvCurrentTimeDetailsRadio = Utils.findRequiredViewAsType(source, R.id.tv_current_time_details_radio, "field 'tvCurrentTimeDetailsRadio'", TextView.class);
    target.tvAllTimeDetailsRadio = Utils.findRequiredViewAsType(source, R.id.tv_all_time_details_radio, "field 'tvAllTimeDetailsRadio'", TextView.class);
    target.tvContentDetailsRadio = Utils.findRequiredViewAsType(source, R.id.tv_content_details_radio, "field 'tvContentDetailsRadio'", TextView.class);
  }

  /**
   * A subclass that overrides this must call super so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llRadioDetails = null;
    target.fm_play = null;
    target.ivBackTitleWeb = null;
    target.tvNameTitleWeb = null;
    target.ivShareTitleMap = null;
    target.rlPlay = null;
    target.ivPlay = null;
    target.ivShareTitleWeb = null;
    target.ivImgDetailsRadio = null;
    target.tvPlayNumDetailsRadio = null;
    target.ivPlayStateDetailsRadio = null;
    target.seekbarDetailsRadio = null;
    target.tvCurrentTimeDetailsRadio = null;
    target.tvAllTimeDetailsRadio = null;
    target.tvContentDetailsRadio = null;

    // Dropping the target lets the activity be collected even if this binding object is still
    // referenced.
    this.target = null;
  }
}
