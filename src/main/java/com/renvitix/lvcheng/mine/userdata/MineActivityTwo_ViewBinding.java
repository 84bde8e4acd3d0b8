/*
 * Connects the views of the MineActivityTwo screen to that activity's fields, and later
 * disconnects them. The constructor finds each view by resource id inside the given root, checks
 * its class and stores it directly in the target's field. unbind sets every one of those fields
 * back to null and drops the target. The constructor must run before the activity reads any bound
 * field, and unbind may run only once per binding.
 */
package com.renvitix.lvcheng.mine.userdata;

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

public class MineActivityTwo_ViewBinding<T extends MineActivityTwo> implements Unbinder {
    /**
     * This is the activity whose fields are filled. It is held until unbind clears it, so a null
     * here marks a binding that has already been released.
     */
    protected T target;

    /**
     * This must run on the UI thread, after a layout containing every listed id has been inflated
     * into source. A missing id, or a view of another class, makes Utils.findRequiredViewAsType
     * throw, and the quoted field name is what that error reports.
     */
    @UiThread
    public MineActivityTwo_ViewBinding(T target, View source) {
        this.target = target;

        target.llMineTitle = Utils.findRequiredViewAsType(source, R.id.ll_mine_title, "field 'llMineTitle'", LinearLayout.class);
        target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
        target.ivMineSetting = Utils.findRequiredViewAsType(source, R.id.iv_mine_setting, "field 'ivMineSetting'", ImageView.class);
        // The user icon is cast to RoundImageView, so the layout must declare that class, or a
        // subclass, for this id.
        target.rivMineUserIcon = Utils.findRequiredViewAsType(source, R.id.riv_mine_user_icon, "field 'rivMineUserIcon'", RoundImageView.class);
        target.tvMineUserName = Utils.findRequiredViewAsType(source, R.id.tv_mine_user_name, "field 'tvMineUserName'", TextView.class);
        target.tvSignInMine = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_mine, "field 'tvSignInMine'", TextView.class);
        // tv_sign_in_icon keeps the id's own name and is an ImageView despite the tv prefix.
        // Renaming the field means changing it both here and in unbind.
        target.tv_sign_in_icon = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_icon, "field 'tv_sign_in_icon'", ImageView.class);
        target.rlMineMessage = Utils.findRequiredViewAsType(source, R.id.rl_mine_message, "field 'rlMineMessage'", RelativeLayout.class);
        target.rlMineCollection = Utils.findRequiredViewAsType(source, R.id.rl_mine_collection, "field 'rlMineCollection'", RelativeLayout.class);
        target.rlMineBuy = Utils.findRequiredViewAsType(source, R.id.rl_mine_buy, "field 'rlMineBuy'", RelativeLayout.class);
        target.rlMineDownload = Utils.findRequiredViewAsType(source, R.id.rl_mine_download, "field 'rlMineDownload'", RelativeLayout.class);
        target.rlMineAssets = Utils.findRequiredViewAsType(source, R.id.rl_mine_assets, "field 'rlMineAssets'", RelativeLayout.class);
        target.rlMineFootPrint = Utils.findRequiredViewAsType(source, R.id.rl_mine_footprint, "field 'rlMineFootPrint'", RelativeLayout.class);
        target.ll_my_num = Utils.findRequiredViewAsType(source, R.id.ll_my_num, "field 'll_my_num'", LinearLayout.class);
        target.btnMineInvitation = Utils.findRequiredViewAsType(source, R.id.btn_mine_invitation, "field 'btnMineInvitation'", Button.class);
        target.btnMineCoupon = Utils.findRequiredViewAsType(source, R.id.btn_mine_coupon, "field 'btnMineCoupon'", Button.class);
        target.userVip = Utils.findRequiredViewAsType(source, R.id.user_vip, "field 'userVip'", ImageView.class);
        target.tvZujiNum = Utils.findRequiredViewAsType(source, R.id.tv_zuji_num, "field 'tvZujiNum'", TextView.class);
        target.tvYoujiNum = Utils.findRequiredViewAsType(source, R.id.tv_youji_num, "field 'tvYoujiNum'", TextView.class);
        target.tvJinbiNum = Utils.findRequiredViewAsType(source, R.id.tv_jinbi_num, "field 'tvJinbiNum'", TextView.class);
        target.tvLichengNum = Utils.findRequiredViewAsType(source, R.id.tv_licheng_num, "field 'tvLichengNum'", TextView.class);
        target.tvMinePopupName = Utils.findRequiredViewAsType(source, R.id.tv_mine_popup_name, "field 'tvMinePopupName'", TextView.class);
        target.tvMinePopupText = Utils.findRequiredViewAsType(source, R.id.tv_mine_popup_text, "field 'tvMinePopupText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws IllegalStateException instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Fields are cleared in the same order they were bound. Any field added to the constructor
        // needs a matching null here, or that view stays referenced after unbind.
        target.llMineTitle = null;
        target.tvMineName = null;
        target.ivMineSetting = null;
        target.rivMineUserIcon = null;
        target.tvMineUserName = null;
        target.tvSignInMine = null;
        target.tv_sign_in_icon = null;
        target.rlMineMessage = null;
        target.rlMineCollection = null;
        target.rlMineBuy = null;
        target.rlMineDownload = null;
        target.rlMineAssets = null;
        target.rlMineFootPrint = null;
        target.ll_my_num = null;
        target.btnMineInvitation = null;
        target.btnMineCoupon = null;
        target.userVip = null;
        target.tvZujiNum = null;
        target.tvYoujiNum = null;
        target.tvJinbiNum = null;
        target.tvLichengNum = null;
        target.tvMinePopupName = null;
        target.tvMinePopupText = null;

        // Dropping the target last is what makes the check above fail on a repeated unbind.
        this.target = null;
    }
}
