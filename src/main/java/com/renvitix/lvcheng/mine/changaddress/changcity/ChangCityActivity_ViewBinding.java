/*
 * Connects ChangCityActivity's five view fields to views found by id under a given root view, and
 * clears them on unbind. unbind may run only once: it nulls target, and a later call throws.
 */
package com.renvitix.lvcheng.mine.changaddress.changcity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.view.CustomListView;

public class ChangCityActivity_ViewBinding<T extends ChangCityActivity> implements Unbinder {
        /**
         * The bound activity, set by the constructor and cleared by unbind.
         */
        protected T target;

        @UiThread
        public ChangCityActivity_ViewBinding(T target, View source) {
            this.target = target;

            // Each lookup throws, naming the field, when the id is missing or the view is not of
            // the expected class.
            target.ib_back = Utils.findRequiredViewAsType(source, R.id.iv_back_title_web, "field 'ib_back'", ImageView.class);
            target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_name_title_web, "field 'tv_title'", TextView.class);
            target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tv_ok'", TextView.class);
            target.clv_city = Utils.findRequiredViewAsType(source, R.id.clv_chang_city, "field 'clv_city'", CustomListView.class);
            target.ll_city = Utils.findRequiredViewAsType(source,R.id.ll_changcity, "field 'll_city'", LinearLayout.class);
        }

        @CallSuper
        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // The fields are nulled so the activity keeps no references to the views after
            // unbinding.
            target.ib_back = null;
            target.tv_title = null;
            target.tv_ok = null;
            target.clv_city = null;
            target.ll_city = null;

            this.target = null;
        }


}
