/*
 * Connects ScenicDetailsActivity's view fields to the views of its layout by id, and clears them
 * again in unbind. The constructor needs every listed id present under source with a matching
 * type, and unbind may be called only once.
 */
package com.renvitix.lvcheng.bourn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.view.CustomListView;
import com.stx.xhb.xbanner.XBanner;

import info.abdolahi.CircularMusicProgressBar;

public class ScenicDetailsActivity_ViewBinding<T extends ScenicDetailsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ScenicDetailsActivity_ViewBinding(T target, View source) {
        // Kept until unbind, and a null value marks the bindings as cleared.
        this.target = target;

        // A missing id or a view of the wrong class makes findRequiredViewAsType throw an
        // exception that names the quoted field.
        target.xb_scenicdetails = Utils.findRequiredViewAsType(source, R.id.xb_scenicdetails, "field 'xb_scenicdetails'", XBanner.class);
        target.lv_scenic = Utils.findRequiredViewAsType(source, R.id.lv_scenic, "field 'lv_scenic'", CustomListView.class);
        target.tv_globle_title = Utils.findRequiredViewAsType(source, R.id.tv_globle_title, "field 'tv_globle_title'", TextView.class);
        // tv_des and tv_collect read ids with a scenicdetails_ prefix and the four ImageButtons
        // read ib_globle_ ids, so field names do not map directly to ids.
        target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_scenicdetails_des, "field 'tv_des'", TextView.class);
        target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_scenicdetails_collect, "field 'tv_collect'", TextView.class);
        target.cmp_play = Utils.findRequiredViewAsType(source, R.id.cmp_plogress, "field 'cmp_play'", CircularMusicProgressBar.class);
        target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
        target.rl_play = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rl_play'", RelativeLayout.class);
        target.ib_jia = Utils.findRequiredViewAsType(source, R.id.ib_globle_jia, "field 'ib_jia'", ImageButton.class);
        target.ib_search = Utils.findRequiredViewAsType(source, R.id.ib_globle_search, "field 'ib_search'", ImageButton.class);
        target.ib_share = Utils.findRequiredViewAsType(source, R.id.ib_globle_share, "field 'ib_share'", ImageButton.class);
        target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_globle_back, "field 'ib_back'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Reached on a second call, because target is set to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the activity's fields are null, so any code that touches them must run before
        // unbind.
        target.xb_scenicdetails = null;
        target.lv_scenic = null;
        target.tv_globle_title = null;
        target.tv_des = null;
        target.tv_collect = null;
        target.cmp_play = null;
        target.iv_play = null;
        target.rl_play = null;
        target.ib_jia = null;
        target.ib_search = null;
        target.ib_share = null;
        target.ib_back = null;

        this.target = null;
    }
}
