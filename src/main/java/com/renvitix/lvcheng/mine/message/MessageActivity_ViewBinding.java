/*
 * Binds and releases the four annotated view fields of MessageActivity. The constructor looks each
 * view up by id in the source view and stores it in the target, failing if a view is absent or of
 * another type. unbind clears those fields and then the target reference.
 */
package com.renvitix.lvcheng.mine.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivShareTitleWeb = Utils.findRequiredViewAsType(source, R.id.iv_share_title_web, "field 'ivShareTitleWeb'", ImageView.class);
    target.tvTitleMessage = Utils.findRequiredViewAsType(source, R.id.tv_title_message, "field 'tvTitleMessage'", TextView.class);
    target.xrlMessageMine = Utils.findRequiredViewAsType(source, R.id.xrl_message_mine, "field 'xrlMessageMine'", XRecyclerView.class);
    target.rlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call is rejected, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivShareTitleWeb = null;
    target.tvTitleMessage = null;
    target.xrlMessageMine = null;
    target.rlMessage = null;

    this.target = null;
  }
}
