/*
 * Connects OpinionActivity's view fields to its layout and routes clicks on the add-picture icon
 * and the submit button to its onClick. The constructor looks views up by id and assigns them; the
 * two clickable views are also kept in fields so unbind can detach their listeners before clearing
 * every reference.
 */
package com.renvitix.lvcheng.mine.setting.opinion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;

public class OpinionActivity_ViewBinding<T extends OpinionActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the add-picture view so unbind can remove its click listener.
   */
  private View view2131689986;

  private View view2131689988;

  @UiThread
  public OpinionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivShareTitleWeb = Utils.findRequiredViewAsType(source, R.id.iv_share_title_web, "field 'ivShareTitleWeb'", ImageView.class);
    target.pictureOpinion = Utils.findRequiredViewAsType(source, R.id.picture_opinion, "field 'pictureOpinion'", ImageView.class);
    // Lookup and type cast are split here because the same view is both stored in a field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.add_picture_icon, "field 'addPictureIcon' and method 'onClick'");
    target.addPictureIcon = Utils.castView(view, R.id.add_picture_icon, "field 'addPictureIcon'", ImageView.class);
    view2131689986 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not start two picks or two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_opinion, "field 'btnSubmitOpinion' and method 'onClick'");
    target.btnSubmitOpinion = Utils.castView(view, R.id.btn_submit_opinion, "field 'btnSubmitOpinion'", Button.class);
    view2131689988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etContentOpinion = Utils.findRequiredViewAsType(source, R.id.et_content_opinion, "field 'etContentOpinion'", EditText.class);
    target.etContactWayOpinion = Utils.findRequiredViewAsType(source, R.id.et_contactWay_opinion, "field 'etContactWayOpinion'", EditText.class);
    target.llOpinion = Utils.findRequiredViewAsType(source, R.id.ll_opinion, "field 'llOpinion'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShareTitleWeb = null;
    target.pictureOpinion = null;
    target.addPictureIcon = null;
    target.btnSubmitOpinion = null;
    target.etContentOpinion = null;
    target.etContactWayOpinion = null;
    target.llOpinion = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // listeners that reach the activity.
    view2131689986.setOnClickListener(null);
    view2131689986 = null;
    view2131689988.setOnClickListener(null);
    view2131689988 = null;
  }
}
