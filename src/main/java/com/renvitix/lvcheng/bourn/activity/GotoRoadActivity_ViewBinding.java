/*
 * Binds GotoRoadActivity's annotated view fields and wires its @OnClick method to the four views it
 * names, as ButterKnife's generated binding does; unbind clears the fields and the listeners.
 */
package com.renvitix.lvcheng.bourn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;

/**
 * Created with the activity and its root view; the activity must call unbind at most once when it
 * no longer needs the views.
 */
public class GotoRoadActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind sees null and throws, and the binding can be
     * released only once.
     */
    private GotoRoadActivity target;
    /**
     * Kept so that unbind removes exactly the listeners set here. tvEnglishName is bound but is
     * not in this array, so it gets no click listener.
     */
    private View[] clickViews;

    @UiThread
    public GotoRoadActivity_ViewBinding(final GotoRoadActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the source layout or the view is
        // of another class; the quoted field name appears in that error.
        target.ivBackGotoRoad = Utils.findRequiredViewAsType(source, R.id.iv_back_goto_road, "field 'ivBackGotoRoad'", ImageView.class);
        target.llNavigation = Utils.findRequiredViewAsType(source, R.id.ll_navigation, "field 'llNavigation'", LinearLayout.class);
        target.ivImageRoad = Utils.findRequiredViewAsType(source, R.id.iv_image_road, "field 'ivImageRoad'", ImageView.class);
        target.tvChineseName = Utils.findRequiredViewAsType(source, R.id.tv_chinese_name, "field 'tvChineseName'", TextView.class);
        target.tvEnglishName = Utils.findRequiredViewAsType(source, R.id.tv_english_name, "field 'tvEnglishName'", TextView.class);
        clickViews = new View[] {target.ivBackGotoRoad, target.llNavigation, target.ivImageRoad, target.tvChineseName};
        for (View view : clickViews) {
            // The debouncing listener drops clicks that come too quickly after one another, so a
            // fast double tap reaches onViewClicked once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // All four views share this handler, so onViewClicked has to tell them apart
                    // by the view passed in, for example by its id.
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field to a local so the field can be cleared first while the local is still
        // used to clear the views.
        GotoRoadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivBackGotoRoad = null;
        target.llNavigation = null;
        target.ivImageRoad = null;
        target.tvChineseName = null;
        target.tvEnglishName = null;
        // Removing the listeners also drops their reference to target, which each anonymous
        // listener captured in the constructor.
        for (View view : clickViews) view.setOnClickListener(null);
        clickViews = null;
    }
}
