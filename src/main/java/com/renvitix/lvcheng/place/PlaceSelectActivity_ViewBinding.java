/*
 * Binds the views of a place selection screen onto fields of the activity and later clears them.
 * The constructor looks up each view by id under the given root view and assigns it to the
 * matching field on the target. unbind sets every one of those fields back to null and drops the
 * target, so both methods must name the same fields. unbind may run only once per binding object.
 */
package com.renvitix.lvcheng.place;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.stx.xhb.xbanner.XBanner;

/**
 * The type parameter lets a subclass of PlaceSelectActivity be bound, since the target only needs
 * the fields assigned here.
 */
public class PlaceSelectActivity_ViewBinding<T extends PlaceSelectActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread after the activity's layout is in place, because every lookup
   * searches source for a required id.
   */
  @UiThread
  public PlaceSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the requested
    // class, quoting the field description in the message. A layout missing any of these ids
    // therefore fails here rather than later with a null field.
    target.mXBanner = Utils.findRequiredViewAsType(source, R.id.id_place_select, "field 'mXBanner'", XBanner.class);
    target.tvSerach = Utils.findRequiredViewAsType(source, R.id.tv_serach, "field 'tvSerach'", TextView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    target.tvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tvFive'", TextView.class);
    target.tvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'tvSix'", TextView.class);
    target.tvSeven = Utils.findRequiredViewAsType(source, R.id.tv_seven, "field 'tvSeven'", TextView.class);
    target.llPlaceSelect = Utils.findRequiredViewAsType(source, R.id.ll_place_select, "field 'llPlaceSelect'", LinearLayout.class);
    // The view with id rv_place_select is cast as a ListView, so in the layout it must be a
    // ListView or a subclass.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_place_select, "field 'mRecyclerView'", ListView.class);
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", ImageView.class);
    target.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'ivFour'", ImageView.class);
    target.ivFive = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'ivFive'", ImageView.class);
    target.ivSix = Utils.findRequiredViewAsType(source, R.id.iv_six, "field 'ivSix'", ImageView.class);
    target.ivSeven = Utils.findRequiredViewAsType(source, R.id.iv_seven, "field 'ivSeven'", ImageView.class);
    target.ivBottomNext = Utils.findRequiredViewAsType(source, R.id.iv_bottom_next, "field 'ivBottomNext'", ImageView.class);
    target.tvCurrentPlace = Utils.findRequiredViewAsType(source, R.id.tv_current_place, "field 'tvCurrentPlace'", TextView.class);
    target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    target.llThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", LinearLayout.class);
    target.llFour = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'llFour'", LinearLayout.class);
    target.llFive = Utils.findRequiredViewAsType(source, R.id.ll_five, "field 'llFive'", LinearLayout.class);
    target.llSix = Utils.findRequiredViewAsType(source, R.id.ll_six, "field 'llSix'", LinearLayout.class);
    target.llSeven = Utils.findRequiredViewAsType(source, R.id.ll_seven, "field 'llSeven'", LinearLayout.class);
    target.tvnull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvnull'", TextView.class);
    target.rlPlaceSelect = Utils.findRequiredViewAsType(source, R.id.rl_place_select, "field 'rlPlaceSelect'", RelativeLayout.class);
  }

  /**
   * Subclasses that override this must call the superclass version, as CallSuper requires, or
   * these fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The field is read into a local first, so the check and all the clears below use the same
    // reference. A second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field lets the views be released while the activity object is still
    // referenced.
    target.mXBanner = null;
    target.tvSerach = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.tvFive = null;
    target.tvSix = null;
    target.tvSeven = null;
    target.llPlaceSelect = null;
    target.mRecyclerView = null;
    target.ivOne = null;
    target.ivTwo = null;
    target.ivThree = null;
    target.ivFour = null;
    target.ivFive = null;
    target.ivSix = null;
    target.ivSeven = null;
    target.ivBottomNext = null;
    target.tvCurrentPlace = null;
    target.llOne = null;
    target.llTwo = null;
    target.llThree = null;
    target.llFour = null;
    target.llFive = null;
    target.llSix = null;
    target.llSeven = null;
    target.tvnull = null;
    target.rlPlaceSelect = null;

    // Clearing the target last marks this binding as used up for the check above.
    this.target = null;
  }
}
