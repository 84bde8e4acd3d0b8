/*
 * Assigns the four annotated views of ChangeNameActivity by id from the given root view. Unbind
 * nulls them again, after which the binding holds no reference to the activity.
 */
package com.renvitix.lvcheng.mine.changname;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;

public class ChangeNameActivity_ViewBinding<T extends ChangeNameActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeNameActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBackTitleWeb = Utils.findRequiredViewAsType(source, R.id.iv_back_title_web, "field 'ivBackTitleWeb'", ImageView.class);
    target.tvNameTitleWeb = Utils.findRequiredViewAsType(source, R.id.tv_name_title_web, "field 'tvNameTitleWeb'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    // The edit field must be a ContainsEmojiEditText, or the lookup fails with an error naming
    // etChangeName.
    target.etChangeName = Utils.findRequiredViewAsType(source, R.id.et_change_name, "field 'etChangeName'", ContainsEmojiEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBackTitleWeb = null;
    target.tvNameTitleWeb = null;
    target.tvRightTitle = null;
    target.etChangeName = null;

    this.target = null;
  }
}
