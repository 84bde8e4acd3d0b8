/*
 * Binds SearchSpotActivity's annotated view fields by looking each id up under a source view, and
 * clears them again on unbind. The constructor assigns every field once, and unbind sets the same
 * fields to null and drops the target, so a binding can be cleared only once.
 */
package com.renvitix.lvcheng.bourn.search;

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
import com.renvitix.lvcheng.bourn.view.MyListView;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SearchSpotActivity_ViewBinding<T extends SearchSpotActivity>implements Unbinder {
    /**
     * The bound activity. It is null after unbind, and the null value is what marks the binding as
     * cleared.
     */
    protected T target;

    @UiThread
    public SearchSpotActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required and cast to the field's declared type. The quoted text names the
        // field in the error raised when the id is missing or has the wrong type.
        target.tvRightTitleSearch = Utils.findRequiredViewAsType(source, R.id.tv_right_title_search, "field 'tvRightTitleSearch'", TextView.class);
        target.xreSpotViewSearch = Utils.findRequiredViewAsType(source, R.id.xre_spot_view_search, "field 'xreSpotViewSearch'", XRecyclerView.class);
        target.tvNameTitleSearch = Utils.findRequiredViewAsType(source, R.id.tv_name_title_search, "field 'tvNameTitleSearch'", ContainsEmojiEditText.class);
        target.rlSearchSpot = Utils.findRequiredViewAsType(source, R.id.rl_search_spot, "field 'rlSearchSpot'", RelativeLayout.class);
        target.ivSearchNoData = Utils.findRequiredViewAsType(source, R.id.iv_search_no_data, "field 'ivSearchNoData'", ImageView.class);
        target.lvSearchHistory = Utils.findRequiredViewAsType(source, R.id.lv_search_history, "field 'lvSearchHistory'", MyListView.class);
        target.btnSerarchHistoryDelete = Utils.findRequiredViewAsType(source, R.id.btn_serarch_history_delete, "field 'btnSerarchHistoryDelete'", Button.class);
        target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvRightTitleSearch = null;
        target.xreSpotViewSearch = null;
        target.tvNameTitleSearch = null;
        target.rlSearchSpot = null;
        target.ivSearchNoData = null;
        target.lvSearchHistory = null;
        target.btnSerarchHistoryDelete = null;
        target.llSearchHistory = null;

        // The reference is dropped last, after every view field has been cleared.
        this.target = null;
    }
}
