/*
 * Connects LongPressActivity's view fields to the views of its layout and disconnects them again.
 * The constructor looks up each of the twenty-one ids under source, checks the view's class and
 * writes it straight into the matching field of the target. Those fields must therefore be
 * reachable from this package, and the layout must contain every id. unbind sets the same fields
 * to null and drops the target, so a second call throws. Click handling is not set up here.
 */
package com.renvitix.lvcheng.longpress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;
import com.renvitix.lvcheng.voice.compress.view.ProgressBarView;

/**
 * Binds the LongPressActivity views to its @BindView fields (as butterknife's compiler would write
 * it); the activity wires its own clicks.
 */
public class LongPressActivity_ViewBinding<T extends LongPressActivity> implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public LongPressActivity_ViewBinding(T target, View source) {
    // Each lookup fails with an error naming the quoted field if the id is absent or its view is
    // not the stated class. A layout change that removes or retypes one of these ids therefore
    // breaks binding at construction.
    this.target = target;

    target.ib_back = Utils.findRequiredViewAsType(source, R.id.iv_back_title_web, "field 'ib_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_name_title_web, "field 'tv_title'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tv_ok'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview_long, "field 'scrollview'", ScrollView.class);
    target.ib_short = Utils.findRequiredViewAsType(source, R.id.ib_short, "field 'ib_short'", ImageButton.class);
    target.ib_voice_add = Utils.findRequiredViewAsType(source, R.id.ib_long_voice, "field 'ib_voice_add'", ImageButton.class);
    target.iv_voice = Utils.findRequiredViewAsType(source, R.id.iv_long_voice, "field 'iv_voice'", ImageView.class);
    target.ib_voice_play = Utils.findRequiredViewAsType(source, R.id.iv_long_play, "field 'ib_voice_play'", ImageView.class);
    target.ibb_photo_add = Utils.findRequiredViewAsType(source, R.id.ib_long_add, "field 'ibb_photo_add'", ImageButton.class);
    target.rv_photo = Utils.findRequiredViewAsType(source, R.id.rv_long_photo, "field 'rv_photo'", RecyclerView.class);
    // The text input is bound as ContainsEmojiEditText, so text entered there passes through its
    // emoji-rejecting watcher.
    target.cee_text = Utils.findRequiredViewAsType(source, R.id.et_long_text, "field 'cee_text'", ContainsEmojiEditText.class);
    target.iv_audio_icon = Utils.findRequiredViewAsType(source, R.id.iv_audio_icon, "field 'iv_audio_icon'", ImageView.class);
    target.tv_audio_time = Utils.findRequiredViewAsType(source, R.id.tv_long_audio_time, "field 'tv_audio_time'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_long_location, "field 'tv_location'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_long_time, "field 'tv_time'", TextView.class);
    target.tv_bianji = Utils.findRequiredViewAsType(source, R.id.tv_long_bianji, "field 'tv_bianji'", TextView.class);
    target.ll_long_press = Utils.findRequiredViewAsType(source, R.id.ll_longpress, "field 'll_long_press'", LinearLayout.class);
    target.iv_audio = Utils.findRequiredViewAsType(source, R.id.rv_long_icon, "field 'iv_audio'", ImageView.class);
    target.pb_progress = Utils.findRequiredViewAsType(source, R.id.long_progress, "field 'pb_progress'", ProgressBarView.class);
    target.rl_progress = Utils.findRequiredViewAsType(source, R.id.long_rl_compress, "field 'rl_progress'", RelativeLayout.class);
    target.rl_audio = Utils.findRequiredViewAsType(source, R.id.rl_audio, "field 'rl_audio'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first call, so a later call finds null here and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor set, so the activity no longer holds its views through
    // them after unbinding.
    target.ib_back = null;
    target.tv_title = null;
    target.tv_ok = null;
    target.scrollview = null;
    target.ib_short = null;
    target.ib_voice_add = null;
    target.iv_voice = null;
    target.ib_voice_play = null;
    target.ibb_photo_add = null;
    target.rv_photo = null;
    target.cee_text = null;
    target.iv_audio_icon = null;
    target.tv_audio_time = null;
    target.tv_location = null;
    target.tv_time = null;
    target.tv_bianji = null;
    target.ll_long_press = null;
    target.iv_audio = null;
    target.pb_progress = null;
    target.rl_progress = null;
    target.rl_audio = null;

    this.target = null;
  }
}
