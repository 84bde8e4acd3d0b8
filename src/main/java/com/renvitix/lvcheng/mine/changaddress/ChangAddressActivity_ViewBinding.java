/*
 * Connects ChangAddressActivity's six view fields to views found by id under a given root view,
 * and clears them again on unbind. The constructor looks up each id and casts it to the field's
 * type. unbind nulls those fields and its own target, so a second unbind fails.
 */
package com.renvitix.lvcheng.mine.changaddress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.view.FancyIndexer;

public class ChangAddressActivity_ViewBinding<T extends ChangAddressActivity> implements Unbinder {
        /**
         * Activity whose fields were filled. It becomes null once unbind has run, which is how
         * repeat calls are detected.
         */
        protected T target;

        @UiThread
        public ChangAddressActivity_ViewBinding(T target, View source) {
            this.target = target;

            // Each lookup throws, naming the field given in the string, when the id is missing or
            // the view is not of the expected class.
            target.ib_back = Utils.findRequiredViewAsType(source, R.id.iv_back_title_web, "field 'ib_back'", ImageView.class);
            target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_name_title_web, "field 'tv_title'", TextView.class);
            target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tv_ok'", TextView.class);
            target.lv_chang_address = Utils.findRequiredViewAsType(source, R.id.lv_changaddress, "field 'lv_chang_address'", ListView.class);
            target.fi_chang_address = Utils.findRequiredViewAsType(source, R.id.fi_changaddress, "field 'fi_chang_address'", FancyIndexer.class);
            target.ll_chang_address = Utils.findRequiredViewAsType(source,R.id.ll_changaddress,"field 'll_chang_address'",LinearLayout.class);
        }

        @CallSuper
        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind reaches this check with target already null and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // The fields are nulled so the activity holds no references to the views after
            // unbinding.
            target.ib_back = null;
            target.tv_title = null;
            target.tv_ok = null;
            target.lv_chang_address = null;
            target.fi_chang_address = null;
            target.ll_chang_address = null;

            this.target = null;
        }


}
