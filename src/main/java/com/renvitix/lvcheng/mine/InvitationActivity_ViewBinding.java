/*
 * Ties InvitationActivity's @BindView fields and its @OnClick method to views in a layout, and
 * undoes this in unbind. The constructor finds each required view by id under source, assigns it
 * to the target's field, and attaches a debouncing click listener to the share button that calls
 * target.onClick(). unbind clears the fields and the listener, and it may run only once.
 */
package com.renvitix.lvcheng.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;

public class InvitationActivity_ViewBinding<T extends InvitationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View view2131689892;

  @UiThread
  public InvitationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.tvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'tvInvitationCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_share_invitation, "field 'btnShareInvitation' and method 'onClick'");
    target.btnShareInvitation = Utils.castView(view, R.id.btn_share_invitation, "field 'btnShareInvitation'", Button.class);
    view2131689892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRightTitle = null;
    target.tvInvitationCode = null;
    target.btnShareInvitation = null;

    view2131689892.setOnClickListener(null);
    view2131689892 = null;

    this.target = null;
  }
}
