/*
 * Connects a ShortPressActivity's layout to its view fields and wires its clicks. The constructor
 * looks up each required view by id in the source view, casts it and stores it on the target. Four
 * image views also get a debouncing listener that forwards to target.onClick. unbind must run
 * exactly once after binding: it nulls the target's fields, detaches the four listeners and clears
 * target, so a second call throws.
 */
package com.renvitix.lvcheng.shortpress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.view.StartPointSeekBar;
import com.renvitix.lvcheng.common.view.HorizontalListView;
import com.renvitix.lvcheng.voice.compress.view.ProgressBarView;

public class ShortPressActivity_ViewBinding<T extends ShortPressActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; unbind reads a null here as proof
   * that bindings were already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the first image's click listener; the next three view fields do
   * the same for images two to four.
   */
  private View view2131690221;

  private View view2131690222;

  private View view2131690223;

  private View view2131690224;

  /**
   * Must run on the UI thread. Every id below must be present in source with a matching view type,
   * otherwise findRequiredView or castView throws and binding stops partway.
   */
  @UiThread
  public ShortPressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the lookup or the cast
    // fails.
    view = Utils.findRequiredView(source, R.id.iv_short_image1, "field 'ivShortImage1' and method 'onClick'");
    target.ivShortImage1 = Utils.castView(view, R.id.iv_short_image1, "field 'ivShortImage1'", ImageView.class);
    view2131690221 = view;
    // The debouncing listener suppresses clicks fired in quick succession, so a double tap reaches
    // onClick once. All four images call the same target.onClick, which must tell them apart by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_short_image2, "field 'ivShortImage2' and method 'onClick'");
    target.ivShortImage2 = Utils.castView(view, R.id.iv_short_image2, "field 'ivShortImage2'", ImageView.class);
    view2131690222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_short_image3, "field 'ivShortImage3' and method 'onClick'");
    target.ivShortImage3 = Utils.castView(view, R.id.iv_short_image3, "field 'ivShortImage3'", ImageView.class);
    view2131690223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_short_image4, "field 'ivShortImage4' and method 'onClick'");
    target.ivShortImage4 = Utils.castView(view, R.id.iv_short_image4, "field 'ivShortImage4'", ImageView.class);
    view2131690224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views need no listener, so each is found and cast in one step and no local reference
    // is kept for unbind.
    target.ib_back = Utils.findRequiredViewAsType(source, R.id.iv_back_title_web, "field 'ib_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_name_title_web, "field 'tv_title'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tv_ok'", TextView.class);
    target.ll_Short = Utils.findRequiredViewAsType(source, R.id.ll_short, "field 'll_Short'", LinearLayout.class);
    target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_short_address, "field 'rl_address'", RelativeLayout.class);
    target.ib_photo = Utils.findRequiredViewAsType(source, R.id.ib_short_make_photo, "field 'ib_photo'", ImageButton.class);
    target.ib_audio = Utils.findRequiredViewAsType(source, R.id.ib_short_make_audio, "field 'ib_audio'", ImageButton.class);
    target.ib_video = Utils.findRequiredViewAsType(source, R.id.ib_short_make_video, "field 'ib_video'", ImageButton.class);
    // pb_short and hlv_short are custom view types; the layout must declare those exact classes at
    // these ids or the cast throws.
    target.pb_short = Utils.findRequiredViewAsType(source, R.id.pb_short, "field 'pb_short'", StartPointSeekBar.class);
    target.hlv_short = Utils.findRequiredViewAsType(source, R.id.hlv_short, "field 'hlv_short'", HorizontalListView.class);
    target.ivSortLoaction = Utils.findRequiredViewAsType(source, R.id.iv_sort_loaction, "field 'ivSortLoaction'", ImageView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_short_location, "field 'tv_location'", TextView.class);
    target.pb_progress = Utils.findRequiredViewAsType(source, R.id.short_progress, "field 'pb_progress'", ProgressBarView.class);
    target.rl_progress = Utils.findRequiredViewAsType(source, R.id.short_rl_compress, "field 'rl_progress'", RelativeLayout.class);
    target.riv_audio = Utils.findRequiredViewAsType(source, R.id.riv_short_audio, "field 'riv_audio'", ImageView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_short_count, "field 'tv_count'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_short_audio_time, "field 'tv_time'", TextView.class);
  }

  /**
   * CallSuper means any subclass overriding unbind has to call this version so the fields and
   * listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a repeated unbind, since target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views so they can be collected
    // once the layout is gone.
    target.ivShortImage1 = null;
    target.ivShortImage2 = null;
    target.ivShortImage3 = null;
    target.ivShortImage4 = null;
    target.ib_back = null;
    target.tv_title = null;
    target.tv_ok = null;
    target.ll_Short = null;
    target.rl_address = null;
    target.ib_photo = null;
    target.ib_audio = null;
    target.ib_video = null;
    target.pb_short = null;
    target.hlv_short = null;
    target.ivSortLoaction = null;
    target.tv_location = null;
    target.pb_progress = null;
    target.rl_progress = null;
    target.riv_audio = null;
    target.tv_count = null;
    target.tv_time = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    view2131690221.setOnClickListener(null);
    view2131690221 = null;
    view2131690222.setOnClickListener(null);
    view2131690222 = null;
    view2131690223.setOnClickListener(null);
    view2131690223 = null;
    view2131690224.setOnClickListener(null);
    view2131690224 = null;

    this.target = null;
  }
}
