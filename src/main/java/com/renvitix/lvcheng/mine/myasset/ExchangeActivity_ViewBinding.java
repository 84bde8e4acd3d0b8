/*
 * Binds and releases the eight annotated view fields of ExchangeActivity. The constructor resolves
 * each view id inside the source view, casts it to the field's declared type and assigns it to the
 * target. It fails with the quoted field name if a view is missing or mismatched. unbind nulls
 * every field so the activity no longer references its views, then drops the target.
 */
package com.renvitix.lvcheng.mine.myasset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;

public class ExchangeActivity_ViewBinding<T extends ExchangeActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public ExchangeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.tvLichengNumExchange = Utils.findRequiredViewAsType(source, R.id.tv_licheng_num_exchange, "field 'tvLichengNumExchange'", TextView.class);
    target.tvGoldNumExchange = Utils.findRequiredViewAsType(source, R.id.tv_gold_num_exchange, "field 'tvGoldNumExchange'", TextView.class);
    target.etLichengExchange = Utils.findRequiredViewAsType(source, R.id.et_licheng_exchange, "field 'etLichengExchange'", EditText.class);
    target.tvExchangeGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_exchange_gold_num, "field 'tvExchangeGoldNum'", TextView.class);
    target.llExchange = Utils.findRequiredViewAsType(source, R.id.ll_exchange, "field 'llExchange'", LinearLayout.class);
    target.tvHintExchange = Utils.findRequiredViewAsType(source, R.id.tv_hint_exchange, "field 'tvHintExchange'", TextView.class);
    target.btnOkExchange = Utils.findRequiredViewAsType(source, R.id.btn_ok_exchange, "field 'btnOkExchange'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRightTitle = null;
    target.tvLichengNumExchange = null;
    target.tvGoldNumExchange = null;
    target.etLichengExchange = null;
    target.tvExchangeGoldNum = null;
    target.llExchange = null;
    target.tvHintExchange = null;
    target.btnOkExchange = null;

    this.target = null;
  }
}
