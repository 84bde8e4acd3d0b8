/*
 * Binds the museum screen's views to MuseumActivity fields and wires the buy button to
 * target.onViewClicked. unbind nulls every one of those fields and removes the click listener. The
 * binding holds the activity in target until unbind runs, and unbind may run only once.
 */
package com.renvitix.lvcheng.bourn.activity.museum;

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

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.view.AutoScrollTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import info.abdolahi.CircularMusicProgressBar;

public class MuseumActivity_ViewBinding<T extends MuseumActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can take the click listener off the buy button again.
   */
  private View btnBuySpotView;

  @UiThread
  public MuseumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call looks up the id in source and throws if the view is missing
    // or not of the given class. The quoted field name is used in that error message.
    target.lvLeftMuseum = Utils.findRequiredViewAsType(source, R.id.lv_left_museum, "field 'lvLeftMuseum'", ListView.class);
    target.llLeftMuseum = Utils.findRequiredViewAsType(source, R.id.ll_left_museum, "field 'llLeftMuseum'", LinearLayout.class);
    target.ivOpenMuseum = Utils.findRequiredViewAsType(source, R.id.iv_open_museum, "field 'ivOpenMuseum'", ImageView.class);
    target.xreViewMuseum = Utils.findRequiredViewAsType(source, R.id.xre_view_museum, "field 'xreViewMuseum'", XRecyclerView.class);
    // The field names do not match the view ids. ib_jia, ib_back and ib_search bind the
    // ib_globle_* buttons, and tv_title binds tv_globle_title. Search by the id when changing the
    // layout.
    target.ib_jia = Utils.findRequiredViewAsType(source, R.id.ib_globle_jia, "field 'ib_jia'", ImageButton.class);
    target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_globle_back, "field 'ib_back'", ImageButton.class);
    target.ib_search = Utils.findRequiredViewAsType(source, R.id.ib_globle_search, "field 'ib_search'", ImageButton.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_globle_title, "field 'tv_title'", TextView.class);
    // cmp_play is bound to the view with id cmp_plogress, so the id spelling has to stay as
    // written here and in the layout.
    target.cmp_play = Utils.findRequiredViewAsType(source, R.id.cmp_plogress, "field 'cmp_play'", CircularMusicProgressBar.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.rl_play = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rl_play'", RelativeLayout.class);
    target.rl_spot_download = Utils.findRequiredViewAsType(source, R.id.rl_spot_download, "field 'rl_spot_download'", RelativeLayout.class);
    target.rl_spot_tieshi = Utils.findRequiredViewAsType(source, R.id.rl_spot_tieshi, "field 'rl_spot_tieshi'", RelativeLayout.class);
    target.rl_spot_localism = Utils.findRequiredViewAsType(source, R.id.rl_spot_localism, "field 'rl_spot_localism'", RelativeLayout.class);
    target.lv_tieshi = Utils.findRequiredViewAsType(source, R.id.lv_tieshi, "field 'lv_tieshi'", ListView.class);
    target.lv_language = Utils.findRequiredViewAsType(source, R.id.lv_language, "field 'lv_language'", ListView.class);
    target.lv_localism = Utils.findRequiredViewAsType(source, R.id.lv_localism, "field 'lv_localism'", ListView.class);
    target.ib_tieshi_close = Utils.findRequiredViewAsType(source, R.id.ib_tieshi_close, "field 'ib_tieshi_close'", ImageButton.class);
    target.ib_download_close = Utils.findRequiredViewAsType(source, R.id.ib_download_close, "field 'ib_download_close'", ImageButton.class);
    target.btn_download = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btn_download'", Button.class);
    target.btn_localism = Utils.findRequiredViewAsType(source, R.id.btn_localism, "field 'btn_localism'", Button.class);
    target.ib_spot_buy_close = Utils.findRequiredViewAsType(source, R.id.ib_spot_buy_close, "field 'ib_spot_buy_close'", ImageButton.class);
    target.tv_spot_buy_choose = Utils.findRequiredViewAsType(source, R.id.tv_spot_buy_choose, "field 'tv_spot_buy_choose'", TextView.class);
    target.tv_spot_buy_asset = Utils.findRequiredViewAsType(source, R.id.tv_spot_buy_asset, "field 'tv_spot_buy_asset'", TextView.class);
    target.tv_spot_buy_pay = Utils.findRequiredViewAsType(source, R.id.tv_spot_buy_pay, "field 'tv_spot_buy_pay'", TextView.class);
    target.tv_spot_buy_voice_name = Utils.findRequiredViewAsType(source, R.id.tv_spot_buy_voice_name, "field 'tv_spot_buy_voice_name'", TextView.class);
    target.tv_spot_buy_voice_type = Utils.findRequiredViewAsType(source, R.id.tv_spot_buy_voice_type, "field 'tv_spot_buy_voice_type'", TextView.class);
    target.rlBuySpotAgain = Utils.findRequiredViewAsType(source, R.id.rl_buy_spot_again, "field 'rlBuySpotAgain'", RelativeLayout.class);
    target.tvBuySpotName = Utils.findRequiredViewAsType(source, R.id.tv_buy_spot_name, "field 'tvBuySpotName'", TextView.class);
    target.tvBuySpotNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_spot_num, "field 'tvBuySpotNum'", TextView.class);
    target.tvBuySpotMoney = Utils.findRequiredViewAsType(source, R.id.tv_buy_spot_money, "field 'tvBuySpotMoney'", TextView.class);
    target.rl_spot_buy = Utils.findRequiredViewAsType(source, R.id.rl_spot_buy, "field 'rl_spot_buy'", RelativeLayout.class);
    target.ib_buy_spot_again_close = Utils.findRequiredViewAsType(source, R.id.ib_buy_spot_again_close, "field 'ib_buy_spot_again_close'", ImageButton.class);
    // autoTextView binds the view with id tv_switcher_museum, which the layout must declare as an
    // AutoScrollTextView.
    target.autoTextView = Utils.findRequiredViewAsType(source, R.id.tv_switcher_museum, "field 'autoTextView'", AutoScrollTextView.class);
    View view;
    // The buy button is not stored in an activity field. It is looked up only to attach the click
    // handler, and the quoted text names the method in the error thrown if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_buy_spot, "method 'onViewClicked'");
    btnBuySpotView = view;
    // DebouncingOnClickListener passes clicks on to doClick, so target.onViewClicked must take no
    // arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so this inner listener can call it. Until unbind removes the listener,
        // it keeps the activity reachable.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds target null here and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvLeftMuseum = null;
    target.llLeftMuseum = null;
    target.ivOpenMuseum = null;
    target.xreViewMuseum = null;
    target.ib_jia = null;
    target.ib_back = null;
    target.ib_search = null;
    target.tv_title = null;
    target.cmp_play = null;
    target.iv_play = null;
    target.rl_play = null;
    target.rl_spot_download = null;
    target.rl_spot_tieshi = null;
    target.rl_spot_localism = null;
    target.lv_tieshi = null;
    target.lv_language = null;
    target.lv_localism = null;
    target.ib_tieshi_close = null;
    target.ib_download_close = null;
    target.btn_download = null;
    target.btn_localism = null;
    target.ib_spot_buy_close = null;
    target.tv_spot_buy_choose = null;
    target.tv_spot_buy_asset = null;
    target.tv_spot_buy_pay = null;
    target.tv_spot_buy_voice_name = null;
    target.tv_spot_buy_voice_type = null;
    target.rlBuySpotAgain = null;
    target.tvBuySpotName = null;
    target.tvBuySpotNum = null;
    target.tvBuySpotMoney = null;
    target.rl_spot_buy = null;
    target.ib_buy_spot_again_close = null;
    target.autoTextView = null;

    // The listener is removed before the reference is dropped; otherwise the button would keep
    // calling a target that has already been unbound.
    btnBuySpotView.setOnClickListener(null);
    btnBuySpotView = null;

    this.target = null;
  }
}
