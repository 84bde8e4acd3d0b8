/*
 * Connects the views of a spot map screen to the fields of a SpotMapActvity: a map, a draggable
 * view, audio progress controls and several overlay panels. It also attaches the one click handler
 * the activity declares. The constructor resolves every id under source into a field of the target
 * and gives the buy button a debounced listener that calls the activity's onViewClicked. It keeps
 * that button in its own field so unbind can detach the listener later. unbind nulls every bound
 * field, removes the listener and then drops the target, and may run only once per binding.
 */
package com.renvitix.lvcheng.bourn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.view.AutoScrollTextView;
import com.renvitix.lvcheng.bourn.view.DragScaleView;
import com.renvitix.lvcheng.bourn.view.StartPointSeekBar;
import com.renvitix.lvcheng.common.view.RoundImageView;

import info.abdolahi.CircularMusicProgressBar;

/**
 * Typed on the activity class so it can write the activity's view fields and call its
 * onViewClicked directly.
 */
public class SpotMapActvity_ViewBinding<T extends com.renvitix.lvcheng.bourn.activity.SpotMapActvity> implements Unbinder {
	/**
	 * Null after unbind; the check at the start of unbind relies on that.
	 */
	protected T target;

	/**
	 * Holds the buy button as a plain View only for unbind, which must clear the listener set in
	 * the constructor. The target's btnBuySpot is nulled separately before that point and cannot
	 * serve for this.
	 */
	private View viewBtnBuySpot;

	/**
	 * target is final because the anonymous listener below captures it. Every lookup is required,
	 * so a layout lacking any listed id fails construction with an exception naming the field. The
	 * fields assigned before that point stay set on the activity.
	 */
	@UiThread
	public SpotMapActvity_ViewBinding(final T target, View source) {
		this.target = target;

		target.rlSpotCardDes = Utils.findRequiredViewAsType(source, R.id.rl_spot_card_des, "field 'rlSpotCardDes'", LinearLayout.class);
		target.rlBuySpotAgain = Utils.findRequiredViewAsType(source, R.id.rl_buy_spot_again, "field 'rlBuySpotAgain'", RelativeLayout.class);
		target.tvBuySpotName = Utils.findRequiredViewAsType(source, R.id.tv_buy_spot_name, "field 'tvBuySpotName'", TextView.class);
		target.tvBuySpotNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_spot_num, "field 'tvBuySpotNum'", TextView.class);
		target.tvBuySpotMoney = Utils.findRequiredViewAsType(source, R.id.tv_buy_spot_money, "field 'tvBuySpotMoney'", TextView.class);
		// Fetched as a plain View first because the same view serves both the field and the click
		// handler. The description names both, so a missing id also reports the method.
		View view = Utils.findRequiredView(source, R.id.btn_buy_spot, "field 'btnBuySpot' and method 'onViewClicked'");
		// castView checks the found view against Button and fails with the field's name if it is
		// of another class.
		target.btnBuySpot = Utils.castView(view, R.id.btn_buy_spot, "field 'btnBuySpot'", Button.class);
		// Saved before the listener is set so unbind can still reach this view after
		// target.btnBuySpot has been nulled.
		viewBtnBuySpot = view;
		// The debouncing listener drops any click that arrives before the main thread runs the
		// re-enable step posted after an earlier click. A quick double tap therefore reaches
		// onViewClicked once. The clicked view p0 is not passed on, since onViewClicked takes no
		// arguments.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
		// Only btnBuySpot gets a listener in this constructor. The close buttons and other
		// controls from here on are plain field bindings, so any click handling for them has to be
		// attached elsewhere.
		target.ib_buy_spot_again_close = Utils.findRequiredViewAsType(source, R.id.ib_buy_spot_again_close, "field 'ib_buy_spot_again_close'", ImageButton.class);
		// cmp_play, iv_play and the title-bar buttons use the same ids as the other spot screens
		// (cmp_plogress, iv_play, ib_globle_*), so this layout must contain those ids too.
		target.cmp_play = Utils.findRequiredViewAsType(source, R.id.cmp_plogress, "field 'cmp_play'", CircularMusicProgressBar.class);
		target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
		// The map is only looked up here; nothing in this binding forwards lifecycle calls to it.
		target.mv_spot = Utils.findRequiredViewAsType(source, R.id.mv_spot, "field 'mv_spot'", MapView.class);
		target.dsv_spot = Utils.findRequiredViewAsType(source, R.id.dsv_spot, "field 'dsv_spot'", DragScaleView.class);
		target.tv_spot_og = Utils.findRequiredViewAsType(source, R.id.tv_spot_og, "field 'tv_spot_og'", TextView.class);
		target.ib_jia = Utils.findRequiredViewAsType(source, R.id.ib_globle_jia, "field 'ib_jia'", ImageButton.class);
		target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_globle_back, "field 'ib_back'", ImageButton.class);
		target.ib_search = Utils.findRequiredViewAsType(source, R.id.ib_globle_search, "field 'ib_search'", ImageButton.class);
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_globle_title, "field 'tv_title'", TextView.class);
		target.tv_tieshi = Utils.findRequiredViewAsType(source, R.id.tv_spot_card_tieshi, "field 'tv_tieshi'", TextView.class);
		target.tv_zhoubian = Utils.findRequiredViewAsType(source, R.id.tv_spot_card_zhoubian, "field 'tv_zhoubian'", TextView.class);
		target.tv_jianjie = Utils.findRequiredViewAsType(source, R.id.tv_spot_card_jianjie, "field 'tv_jianjie'", TextView.class);
		target.tv_localism = Utils.findRequiredViewAsType(source, R.id.tv_spotmap_localism, "field 'tv_localism'", TextView.class);
		// Field names and ids do not line up one to one. For example, tv_card_collect reads the
		// dianzhannum id, and sps_progress further down reads a pb_ id although it must be a
		// StartPointSeekBar.
		target.tv_card_current_time = Utils.findRequiredViewAsType(source, R.id.tv_spot_card_progress, "field 'tv_card_current_time'", TextView.class);
		target.tv_card_count_time = Utils.findRequiredViewAsType(source, R.id.tv_spot_card_count, "field 'tv_card_count_time'", TextView.class);
		target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_spot_card_title, "field 'tv_card_title'", TextView.class);
		target.tv_card_collect = Utils.findRequiredViewAsType(source, R.id.tv_spot_card_dianzhannum, "field 'tv_card_collect'", TextView.class);
		target.tv_card_location = Utils.findRequiredViewAsType(source, R.id.tv_spot_card_location, "field 'tv_card_location'", TextView.class);
		target.tv_card_play_num = Utils.findRequiredViewAsType(source, R.id.tv_spot_card_play_num, "field 'tv_card_play_num'", TextView.class);
		target.tv_card_play = Utils.findRequiredViewAsType(source, R.id.tv_spot_card_play, "field 'tv_card_play'", TextView.class);
		target.tv_card_stop = Utils.findRequiredViewAsType(source, R.id.tv_spot_card_stop, "field 'tv_card_stop'", TextView.class);
		target.tv_card_download = Utils.findRequiredViewAsType(source, R.id.tv_spot_card_download, "field 'tv_card_download'", TextView.class);
		target.tv_voice_name = Utils.findRequiredViewAsType(source, R.id.tv_spot_first_voice_name, "field 'tv_voice_name'", TextView.class);
		target.tv_point_name = Utils.findRequiredViewAsType(source, R.id.tv_spot_first_point_name, "field 'tv_point_name'", TextView.class);
		target.tv_spot_name = Utils.findRequiredViewAsType(source, R.id.tv_spot_first_spot_name, "field 'tv_spot_name'", TextView.class);
		target.tv_voice_type = Utils.findRequiredViewAsType(source, R.id.tv_spot_first_voice_type, "field 'tv_voice_type'", TextView.class);
		target.tv_spot_first_choose = Utils.findRequiredViewAsType(source, R.id.tv_spot_first_choose, "field 'tv_spot_first_choose'", TextView.class);
		target.tv_spot_buy_voice_name = Utils.findRequiredViewAsType(source, R.id.tv_spot_buy_voice_name, "field 'tv_spot_buy_voice_name'", TextView.class);
		target.tv_spot_buy_voice_type = Utils.findRequiredViewAsType(source, R.id.tv_spot_buy_voice_type, "field 'tv_spot_buy_voice_type'", TextView.class);
		target.tv_spot_buy_asset = Utils.findRequiredViewAsType(source, R.id.tv_spot_buy_asset, "field 'tv_spot_buy_asset'", TextView.class);
		target.tv_spot_buy_pay = Utils.findRequiredViewAsType(source, R.id.tv_spot_buy_pay, "field 'tv_spot_buy_pay'", TextView.class);
		target.tv_spot_buy_choose = Utils.findRequiredViewAsType(source, R.id.tv_spot_buy_choose, "field 'tv_spot_buy_choose'", TextView.class);
		target.tv_spot_card_gps = Utils.findRequiredViewAsType(source, R.id.tv_spot_card_gps, "field 'tv_spot_card_gps'", TextView.class);
		target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_spot_card_three, "field 'tv_three'", TextView.class);
		target.tv_buy_spot = Utils.findRequiredViewAsType(source, R.id.tv_buy_spot_card, "field 'tv_buy_spot'", TextView.class);
		target.btn_download = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btn_download'", Button.class);
		target.btn_buy = Utils.findRequiredViewAsType(source, R.id.btn_spot_buy, "field 'btn_buy'", Button.class);
		target.btn_localism = Utils.findRequiredViewAsType(source, R.id.btn_localism, "field 'btn_localism'", Button.class);
		target.riv_map_icon = Utils.findRequiredViewAsType(source, R.id.riv_map_icon, "field 'riv_map_icon'", RoundImageView.class);
		target.ib_tieshi_close = Utils.findRequiredViewAsType(source, R.id.ib_tieshi_close, "field 'ib_tieshi_close'", ImageButton.class);
		target.ib_spot_card_play = Utils.findRequiredViewAsType(source, R.id.ib_spot_card_play, "field 'ib_spot_card_play'", ImageButton.class);
		target.ib_download_close = Utils.findRequiredViewAsType(source, R.id.ib_download_close, "field 'ib_download_close'", ImageButton.class);
		target.ib_spot_first_close = Utils.findRequiredViewAsType(source, R.id.ib_spot_first_close, "field 'ib_spot_first_close'", ImageButton.class);
		target.ib_spot_buy_close = Utils.findRequiredViewAsType(source, R.id.ib_spot_buy_close, "field 'ib_spot_buy_close'", ImageButton.class);
		target.rl_spot_tieshi = Utils.findRequiredViewAsType(source, R.id.rl_spot_tieshi, "field 'rl_spot_tieshi'", RelativeLayout.class);
		target.rl_spot_card = Utils.findRequiredViewAsType(source, R.id.rl_spot_card, "field 'rl_spot_card'", RelativeLayout.class);
		target.rl_spot_localism = Utils.findRequiredViewAsType(source, R.id.rl_spot_localism, "field 'rl_spot_localism'", RelativeLayout.class);
		target.rl_spot_download = Utils.findRequiredViewAsType(source, R.id.rl_spot_download, "field 'rl_spot_download'", RelativeLayout.class);
		target.rl_spot_first_buy = Utils.findRequiredViewAsType(source, R.id.rl_spot_first_buy, "field 'rl_spot_first_buy'", RelativeLayout.class);
		target.rl_spot_buy = Utils.findRequiredViewAsType(source, R.id.rl_spot_buy, "field 'rl_spot_buy'", RelativeLayout.class);
		target.sps_progress = Utils.findRequiredViewAsType(source, R.id.pb_spot_card_progress, "field 'sps_progress'", StartPointSeekBar.class);
		target.lv_language = Utils.findRequiredViewAsType(source, R.id.lv_language, "field 'lv_language'", ListView.class);
		target.lv_tieshi = Utils.findRequiredViewAsType(source, R.id.lv_tieshi, "field 'lv_tieshi'", ListView.class);
		target.lv_localism = Utils.findRequiredViewAsType(source, R.id.lv_localism, "field 'lv_localism'", ListView.class);
		// The last lookup: autoTextView comes from the tv_switcher id and must be an
		// AutoScrollTextView, or construction fails here after all the fields above are already
		// set.
		target.autoTextView = Utils.findRequiredViewAsType(source, R.id.tv_switcher, "field 'autoTextView'", AutoScrollTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// This check also guards the listener removal below. After a first unbind viewBtnBuySpot
		// is null, so without the throw a second call would fail there with a NullPointerException
		// instead.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Fields are nulled in the order they were bound. The order has no effect, but keeping it
		// aligned with the constructor makes a missed field easier to spot when views are added or
		// removed.
		target.rlSpotCardDes = null;
		target.rlBuySpotAgain = null;
		target.tvBuySpotName = null;
		target.tvBuySpotNum = null;
		target.tvBuySpotMoney = null;
		// Nulling btnBuySpot does not detach its listener; the button still holds a listener that
		// refers to the target until the removal step below.
		target.btnBuySpot = null;
		target.ib_buy_spot_again_close = null;
		target.cmp_play = null;
		target.iv_play = null;
		target.mv_spot = null;
		target.dsv_spot = null;
		target.tv_spot_og = null;
		target.ib_jia = null;
		target.ib_back = null;
		target.ib_search = null;
		target.tv_title = null;
		target.tv_tieshi = null;
		target.tv_zhoubian = null;
		target.tv_jianjie = null;
		target.tv_localism = null;
		target.tv_card_current_time = null;
		target.tv_card_count_time = null;
		target.tv_card_title = null;
		target.tv_card_collect = null;
		target.tv_card_location = null;
		target.tv_card_play_num = null;
		target.tv_card_play = null;
		target.tv_card_stop = null;
		target.tv_card_download = null;
		target.tv_voice_name = null;
		target.tv_point_name = null;
		target.tv_spot_name = null;
		target.tv_voice_type = null;
		target.tv_spot_first_choose = null;
		target.tv_spot_buy_voice_name = null;
		target.tv_spot_buy_voice_type = null;
		target.tv_spot_buy_asset = null;
		target.tv_spot_buy_pay = null;
		target.tv_spot_buy_choose = null;
		target.tv_spot_card_gps = null;
		target.tv_three = null;
		target.tv_buy_spot = null;
		target.btn_download = null;
		target.btn_buy = null;
		target.btn_localism = null;
		target.riv_map_icon = null;
		target.ib_tieshi_close = null;
		target.ib_spot_card_play = null;
		target.ib_download_close = null;
		target.ib_spot_first_close = null;
		target.ib_spot_buy_close = null;
		target.rl_spot_tieshi = null;
		target.rl_spot_card = null;
		target.rl_spot_localism = null;
		target.rl_spot_download = null;
		target.rl_spot_first_buy = null;
		target.rl_spot_buy = null;
		target.sps_progress = null;
		target.lv_language = null;
		target.lv_tieshi = null;
		target.lv_localism = null;
		target.autoTextView = null;

		// Removes the debounced listener so the button no longer refers to the activity through
		// it. A click after unbind then cannot call onViewClicked on a torn-down screen.
		viewBtnBuySpot.setOnClickListener(null);
		viewBtnBuySpot = null;

		// Cleared last so any later unbind trips the null check at the top.
		this.target = null;
	}
}
