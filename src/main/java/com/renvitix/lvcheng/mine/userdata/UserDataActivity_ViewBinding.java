/*
 * Links the views of the UserDataActivity screen to its fields and releases them afterwards. The
 * constructor finds each view by resource id in the given root, checks its class and writes it
 * into the activity's field. unbind nulls the same fields and forgets the activity, so it can be
 * called only once.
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

public class UserDataActivity_ViewBinding<T extends UserDataActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks a released binding.
     */
    protected T target;

    /**
     * Several field names differ from their ids, so searching the layout by field name will miss
     * them: headView uses riv_user_icon, userNickView uses user_nick_name, genderView uses
     * rl_user_sex and birthdayView uses tv_user_birthday.
     */
    @UiThread
    public UserDataActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ivBackTitleWeb = Utils.findRequiredViewAsType(source, R.id.iv_back_title_web, "field 'ivBackTitleWeb'", ImageView.class);
        target.tvNameTitleWeb = Utils.findRequiredViewAsType(source, R.id.tv_name_title_web, "field 'tvNameTitleWeb'", TextView.class);
        target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
        // headView must be a RoundImageView in the layout; any other view class makes the lookup
        // throw.
        target.headView = Utils.findRequiredViewAsType(source, R.id.riv_user_icon, "field 'headView'", RoundImageView.class);
        target.rlUserIcon = Utils.findRequiredViewAsType(source, R.id.rl_user_icon, "field 'rlUserIcon'", RelativeLayout.class);
        target.userNickView = Utils.findRequiredViewAsType(source, R.id.user_nick_name, "field 'userNickView'", TextView.class);
        target.nickLayout = Utils.findRequiredViewAsType(source, R.id.nick_layout, "field 'nickLayout'", RelativeLayout.class);
        target.tv_user_sex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tv_user_sex'", TextView.class);
        // genderView is the RelativeLayout row with id rl_user_sex, while the sex text is the
        // separate TextView tv_user_sex.
        target.genderView = Utils.findRequiredViewAsType(source, R.id.rl_user_sex, "field 'genderView'", RelativeLayout.class);
        target.rlUserBirthday = Utils.findRequiredViewAsType(source, R.id.rl_user_birthday, "field 'rlUserBirthday'", RelativeLayout.class);
        target.rlUserLocation = Utils.findRequiredViewAsType(source, R.id.rl_user_location, "field 'rlUserLocation'", RelativeLayout.class);
        target.rlBindLayout = Utils.findRequiredViewAsType(source, R.id.rl_bind_layout, "field 'rlBindLayout'", RelativeLayout.class);
        target.rlUserChangepwd = Utils.findRequiredViewAsType(source, R.id.rl_user_changepwd, "field 'rlUserChangepwd'", RelativeLayout.class);
        target.btnUserData = Utils.findRequiredViewAsType(source, R.id.btn_user_data, "field 'btnUserData'", Button.class);
        target.llUserdata = Utils.findRequiredViewAsType(source, R.id.ll_userdata, "field 'llUserdata'", LinearLayout.class);
        target.birthdayView = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'birthdayView'", TextView.class);
        // tv_userdata_loaction keeps the id's spelling, so the field and the id must change
        // together.
        target.tv_userdata_loaction = Utils.findRequiredViewAsType(source, R.id.tv_userdata_loaction, "field 'tv_userdata_loaction'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second unbind rather than ignoring it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field bound above is cleared here. Adding a binding without a matching null here
        // would keep that view referenced after unbind.
        target.ivBackTitleWeb = null;
        target.tvNameTitleWeb = null;
        target.tvRightTitle = null;
        target.headView = null;
        target.rlUserIcon = null;
        target.userNickView = null;
        target.nickLayout = null;
        target.tv_user_sex = null;
        target.genderView = null;
        target.rlUserBirthday = null;
        target.rlUserLocation = null;
        target.rlBindLayout = null;
        target.rlUserChangepwd = null;
        target.btnUserData = null;
        target.llUserdata = null;
        target.birthdayView = null;
        target.tv_userdata_loaction = null;

        this.target = null;
    }
}
