/*
 * Connects an ExhibitsActivity to the views of its inflated layout and later disconnects it. The
 * constructor looks up every view in the source tree by id, casts it to the type of the matching
 * activity field and stores it there. Three of those views also get click listeners that forward
 * to the activity's onClick. unbind reverses this: it nulls every field, removes the three
 * listeners and drops the activity reference, so it must run after the constructor and only once.
 */
package com.renvitix.lvcheng.bourn.activity.museum.exhibits;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.view.StartPointSeekBar;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;

import info.abdolahi.CircularMusicProgressBar;

public class ExhibitsActivity_ViewBinding<T extends ExhibitsActivity> implements Unbinder {
  /**
   * Activity being bound; it becomes null after unbind, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * These three fields keep the click-bound views so unbind can still remove their listeners after
   * the activity's own fields have been cleared.
   */
  private View view2131689690;

  private View view2131689693;

  private View view2131689694;

  /**
   * Every lookup is required: a missing id or a view of the wrong class makes the Utils call throw
   * with the quoted field description in its message, so the layout must contain all of these ids.
   * Fields are written directly on the target, so they cannot be private.
   */
  @UiThread
  public ExhibitsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each click-bound view so the same view can be both cast into the activity field
    // and kept for unbinding.
    View view;
    // viewBg is fetched as a plain View, so no class check is made for it.
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.ivImageHead = Utils.findRequiredViewAsType(source, R.id.iv_image_head, "field 'ivImageHead'", ImageView.class);
    target.ivTxt = Utils.findRequiredViewAsType(source, R.id.iv_txt, "field 'ivTxt'", ImageView.class);
    target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tvTxt'", TextView.class);
    // The description names both the field and the method, so a failed lookup also reports that
    // the click handler cannot be attached.
    view = Utils.findRequiredView(source, R.id.ll_txt, "field 'llTxt' and method 'onClick'");
    target.llTxt = Utils.castView(view, R.id.ll_txt, "field 'llTxt'", LinearLayout.class);
    view2131689690 = view;
    // All three clickable layouts share the activity's single onClick, which must tell them apart
    // by the view it receives. The debouncing base class decides whether a click reaches doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "field 'llDownload' and method 'onClick'");
    target.llDownload = Utils.castView(view, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
    view2131689693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dialect, "field 'llDialect' and method 'onClick'");
    target.llDialect = Utils.castView(view, R.id.ll_dialect, "field 'llDialect'", LinearLayout.class);
    view2131689694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code_album, "field 'llCode'", LinearLayout.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.svTxt = Utils.findRequiredViewAsType(source, R.id.sv_txt, "field 'svTxt'", ScrollView.class);
    target.tvNameAlbum = Utils.findRequiredViewAsType(source, R.id.tv_name_album, "field 'tvNameAlbum'", TextView.class);
    target.tvVoiceNum = Utils.findRequiredViewAsType(source, R.id.tv_voice_num, "field 'tvVoiceNum'", TextView.class);
    target.tvItemAlbumPlaynum = Utils.findRequiredViewAsType(source, R.id.tv_item_album_playnum, "field 'tvItemAlbumPlaynum'", TextView.class);
    target.ivPlayStateDetailsRadio = Utils.findRequiredViewAsType(source, R.id.iv_item_album_play, "field 'ivPlayStateDetailsRadio'", ImageView.class);
    target.tvCurrentTimeDetailsRadio = Utils.findRequiredViewAsType(source, R.id.tv_itme_scenic_current_time, "field 'tvCurrentTimeDetailsRadio'", TextView.class);
    target.tvItmeScenicCountTime = Utils.findRequiredViewAsType(source, R.id.tv_itme_scenic_count_time, "field 'tvItmeScenicCountTime'", TextView.class);
    target.seekbarDetailsRadio = Utils.findRequiredViewAsType(source, R.id.sps_item_album_progress, "field 'seekbarDetailsRadio'", StartPointSeekBar.class);
    target.llVoiceAlbum = Utils.findRequiredViewAsType(source, R.id.ll_voice_album, "field 'llVoiceAlbum'", LinearLayout.class);
    target.fm_play = Utils.findRequiredViewAsType(source, R.id.cmp_plogress, "field 'fm_play'", CircularMusicProgressBar.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    // The search field is a ContainsEmojiEditText, so the activity field must be declared with
    // that class or a supertype of it.
    target.tvNameTitleSearch = Utils.findRequiredViewAsType(source, R.id.tv_name_title_search, "field 'tvNameTitleSearch'", ContainsEmojiEditText.class);
    target.ivCloseCode = Utils.findRequiredViewAsType(source, R.id.iv_close_code, "field 'ivCloseCode'", ImageView.class);
    target.rlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
    target.ib_spot_buy_close = Utils.findRequiredViewAsType(source, R.id.ib_spot_buy_close, "field 'ib_spot_buy_close'", ImageButton.class);
    target.tv_spot_buy_choose = Utils.findRequiredViewAsType(source, R.id.tv_spot_buy_choose, "field 'tv_spot_buy_choose'", TextView.class);
    target.tv_spot_buy_asset = Utils.findRequiredViewAsType(source, R.id.tv_spot_buy_asset, "field 'tv_spot_buy_asset'", TextView.class);
    target.tv_spot_buy_pay = Utils.findRequiredViewAsType(source, R.id.tv_spot_buy_pay, "field 'tv_spot_buy_pay'", TextView.class);
    target.tv_spot_buy_voice_name = Utils.findRequiredViewAsType(source, R.id.tv_spot_buy_voice_name, "field 'tv_spot_buy_voice_name'", TextView.class);
    target.tv_spot_buy_voice_type = Utils.findRequiredViewAsType(source, R.id.tv_spot_buy_voice_type, "field 'tv_spot_buy_voice_type'", TextView.class);
    target.rl_spot_buy = Utils.findRequiredViewAsType(source, R.id.rl_spot_buy, "field 'rl_spot_buy'", RelativeLayout.class);
    target.ivShareTitleWeb = Utils.findRequiredViewAsType(source, R.id.iv_share_title_web, "field 'ivShareTitleWeb'", ImageView.class);
    target.btn_download = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btn_download'", Button.class);
    target.lv_language = Utils.findRequiredViewAsType(source, R.id.lv_language, "field 'lv_language'", ListView.class);
    target.rl_spot_download = Utils.findRequiredViewAsType(source, R.id.rl_spot_download, "field 'rl_spot_download'", RelativeLayout.class);
    target.btn_localism = Utils.findRequiredViewAsType(source, R.id.btn_localism, "field 'btn_localism'", Button.class);
    target.ib_download_close = Utils.findRequiredViewAsType(source, R.id.ib_download_close, "field 'ib_download_close'", ImageButton.class);
    target.lv_localism = Utils.findRequiredViewAsType(source, R.id.lv_localism, "field 'lv_localism'", ListView.class);
    target.rl_spot_localism = Utils.findRequiredViewAsType(source, R.id.rl_spot_localism, "field 'rl_spot_localism'", RelativeLayout.class);
  }

  /**
   * Clearing the fields lets the activity drop its view references once the layout is gone.
   * Calling this again throws IllegalStateException because target is already null, and overrides
   * must call super as the annotation asks.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the method works on one reference while this.target is cleared only at
    // the very end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewBg = null;
    target.ivImageHead = null;
    target.ivTxt = null;
    target.tvTxt = null;
    target.llTxt = null;
    target.llDownload = null;
    target.llDialect = null;
    target.llCode = null;
    target.llOperate = null;
    target.tvContent = null;
    target.svTxt = null;
    target.tvNameAlbum = null;
    target.tvVoiceNum = null;
    target.tvItemAlbumPlaynum = null;
    target.ivPlayStateDetailsRadio = null;
    target.tvCurrentTimeDetailsRadio = null;
    target.tvItmeScenicCountTime = null;
    target.seekbarDetailsRadio = null;
    target.llVoiceAlbum = null;
    target.fm_play = null;
    target.ivPlay = null;
    target.rlPlay = null;
    target.tvNameTitleSearch = null;
    target.ivCloseCode = null;
    target.rlCode = null;
    target.ib_spot_buy_close = null;
    target.tv_spot_buy_choose = null;
    target.tv_spot_buy_asset = null;
    target.tv_spot_buy_pay = null;
    target.tv_spot_buy_voice_name = null;
    target.tv_spot_buy_voice_type = null;
    target.rl_spot_buy = null;
    target.ivShareTitleWeb = null;
    target.btn_download = null;
    target.lv_language = null;
    target.rl_spot_download = null;
    target.btn_localism = null;
    target.ib_download_close = null;
    target.lv_localism = null;
    target.rl_spot_localism = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the activity and would keep it reachable through the view.
    view2131689690.setOnClickListener(null);
    view2131689690 = null;
    view2131689693.setOnClickListener(null);
    view2131689693 = null;
    view2131689694.setOnClickListener(null);
    view2131689694 = null;

    // Nulling target last marks the binding as cleared for the check at the start of this method.
    this.target = null;
  }
}
