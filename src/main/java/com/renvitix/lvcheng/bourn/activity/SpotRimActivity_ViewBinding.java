/*
 * Binds the views of a map screen to fields of a SpotRimActivity and clears them again in unbind:
 * a MapView, several text labels, the shared title-bar buttons and a small play control. Every
 * lookup is required, so the layout must hold every id. unbind may be called once, and after it
 * both the fields and the target are null.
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

import com.amap.api.maps2d.MapView;
import com.renvitix.lvcheng.R;

import info.abdolahi.CircularMusicProgressBar;

/**
 * Registers no click listeners, so unbind has only fields to clear.
 */
public class SpotRimActivity_ViewBinding<T extends com.renvitix.lvcheng.bourn.activity.SpotRimActivity> implements
		Unbinder {
	protected T target;

	@UiThread
	public SpotRimActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.mv_spotrim = Utils.findRequiredViewAsType(source, R.id.mv_spotrim, "field 'mv_spotrim'", MapView.class);
		target.tv_spot = Utils.findRequiredViewAsType(source, R.id.tv_rim_spot, "field 'tv_spot'", TextView.class);
		target.tv_globle_title = Utils.findRequiredViewAsType(source, R.id.tv_globle_title, "field 'tv_globle_title'", TextView.class);
		target.tv_food = Utils.findRequiredViewAsType(source, R.id.tv_rim_food, "field 'tv_food'", TextView.class);
		target.tv_shopping = Utils.findRequiredViewAsType(source, R.id.tv_rim_shopping, "field 'tv_shopping'", TextView.class);
		target.tv_business = Utils.findRequiredViewAsType(source, R.id.tv_rim_business, "field 'tv_business'", TextView.class);
		target.tv_hotel = Utils.findRequiredViewAsType(source, R.id.tv_rim_hotel, "field 'tv_hotel'", TextView.class);
		target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_rim_all, "field 'tv_all'", TextView.class);
		target.ib_jia = Utils.findRequiredViewAsType(source, R.id.ib_globle_jia, "field 'ib_jia'", ImageButton.class);
		target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_globle_back, "field 'ib_back'", ImageButton.class);
		target.ib_search = Utils.findRequiredViewAsType(source, R.id.ib_globle_search, "field 'ib_search'", ImageButton.class);
		// Field and id names differ here: fm_play is filled from cmp_plogress, the same id that
		// cmp_play uses in the other spot screens, and it must be a CircularMusicProgressBar.
		target.fm_play = Utils.findRequiredViewAsType(source, R.id.cmp_plogress, "field 'fm_play'", CircularMusicProgressBar.class);
		target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
		target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A repeated unbind throws here instead of re-nulling the already cleared fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mv_spotrim = null;
		target.tv_spot = null;
		target.tv_globle_title = null;
		target.tv_food = null;
		target.tv_shopping = null;
		target.tv_business = null;
		target.tv_hotel = null;
		target.tv_all = null;
		target.ib_jia = null;
		target.ib_back = null;
		target.ib_search = null;
		target.fm_play = null;
		target.ivPlay = null;
		target.rlPlay = null;

		// Cleared last so the check above catches a second call.
		this.target = null;
	}
}
