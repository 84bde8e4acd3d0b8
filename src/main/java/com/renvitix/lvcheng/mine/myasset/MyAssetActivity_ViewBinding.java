/*
 * Connects MyAssetActivity's annotated fields to views inside a given root and routes clicks on
 * six of those views to the activity's onClick. The constructor looks up each view by id and
 * stores it on the target; Utils raises an error naming the field when a view is absent or of the
 * wrong type. Each clickable view is also kept in a field of its own so that unbind can detach its
 * listener later. unbind nulls the target's fields, clears the six listeners and then drops
 * target, so a second call throws IllegalStateException.
 */
package com.renvitix.lvcheng.mine.myasset;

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
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyAssetActivity_ViewBinding<T extends MyAssetActivity> implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds one of the six clickable views; these fields exist only so unbind can remove each click
   * listener. The other five are filled the same way in the constructor.
   */
  private View view2131689711;

  private View view2131689712;

  private View view2131689724;

  private View view2131689726;

  private View view2131689721;

  private View view2131689713;

  @UiThread
  public MyAssetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_licheng_title, "field 'tvLichengTitle' and method 'onClick'");
    target.tvLichengTitle = Utils.castView(view, R.id.tv_licheng_title, "field 'tvLichengTitle'", TextView.class);
    view2131689711 = view;
    // The debouncing listener lets one click through and ignores further clicks until its reset
    // runs, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gold_title, "field 'tvGoldTitle' and method 'onClick'");
    target.tvGoldTitle = Utils.castView(view, R.id.tv_gold_title, "field 'tvGoldTitle'", TextView.class);
    view2131689712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLichengSelect = Utils.findRequiredViewAsType(source, R.id.iv_licheng_select, "field 'ivLichengSelect'", ImageView.class);
    target.ivGoldSelect = Utils.findRequiredViewAsType(source, R.id.iv_gold_select, "field 'ivGoldSelect'", ImageView.class);
    target.xrvAsset_licheng = Utils.findRequiredViewAsType(source, R.id.lv_asset_licheng, "field 'xrvAsset_licheng'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_licheng_to_jibi, "field 'tvLichengToJibi' and method 'onClick'");
    target.tvLichengToJibi = Utils.castView(view, R.id.tv_licheng_to_jibi, "field 'tvLichengToJibi'", TextView.class);
    view2131689724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onClick'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    view2131689726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAsset = Utils.findRequiredViewAsType(source, R.id.ll_asset, "field 'llAsset'", LinearLayout.class);
    target.tvAssetLiChengNum = Utils.findRequiredViewAsType(source, R.id.tv_asset_licheng_num, "field 'tvAssetLiChengNum'", TextView.class);
    target.tvAssetGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_asset_gold_num, "field 'tvAssetGoldNum'", TextView.class);
    target.tvBuyMoney = Utils.findRequiredViewAsType(source, R.id.tv_buy_money, "field 'tvBuyMoney'", TextView.class);
    target.tvAssetTitle = Utils.findRequiredViewAsType(source, R.id.tv_asset_title, "field 'tvAssetTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_what_licheng, "field 'tvWhatLicheng' and method 'onClick'");
    target.tvWhatLicheng = Utils.castView(view, R.id.tv_what_licheng, "field 'tvWhatLicheng'", TextView.class);
    view2131689721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The divider is bound as a plain View, so no cast step is needed.
    target.assetline = Utils.findRequiredView(source, R.id.view_asset_line, "field 'assetline'");
    view = Utils.findRequiredView(source, R.id.tv_buy_record, "field 'tvBuyRecord' and method 'onClick'");
    target.tvBuyRecord = Utils.castView(view, R.id.tv_buy_record, "field 'tvBuyRecord'", TextView.class);
    view2131689713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivBuySelect = Utils.findRequiredViewAsType(source, R.id.iv_buy_select, "field 'ivBuySelect'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRightTitle = null;
    target.tvLichengTitle = null;
    target.tvGoldTitle = null;
    target.ivLichengSelect = null;
    target.ivGoldSelect = null;
    target.xrvAsset_licheng = null;
    target.tvLichengToJibi = null;
    target.tvRecharge = null;
    target.llAsset = null;
    target.tvAssetLiChengNum = null;
    target.tvAssetGoldNum = null;
    target.tvBuyMoney = null;
    target.tvAssetTitle = null;
    target.tvWhatLicheng = null;
    target.assetline = null;
    target.tvBuyRecord = null;
    target.ivBuySelect = null;
    target.llBottom = null;

    // Listeners are removed before the fields are nulled, so the views no longer hold callbacks
    // into the target.
    view2131689711.setOnClickListener(null);
    view2131689711 = null;
    view2131689712.setOnClickListener(null);
    view2131689712 = null;
    view2131689724.setOnClickListener(null);
    view2131689724 = null;
    view2131689726.setOnClickListener(null);
    view2131689726 = null;
    view2131689721.setOnClickListener(null);
    view2131689721 = null;
    view2131689713.setOnClickListener(null);
    view2131689713 = null;

    this.target = null;
  }
}
