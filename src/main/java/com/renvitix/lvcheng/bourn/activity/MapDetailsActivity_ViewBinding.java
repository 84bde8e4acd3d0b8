/*
 * Binds MapDetailsActivity's annotated view fields and wires its @OnClick method to the three
 * buttons it names, as ButterKnife's generated binding does; unbind clears the fields and the listeners.
 */
package com.renvitix.lvcheng.bourn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.renvitix.lvcheng.R;

public class MapDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so calling unbind twice throws IllegalStateException on the second call.
     */
    private MapDetailsActivity target;
    private View[] clickViews;

    @UiThread
    public MapDetailsActivity_ViewBinding(final MapDetailsActivity target, View source) {
        this.target = target;
        // A missing id or a view of another class makes the binding throw right away, with the
        // field named in the message.
        target.locationMapDetails = Utils.findRequiredViewAsType(source, R.id.location_map_details, "field 'locationMapDetails'", ImageView.class);
        // The map view is bound but left out of clickViews, so only the three image buttons get
        // click listeners.
        target.mvMapDetails = Utils.findRequiredViewAsType(source, R.id.mv_map_details, "field 'mvMapDetails'", MapView.class);
        target.closeMapDetails = Utils.findRequiredViewAsType(source, R.id.close_map_details, "field 'closeMapDetails'", ImageView.class);
        target.navigationMapDetails = Utils.findRequiredViewAsType(source, R.id.navigation_map_details, "field 'navigationMapDetails'", ImageView.class);
        clickViews = new View[] {target.locationMapDetails, target.closeMapDetails, target.navigationMapDetails};
        for (View view : clickViews) {
            // Gives each button its own debounced listener; all of them forward to the same
            // onViewClicked, which receives the tapped view and has to branch on it.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before the field is nulled, so a repeat call fails at
        // once while this call can still clear the views.
        MapDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.locationMapDetails = null;
        target.mvMapDetails = null;
        target.closeMapDetails = null;
        target.navigationMapDetails = null;
        // Clearing the listeners releases their captured reference to the activity; the map view
        // had no listener set here, so only its field is nulled.
        for (View view : clickViews) view.setOnClickListener(null);
        clickViews = null;
    }
}
