/*
 * Binds MineActivity's view fields to views in a layout by id and clears them again in unbind. The
 * constructor resolves each required view under source and casts it to the field's type, so every
 * id listed must exist in the inflated layout with a matching view class. No click listeners are
 * set here, so unbind only nulls the fields and the stored target. The constructor's field list
 * and unbind's list mirror each other, so a field added to one must be added to the other.
 */
package com.renvitix.lvcheng.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.view.RoundImageView;

/**
 * The type parameter lets a subclass of MineActivity use the same binding.
 */
public class MineActivity_ViewBinding<T extends MineActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineActivity_ViewBinding(T target, View source) {
    // Stored so that unbind clears the same activity instance that was bound here.
    this.target = target;

    // The quoted field description is what ButterKnife puts in its exception when the id is
    // missing or the view has another type.
    target.llMineTitle = Utils.findRequiredViewAsType(source, R.id.ll_mine_title, "field 'llMineTitle'", LinearLayout.class);
    target.ivMineUserBg = Utils.findRequiredViewAsType(source, R.id.iv_mine_user_bg, "field 'ivMineUserBg'", ImageView.class);
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    target.ivMineSetting = Utils.findRequiredViewAsType(source, R.id.iv_mine_setting, "field 'ivMineSetting'", ImageView.class);
    // The layout must use the app's RoundImageView at this id, or the typed lookup fails.
    target.rivMineUserIcon = Utils.findRequiredViewAsType(source, R.id.riv_mine_user_icon, "field 'rivMineUserIcon'", RoundImageView.class);
    target.tvMineUserName = Utils.findRequiredViewAsType(source, R.id.tv_mine_user_name, "field 'tvMineUserName'", TextView.class);
    target.tvMineUserRecode = Utils.findRequiredViewAsType(source, R.id.tv_mine_user_recode, "field 'tvMineUserRecode'", TextView.class);
    target.ivMineRadianBg = Utils.findRequiredViewAsType(source, R.id.iv_mine_radian_bg, "field 'ivMineRadianBg'", ImageView.class);
    target.tvSignInMine = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_mine, "field 'tvSignInMine'", TextView.class);
    target.ivMineTalent = Utils.findRequiredViewAsType(source, R.id.iv_mine_talent, "field 'ivMineTalent'", ImageView.class);
    target.rlMineTalent = Utils.findRequiredViewAsType(source, R.id.rl_mine_talent, "field 'rlMineTalent'", RelativeLayout.class);
    target.ivMineMessage = Utils.findRequiredViewAsType(source, R.id.iv_mine_message, "field 'ivMineMessage'", ImageView.class);
    target.rlMineMessage = Utils.findRequiredViewAsType(source, R.id.rl_mine_message, "field 'rlMineMessage'", RelativeLayout.class);
    target.rlMineRadian = Utils.findRequiredViewAsType(source, R.id.rl_mine_radian, "field 'rlMineRadian'", RelativeLayout.class);
    // Looked up without a cast, so any View at this id is accepted.
    target.viewMineLine = Utils.findRequiredView(source, R.id.view_mine_line, "field 'viewMineLine'");
    target.ivMineCollection = Utils.findRequiredViewAsType(source, R.id.iv_mine_collection, "field 'ivMineCollection'", ImageView.class);
    target.rlMineCollection = Utils.findRequiredViewAsType(source, R.id.rl_mine_collection, "field 'rlMineCollection'", RelativeLayout.class);
    target.ivMineBuy = Utils.findRequiredViewAsType(source, R.id.iv_mine_buy, "field 'ivMineBuy'", ImageView.class);
    target.rlMineBuy = Utils.findRequiredViewAsType(source, R.id.rl_mine_buy, "field 'rlMineBuy'", RelativeLayout.class);
    target.ivMineDownload = Utils.findRequiredViewAsType(source, R.id.iv_mine_download, "field 'ivMineDownload'", ImageView.class);
    target.rlMineDownload = Utils.findRequiredViewAsType(source, R.id.rl_mine_download, "field 'rlMineDownload'", RelativeLayout.class);
    target.ivMineAssets = Utils.findRequiredViewAsType(source, R.id.iv_mine_assets, "field 'ivMineAssets'", ImageView.class);
    target.rlMineAssets = Utils.findRequiredViewAsType(source, R.id.rl_mine_assets, "field 'rlMineAssets'", RelativeLayout.class);
    target.mineUserMy = Utils.findRequiredViewAsType(source, R.id.mine_user_my, "field 'mineUserMy'", LinearLayout.class);
    // Both buttons are only assigned here; this class attaches no click handling to them.
    target.btnMineInvitation = Utils.findRequiredViewAsType(source, R.id.btn_mine_invitation, "field 'btnMineInvitation'", Button.class);
    target.btnMineCoupon = Utils.findRequiredViewAsType(source, R.id.btn_mine_coupon, "field 'btnMineCoupon'", Button.class);
    target.userVip = Utils.findRequiredViewAsType(source, R.id.user_vip, "field 'userVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llMineTitle = null;
    target.ivMineUserBg = null;
    target.tvMineName = null;
    target.ivMineSetting = null;
    target.rivMineUserIcon = null;
    target.tvMineUserName = null;
    target.tvMineUserRecode = null;
    target.ivMineRadianBg = null;
    target.tvSignInMine = null;
    target.ivMineTalent = null;
    target.rlMineTalent = null;
    target.ivMineMessage = null;
    target.rlMineMessage = null;
    target.rlMineRadian = null;
    target.viewMineLine = null;
    target.ivMineCollection = null;
    target.rlMineCollection = null;
    target.ivMineBuy = null;
    target.rlMineBuy = null;
    target.ivMineDownload = null;
    target.rlMineDownload = null;
    target.ivMineAssets = null;
    target.rlMineAssets = null;
    target.mineUserMy = null;
    target.btnMineInvitation = null;
    target.btnMineCoupon = null;
    target.userVip = null;

    // Dropping target releases the activity reference after all of its view fields have been
    // nulled.
    this.target = null;
  }
}
