/*
 * Binds CodeActivity's search field and close icon from the inflated layout and clears them again.
 * A missing view or a view of the wrong type fails inside findRequiredViewAsType when binding.
 * unbind may run only once.
 */
package com.renvitix.lvcheng.bourn.activity.museum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;

public class CodeActivity_ViewBinding<T extends CodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvNameTitleSearch = Utils.findRequiredViewAsType(source, R.id.tv_name_title_search, "field 'tvNameTitleSearch'", ContainsEmojiEditText.class);
    target.ivCloseCode = Utils.findRequiredViewAsType(source, R.id.iv_close_code, "field 'ivCloseCode'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNameTitleSearch = null;
    target.ivCloseCode = null;

    this.target = null;
  }
}
