/*
 * Connects the widgets of an inflated layout to fields of a talent-application activity, and later
 * releases them. The constructor looks up each id in the source view and writes the typed view
 * straight into a field of the target. unbind nulls those same fields and then forgets the target.
 * The activity's fields must therefore be visible from this package, and each binding can be
 * unbound only once.
 */
package com.renvitix.lvcheng.mine.talent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.view.RoundImageView;

/**
 * T lets a subclass of the activity reuse this binding, because every assignment only needs fields
 * declared on the activity itself.
 */
public class TalentApply_OneActivity_ViewBinding<T extends TalentApply_OneActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to tell that it has already run.
   */
  protected T target;

  /**
   * Each lookup throws IllegalStateException, naming the quoted field in its message, if the id is
   * absent from source or the view is not of the given class. A layout missing any one of these
   * twenty widgets therefore fails here rather than later with a null field.
   */
  @UiThread
  public TalentApply_OneActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvNameTitleWeb = Utils.findRequiredViewAsType(source, R.id.tv_name_title_web, "field 'tvNameTitleWeb'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    // RoundImageView is this app's own view class, so the layout must declare that class or a
    // subclass under this id; a plain ImageView would fail the type check.
    target.rivUserTalent = Utils.findRequiredViewAsType(source, R.id.riv_user_talent, "field 'rivUserTalent'", RoundImageView.class);
    target.tvNicknameTalent = Utils.findRequiredViewAsType(source, R.id.tv_nickname_talent, "field 'tvNicknameTalent'", TextView.class);
    target.rlNicknameUserTalent = Utils.findRequiredViewAsType(source, R.id.rl_nickname_user_talent, "field 'rlNicknameUserTalent'", RelativeLayout.class);
    target.tvBirthdayTalent = Utils.findRequiredViewAsType(source, R.id.tv_birthday_talent, "field 'tvBirthdayTalent'", TextView.class);
    target.rlBirthdayUserTalent = Utils.findRequiredViewAsType(source, R.id.rl_birthday_user_talent, "field 'rlBirthdayUserTalent'", RelativeLayout.class);
    target.tvSexMan = Utils.findRequiredViewAsType(source, R.id.tv_sex_man, "field 'tvSexMan'", TextView.class);
    target.tvSexWoman = Utils.findRequiredViewAsType(source, R.id.tv_sex_woman, "field 'tvSexWoman'", TextView.class);
    target.rlSexUserTalent = Utils.findRequiredViewAsType(source, R.id.rl_sex_user_talent, "field 'rlSexUserTalent'", RelativeLayout.class);
    target.tvMailTalent = Utils.findRequiredViewAsType(source, R.id.tv_mail_talent, "field 'tvMailTalent'", TextView.class);
    target.rlMailUserTalent = Utils.findRequiredViewAsType(source, R.id.rl_mail_user_talent, "field 'rlMailUserTalent'", RelativeLayout.class);
    target.tvPhoneTalent = Utils.findRequiredViewAsType(source, R.id.tv_phone_talent, "field 'tvPhoneTalent'", TextView.class);
    target.rlPhoneUserTalent = Utils.findRequiredViewAsType(source, R.id.rl_phone_user_talent, "field 'rlPhoneUserTalent'", RelativeLayout.class);
    target.tvCountryTalent = Utils.findRequiredViewAsType(source, R.id.tv_country_talent, "field 'tvCountryTalent'", TextView.class);
    target.rlCountryUserTalent = Utils.findRequiredViewAsType(source, R.id.rl_country_user_talent, "field 'rlCountryUserTalent'", RelativeLayout.class);
    target.tvPlaceTalent = Utils.findRequiredViewAsType(source, R.id.tv_place_talent, "field 'tvPlaceTalent'", TextView.class);
    target.rlPlaceUserTalent = Utils.findRequiredViewAsType(source, R.id.rl_place_user_talent, "field 'rlPlaceUserTalent'", RelativeLayout.class);
    target.btnMineInvitation = Utils.findRequiredViewAsType(source, R.id.btn_mine_invitation, "field 'btnMineInvitation'", Button.class);
    target.llTalentOne = Utils.findRequiredViewAsType(source, R.id.ll_talent_one, "field 'llTalentOne'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target reference is cleared at the end of this method, so a second call on the same
    // binding lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the view tree, so the views are not
    // kept reachable through the activity after unbinding.
    target.tvNameTitleWeb = null;
    target.tvRightTitle = null;
    target.rivUserTalent = null;
    target.tvNicknameTalent = null;
    target.rlNicknameUserTalent = null;
    target.tvBirthdayTalent = null;
    target.rlBirthdayUserTalent = null;
    target.tvSexMan = null;
    target.tvSexWoman = null;
    target.rlSexUserTalent = null;
    target.tvMailTalent = null;
    target.rlMailUserTalent = null;
    target.tvPhoneTalent = null;
    target.rlPhoneUserTalent = null;
    target.tvCountryTalent = null;
    target.rlCountryUserTalent = null;
    target.tvPlaceTalent = null;
    target.rlPlaceUserTalent = null;
    target.btnMineInvitation = null;
    target.llTalentOne = null;

    // Releasing the target last lets the activity be collected apart from this binding, and it
    // arms the check above.
    this.target = null;
  }
}
