/*
 * Wires thirty-one widgets of a talent-application layout to fields of its activity, and clears
 * them again on unbind. The constructor resolves each id against the source view and assigns the
 * typed view straight to the target. unbind nulls the same thirty-one fields in the same order and
 * then drops the target. Because unbind ends by nulling the target, it works only once, and
 * construction must come before it. The activity's fields must be visible from this package.
 */
package com.renvitix.lvcheng.mine.talent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.view.InnerGridView;

/**
 * T lets subclasses of the activity share this binding, since only fields declared on the activity
 * are touched.
 */
public class TalentApply_TwoActivity_ViewBinding<T extends TalentApply_TwoActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; the null state is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Lookups run in declaration order and stop at the first failure. A missing id, or a view of
   * another class, throws IllegalStateException naming the field and leaves every field after it
   * unassigned.
   */
  @UiThread
  public TalentApply_TwoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.etTextIntroTalent = Utils.findRequiredViewAsType(source, R.id.et_text_intro_talent, "field 'etTextIntroTalent'", EditText.class);
    target.tvCountIntroTalent = Utils.findRequiredViewAsType(source, R.id.tv_count_intro_talent, "field 'tvCountIntroTalent'", TextView.class);
    target.tvRecordNum = Utils.findRequiredViewAsType(source, R.id.tv_record_num, "field 'tvRecordNum'", TextView.class);
    target.rlRecordUserTalent = Utils.findRequiredViewAsType(source, R.id.rl_record_user_talent, "field 'rlRecordUserTalent'", RelativeLayout.class);
    target.ivRecordCancel = Utils.findRequiredViewAsType(source, R.id.iv_record_cancel, "field 'ivRecordCancel'", ImageView.class);
    target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", ImageView.class);
    target.ivRecordSave = Utils.findRequiredViewAsType(source, R.id.iv_record_save, "field 'ivRecordSave'", ImageView.class);
    target.llRecordTalent = Utils.findRequiredViewAsType(source, R.id.ll_record_talent, "field 'llRecordTalent'", LinearLayout.class);
    // The layout must hold a SeekBar or a subclass at this id; the type check rejects any other
    // view.
    target.seekbarDetailsRadio = Utils.findRequiredViewAsType(source, R.id.seekbar_details_radio, "field 'seekbarDetailsRadio'", SeekBar.class);
    target.ivRecordStopStateTalent = Utils.findRequiredViewAsType(source, R.id.iv_record_stop_state_talent, "field 'ivRecordStopStateTalent'", ImageView.class);
    target.tvRecordStateTalent = Utils.findRequiredViewAsType(source, R.id.tv_record_state_talent, "field 'tvRecordStateTalent'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.etTravelFootprintTalent = Utils.findRequiredViewAsType(source, R.id.et_travel_footprint_talent, "field 'etTravelFootprintTalent'", EditText.class);
    target.tvMienNum = Utils.findRequiredViewAsType(source, R.id.tv_mien_num, "field 'tvMienNum'", TextView.class);
    target.tvPersonage = Utils.findRequiredViewAsType(source, R.id.tv_personage, "field 'tvPersonage'", TextView.class);
    // InnerGridView is this app's own class, and the lookup demands that type or a subclass.
    // Swapping the layout element for a plain GridView would fail at bind time, not later.
    target.gvMienImg = Utils.findRequiredViewAsType(source, R.id.gv_mien_img, "field 'gvMienImg'", InnerGridView.class);
    target.ivAddTalentRes = Utils.findRequiredViewAsType(source, R.id.iv_add_talent_res, "field 'ivAddTalentRes'", ImageView.class);
    target.llHonorTalent = Utils.findRequiredViewAsType(source, R.id.ll_honor_talent, "field 'llHonorTalent'", LinearLayout.class);
    target.tvWorkNum = Utils.findRequiredViewAsType(source, R.id.tv_work_num, "field 'tvWorkNum'", TextView.class);
    target.gvWorkImg = Utils.findRequiredViewAsType(source, R.id.gv_work_img, "field 'gvWorkImg'", InnerGridView.class);
    target.ivAddWork = Utils.findRequiredViewAsType(source, R.id.iv_add_work, "field 'ivAddWork'", ImageView.class);
    // Bound as Button, so the layout element under this id must be a Button or a subclass.
    target.btnTalentTwo = Utils.findRequiredViewAsType(source, R.id.btn_talent_two, "field 'btnTalentTwo'", Button.class);
    target.llTalentTwo = Utils.findRequiredViewAsType(source, R.id.ll_talent_two, "field 'llTalentTwo'", LinearLayout.class);
    target.rlRecordState = Utils.findRequiredViewAsType(source, R.id.rl_record_state, "field 'rlRecordState'", RelativeLayout.class);
    target.recordStartEnd = Utils.findRequiredViewAsType(source, R.id.record_start_end, "field 'recordStartEnd'", TextView.class);
    target.rlRecordMaker = Utils.findRequiredViewAsType(source, R.id.rl_record_maker, "field 'rlRecordMaker'", RelativeLayout.class);
    target.ivRecordImg = Utils.findRequiredViewAsType(source, R.id.iv_record_img, "field 'ivRecordImg'", ImageView.class);
    target.ivRecordDelete = Utils.findRequiredViewAsType(source, R.id.iv_record_delete, "field 'ivRecordDelete'", ImageView.class);
    target.rlRecordRes = Utils.findRequiredViewAsType(source, R.id.rl_record_res, "field 'rlRecordRes'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because the target is nulled at the end, calling unbind twice on one binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each assignment here must match one in the constructor. A field bound above but left out
    // here would keep its view reachable through the activity after unbinding.
    target.tvRightTitle = null;
    target.etTextIntroTalent = null;
    target.tvCountIntroTalent = null;
    target.tvRecordNum = null;
    target.rlRecordUserTalent = null;
    target.ivRecordCancel = null;
    target.ivRecord = null;
    target.ivRecordSave = null;
    target.llRecordTalent = null;
    target.seekbarDetailsRadio = null;
    target.ivRecordStopStateTalent = null;
    target.tvRecordStateTalent = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.etTravelFootprintTalent = null;
    target.tvMienNum = null;
    target.tvPersonage = null;
    target.gvMienImg = null;
    target.ivAddTalentRes = null;
    target.llHonorTalent = null;
    target.tvWorkNum = null;
    target.gvWorkImg = null;
    target.ivAddWork = null;
    target.btnTalentTwo = null;
    target.llTalentTwo = null;
    target.rlRecordState = null;
    target.recordStartEnd = null;
    target.rlRecordMaker = null;
    target.ivRecordImg = null;
    target.ivRecordDelete = null;
    target.rlRecordRes = null;

    // Dropping the target last releases the activity from this binding and arms the check above.
    this.target = null;
  }
}
