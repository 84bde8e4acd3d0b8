/*
 * Binds AdvertisingDialog's close icon and XBanner by resource id, and clears both fields on
 * unbind, which may be called only once.
 */
package com.renvitix.lvcheng.place;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.stx.xhb.xbanner.XBanner;

public class AdvertisingDialog_ViewBinding<T extends AdvertisingDialog> implements Unbinder {
    protected T target;

    @UiThread
    public AdvertisingDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Both views must exist in the inflated layout with these classes, or the lookup throws
        // and reports the quoted name.
        target.tvCloseAdvertising = Utils.findRequiredViewAsType(source, R.id.tv_close_advertising, "field 'tvCloseAdvertising'", ImageView.class);
        target.idFAd = Utils.findRequiredViewAsType(source, R.id.id_f_ad, "field 'idFAd'", XBanner.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCloseAdvertising = null;
        target.idFAd = null;

        this.target = null;
    }
}
