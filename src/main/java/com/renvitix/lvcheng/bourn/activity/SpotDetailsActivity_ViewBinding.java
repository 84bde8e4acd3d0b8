/*
 * Wires the views of a spot-details screen into fields of a SpotDetailsActivity, and clears them
 * again later. The constructor looks up each view by resource id under the given root and writes
 * it straight into a field of the target, so the activity must expose those fields and the layout
 * must contain every id. unbind nulls the same fields and drops the target. It may run once per
 * binding, and the fields hold views only between the two calls.
 */
package com.renvitix.lvcheng.bourn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.view.StartPointSeekBar;
import com.renvitix.lvcheng.common.view.RoundImageView;
import com.stx.xhb.xbanner.XBanner;

import info.abdolahi.CircularMusicProgressBar;

import it.sephiroth.android.library.widget.HListView;

/**
 * Implements Unbinder so the owner can hold the binding through that interface and release all the
 * views with one call to unbind.
 */
public class SpotDetailsActivity_ViewBinding<T extends com.renvitix.lvcheng.bourn.activity.SpotDetailsActivity> implements
		Unbinder {
	/**
	 * Set in the constructor and cleared at the end of unbind; null here is what marks the binding
	 * as already released.
	 */
	protected T target;

	/**
	 * Must run on the UI thread, after the layout holding every listed id has been attached under
	 * source. Each lookup is required and fails with an exception naming the field when the id is
	 * absent or the view is of another class.
	 */
	@UiThread
	public SpotDetailsActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Ids and field names differ in places: cmp_play is filled from cmp_plogress, and ivv_play
		// takes the iv_play id while the field iv_play below takes iv_spotdetails_play. When
		// moving views in the layout, follow the id, not the field name.
		target.cmp_play = Utils.findRequiredViewAsType(source, R.id.cmp_plogress, "field 'cmp_play'", CircularMusicProgressBar.class);
		target.ivv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivv_play'", ImageView.class);
		target.rl_play = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rl_play'", RelativeLayout.class);
		target.ll_spot_details = Utils.findRequiredViewAsType(source, R.id.ll_spot_details, "field 'll_spot_details'", LinearLayout.class);
		target.ivSpotIcon = Utils.findRequiredViewAsType(source, R.id.iv_spot_icon, "field 'ivSpotIcon'", RoundImageView.class);
		target.tvSpotTitle = Utils.findRequiredViewAsType(source, R.id.tv_spot_title, "field 'tvSpotTitle'", TextView.class);
		target.lvSpotVoice = Utils.findRequiredViewAsType(source, R.id.lv_spot_voice, "field 'lvSpotVoice'", HListView.class);
		target.cardviewBg = Utils.findRequiredViewAsType(source, R.id.cardview_bg, "field 'cardviewBg'", CardView.class);
		target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_spotdetails_des, "field 'tv_des'", TextView.class);
		target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_spotdetails_current_time, "field 'tv_current_time'", TextView.class);
		target.tv_count_time = Utils.findRequiredViewAsType(source, R.id.tv_spotdetails_count_time, "field 'tv_count_time'", TextView.class);
		target.tv_play_num = Utils.findRequiredViewAsType(source, R.id.tv_spotdetails_play_num, "field 'tv_play_num'", TextView.class);
		target.xb_details = Utils.findRequiredViewAsType(source, R.id.xb_spotdetails, "field 'xb_details'", XBanner.class);
		target.sps_spot = Utils.findRequiredViewAsType(source, R.id.sps_spotdetails_progress, "field 'sps_spot'", StartPointSeekBar.class);
		target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_spotdetails_play, "field 'iv_play'", ImageView.class);
		target.ib_jia = Utils.findRequiredViewAsType(source, R.id.ib_globle_jia, "field 'ib_jia'", ImageButton.class);
		target.ib_search = Utils.findRequiredViewAsType(source, R.id.ib_globle_search, "field 'ib_search'", ImageButton.class);
		target.ib_share = Utils.findRequiredViewAsType(source, R.id.ib_globle_share, "field 'ib_share'", ImageButton.class);
		target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_globle_back, "field 'ib_back'", ImageButton.class);
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_globle_title, "field 'tv_title'", TextView.class);
		target.tv_spot_buy_voice_name = Utils.findRequiredViewAsType(source, R.id.tv_spot_buy_voice_name, "field 'tv_spot_buy_voice_name'", TextView.class);
		target.tv_spot_buy_voice_type = Utils.findRequiredViewAsType(source, R.id.tv_spot_buy_voice_type, "field 'tv_spot_buy_voice_type'", TextView.class);
		target.rl_spot_buy = Utils.findRequiredViewAsType(source, R.id.rl_spot_buy, "field 'rl_spot_buy'", RelativeLayout.class);
		target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
		// Looked up without a type because the field is a plain View and needs no cast.
		target.view_spot_voice_line = Utils.findRequiredView(source, R.id.view_spot_voice_line, "field 'view_spot_voice_line'");
		target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_rimdeatils_collect, "field 'tv_collect'", TextView.class);
		target.tv_collect1 = Utils.findRequiredViewAsType(source, R.id.tv_rimdeatils_collect1, "field 'tv_collect1'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second call fails here instead of silently doing nothing, so unbinding twice is
		// treated as a caller error.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling each field drops the activity's references into the view tree, so those views
		// are no longer reachable through its fields. Code that touches them afterwards sees null.
		target.cmp_play = null;
		target.ivv_play = null;
		target.rl_play = null;
		target.ll_spot_details = null;
		target.ivSpotIcon = null;
		target.tvSpotTitle = null;
		target.lvSpotVoice = null;
		target.cardviewBg = null;
		target.tv_des = null;
		target.tv_current_time = null;
		target.tv_count_time = null;
		target.tv_play_num = null;
		target.xb_details = null;
		target.sps_spot = null;
		target.iv_play = null;
		target.ib_jia = null;
		target.ib_search = null;
		target.ib_share = null;
		target.ib_back = null;
		target.tv_title = null;
		target.tv_spot_buy_voice_name = null;
		target.tv_spot_buy_voice_type = null;
		target.rl_spot_buy = null;
		target.rl_title_bar = null;
		target.view_spot_voice_line = null;
		target.tv_collect = null;
		target.tv_collect1 = null;

		// Cleared last so the check above trips on any later call.
		this.target = null;
	}
}
