/*
 * Connects RimDetailsActivity's view fields to the views in its inflated layout and disconnects
 * them again. The constructor looks each view up by resource id under the source view, casts it to
 * the field's declared type and stores it in the target activity. unbind later sets every one of
 * those fields, and its own target reference, back to null. The constructor must run with a source
 * containing every listed id before the activity uses the fields, and unbind may run only once
 * afterwards.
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.view.CustomListView;
import com.renvitix.lvcheng.bourn.view.StartPointSeekBar;
import com.renvitix.lvcheng.common.view.RoundImageView;
import com.stx.xhb.xbanner.XBanner;

import info.abdolahi.CircularMusicProgressBar;

import it.sephiroth.android.library.widget.HListView;

public class RimDetailsActivity_ViewBinding<T extends RimDetailsActivity> implements Unbinder {
    /**
     * Held only between construction and unbind, and null marks the bindings as already cleared.
     */
    protected T target;

    @UiThread
    public RimDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Field names and ids do not always match: xb_details reads xb_rimdetails, and the
        // collect, jia, search, share and back fields read ids containing _rimdeatils_ or
        // _globle_, so a layout change must keep these ids, not the field names.
        target.xb_details = Utils.findRequiredViewAsType(source, R.id.xb_rimdetails, "field 'xb_details'", XBanner.class);
        target.mv_rimdetails = Utils.findRequiredViewAsType(source, R.id.mv_rimdetails, "field 'mv_rimdetails'", MapView.class);
        target.tv_globle_title = Utils.findRequiredViewAsType(source, R.id.tv_globle_title, "field 'tv_globle_title'", TextView.class);
        target.tv_rimdeatils_suxie = Utils.findRequiredViewAsType(source, R.id.tv_rimdeatils_suxie, "field 'tv_rimdeatils_suxie'", TextView.class);
        target.tv_rimdeatils_suxie_des = Utils.findRequiredViewAsType(source, R.id.tv_rimdeatils_suxie_des, "field 'tv_rimdeatils_suxie_des'", TextView.class);
        target.tv_rimdeatils_daohang = Utils.findRequiredViewAsType(source, R.id.tv_rimdeatils_daohang, "field 'tv_rimdeatils_daohang'", TextView.class);
        target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_rimdeatils_collect, "field 'tv_collect'", TextView.class);
        target.tv_collect1 = Utils.findRequiredViewAsType(source, R.id.tv_rimdeatils_collect1, "field 'tv_collect1'", TextView.class);
        target.rl_rimdeatils_tieshi = Utils.findRequiredViewAsType(source, R.id.rl_rimdeatils_tieshi, "field 'rl_rimdeatils_tieshi'", RelativeLayout.class);
        target.tv_rimdeatils_tieshi = Utils.findRequiredViewAsType(source, R.id.tv_rimdeatils_tieshi, "field 'tv_rimdeatils_tieshi'", TextView.class);
        target.lv_rim_details = Utils.findRequiredViewAsType(source, R.id.lv_rim_details, "field 'lv_rim_details'", CustomListView.class);
        target.ib_jia = Utils.findRequiredViewAsType(source, R.id.ib_globle_jia, "field 'ib_jia'", ImageButton.class);
        target.ib_search = Utils.findRequiredViewAsType(source, R.id.ib_globle_search, "field 'ib_search'", ImageButton.class);
        target.ib_share = Utils.findRequiredViewAsType(source, R.id.ib_globle_share, "field 'ib_share'", ImageButton.class);
        target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_globle_back, "field 'ib_back'", ImageButton.class);
        // viewMengceng is bound as a TextView, so the view with id view_mengceng must be a
        // TextView or a subclass of it.
        target.viewMengceng = Utils.findRequiredViewAsType(source, R.id.view_mengceng, "field 'viewMengceng'", TextView.class);
        target.lvRimVoice = Utils.findRequiredViewAsType(source, R.id.lv_rim_voice, "field 'lvRimVoice'", CustomListView.class);
        // cmp_play, iv_play and rl_play read the ids cmp_plogress, iv_play and rl_play, which
        // ScenicDetailsActivity_ViewBinding also binds, so both layouts must provide them.
        target.cmp_play = Utils.findRequiredViewAsType(source, R.id.cmp_plogress, "field 'cmp_play'", CircularMusicProgressBar.class);
        target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
        target.rl_play = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rl_play'", RelativeLayout.class);
        // ivSpotIcon must be a RoundImageView, and ivSpotdetailsPlay reads iv_rim_play rather than
        // an id with spot in it.
        target.ivSpotIcon = Utils.findRequiredViewAsType(source, R.id.iv_spot_icon, "field 'ivSpotIcon'", RoundImageView.class);
        target.ivSpotdetailsPlay = Utils.findRequiredViewAsType(source, R.id.iv_rim_play, "field 'ivSpotdetailsPlay'", ImageView.class);
        target.rlSpotIcon = Utils.findRequiredViewAsType(source, R.id.rl_spot_icon, "field 'rlSpotIcon'", RelativeLayout.class);
        target.tvSpotTitle = Utils.findRequiredViewAsType(source, R.id.tv_spot_title, "field 'tvSpotTitle'", TextView.class);
        target.cardviewBg = Utils.findRequiredViewAsType(source, R.id.cardview_bg, "field 'cardviewBg'", CardView.class);
        target.ll_spot_details = Utils.findRequiredViewAsType(source, R.id.ll_spot_details, "field 'll_spot_details'", LinearLayout.class);
        target.scrollview_rim = Utils.findRequiredViewAsType(source, R.id.scrollview_rim, "field 'scrollview_rim'", ScrollView.class);
        target.rl_rimdeatils_lunbo = Utils.findRequiredViewAsType(source, R.id.rl_rimdeatils_lunbo, "field 'rl_rimdeatils_lunbo'", RelativeLayout.class);
        target.rlRimdeatilsSuxie = Utils.findRequiredViewAsType(source, R.id.rl_rimdeatils_suxie, "field 'rlRimdeatilsSuxie'", RelativeLayout.class);
        target.rlRimdeatilsDaohang = Utils.findRequiredViewAsType(source, R.id.rl_rimdeatils_daohang, "field 'rlRimdeatilsDaohang'", RelativeLayout.class);
        target.llTieshi = Utils.findRequiredViewAsType(source, R.id.ll_tieshi, "field 'llTieshi'", LinearLayout.class);
        target.tvGlobleAddress = Utils.findRequiredViewAsType(source, R.id.tv_globle_address, "field 'tvGlobleAddress'", TextView.class);
        target.ibTvGlobleDown = Utils.findRequiredViewAsType(source, R.id.ib_tv_globle_down, "field 'ibTvGlobleDown'", ImageButton.class);
        // etGlobleSearch is declared as a TextView here, so any TextView subclass in the layout
        // passes the cast.
        target.etGlobleSearch = Utils.findRequiredViewAsType(source, R.id.et_globle_search, "field 'etGlobleSearch'", TextView.class);
        target.tv_place_details = Utils.findRequiredViewAsType(source, R.id.tv_place_details, "field 'tv_place_details'", TextView.class);
        target.tv_go_to_road_details = Utils.findRequiredViewAsType(source, R.id.tv_go_to_road_details, "field 'tv_go_to_road_details'", TextView.class);
        // Only this field uses findRequiredView, which checks presence but applies no cast, so
        // view_spot_voice_line can be any View.
        target.view_spot_voice_line = Utils.findRequiredView(source, R.id.view_spot_voice_line, "field 'view_spot_voice_line'");
        // lvSpotVoice is an HListView, unlike the CustomListView used by lv_rim_details and
        // lvRimVoice.
        target.lvSpotVoice = Utils.findRequiredViewAsType(source, R.id.lv_spot_voice, "field 'lvSpotVoice'", HListView.class);
        // The three timing labels and the seek bar read ids prefixed tv_rim_ and sps_rim_, not ids
        // matching their field names.
        target.tv_count_time = Utils.findRequiredViewAsType(source, R.id.tv_rim_count_time, "field 'tv_count_time'", TextView.class);
        target.tv_play_num = Utils.findRequiredViewAsType(source, R.id.tv_rim_play_num, "field 'tv_play_num'", TextView.class);
        target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_rim_current_time, "field 'tv_current_time'", TextView.class);
        target.sps_spot = Utils.findRequiredViewAsType(source, R.id.sps_rim_progress, "field 'sps_spot'", StartPointSeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call lands here, because the last step below sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields drops the activity's references to the views, and any use of them
        // after unbind meets null.
        target.xb_details = null;
        target.mv_rimdetails = null;
        target.tv_globle_title = null;
        target.tv_rimdeatils_suxie = null;
        target.tv_rimdeatils_suxie_des = null;
        target.tv_rimdeatils_daohang = null;
        target.tv_collect = null;
        target.tv_collect1 = null;
        target.rl_rimdeatils_tieshi = null;
        target.tv_rimdeatils_tieshi = null;
        target.lv_rim_details = null;
        target.ib_jia = null;
        target.ib_search = null;
        target.ib_share = null;
        target.ib_back = null;
        target.viewMengceng = null;
        target.lvRimVoice = null;
        target.cmp_play = null;
        target.iv_play = null;
        target.rl_play = null;
        target.ivSpotIcon = null;
        target.ivSpotdetailsPlay = null;
        target.rlSpotIcon = null;
        target.tvSpotTitle = null;
        target.cardviewBg = null;
        target.ll_spot_details = null;
        target.scrollview_rim = null;
        target.rl_rimdeatils_lunbo = null;
        target.rlRimdeatilsSuxie = null;
        target.rlRimdeatilsDaohang = null;
        target.llTieshi = null;
        target.tvGlobleAddress = null;
        target.ibTvGlobleDown = null;
        target.etGlobleSearch = null;
        target.tv_place_details = null;
        target.tv_go_to_road_details = null;
        target.view_spot_voice_line = null;
        target.lvSpotVoice = null;
        target.tv_count_time = null;
        target.tv_play_num = null;
        target.tv_current_time = null;
        target.sps_spot = null;

        // Clearing target drops this object's hold on the activity and arms the guard above.
        this.target = null;
    }
}
