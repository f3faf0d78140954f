package com.lormerex.voicerecorder.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lormerex.voicerecorder.R;
import com.lormerex.voicerecorder.view.PitchView;

import unnamed.BindingUtils;
import unnamed.ViewClickListener;

/**
 * Wires the views of a RecorderFragment layout into the fragment's fields and hooks up five click
 * handlers. unbind() clears both and may be called only once.
 */
public class RecorderFragment_ViewBinding<T extends RecorderFragment> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is also held here so unbind() can remove its listener. The constructor
   * sets every one of these, and unbind() relies on that.
   */
  private View rlContentFileNameView;

  private View rlCancelView;

  private View rlDoneView;

  private View rlContentPlayPauseResumeView;

  private View txtAllowOrGotoSettingView;

  /**
   * Runs on the main thread because it touches views. The ids are looked up under source.
   */
  @UiThread
  public RecorderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // This local is reused for each clickable view. Each one is saved to its own field before the
    // next lookup overwrites it.
    View view;
    target.txtFileName = BindingUtils.findViewAsType(source, R.id.j1, "field 'txtFileName'", TextView.class);
    view = BindingUtils.findView(source, R.id.fz, "field 'rlContentFileName' and method 'onViewClickedEditFileName'");
    target.rlContentFileName = BindingUtils.castView(view, R.id.fz, "field 'rlContentFileName'", RelativeLayout.class);
    rlContentFileNameView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void handleClick(View v) {
        target.onViewClickedEditFileName();
      }
    });
    target.image1 = BindingUtils.findViewAsType(source, R.id.image_1, "field 'image1'", ImageView.class);
    target.image2 = BindingUtils.findViewAsType(source, R.id.image_2, "field 'image2'", ImageView.class);
    target.txtTimeRecordable = BindingUtils.findViewAsType(source, R.id.jo, "field 'txtTimeRecordable'", TextView.class);
    target.rlBottom = BindingUtils.findViewAsType(source, R.id.fj, "field 'rlBottom'", RelativeLayout.class);
    target.txtRecordStatus = BindingUtils.findViewAsType(source, R.id.je, "field 'txtRecordStatus'", TextView.class);
    target.txtRecordTime = BindingUtils.findViewAsType(source, R.id.jn, "field 'txtRecordTime'", TextView.class);
    target.rlContentStatusAndTimeRecord = BindingUtils.findViewAsType(source, R.id.g9, "field 'rlContentStatusAndTimeRecord'", RelativeLayout.class);
    view = BindingUtils.findView(source, R.id.fk, "field 'rlCancel' and method 'onViewClickedCancel'");
    target.rlCancel = BindingUtils.castView(view, R.id.fk, "field 'rlCancel'", RelativeLayout.class);
    rlCancelView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void handleClick(View v) {
        target.onViewClickedCancel();
      }
    });
    view = BindingUtils.findView(source, R.id.ge, "field 'rlDone' and method 'onViewClickedDoneRecord'");
    target.rlDone = BindingUtils.castView(view, R.id.ge, "field 'rlDone'", RelativeLayout.class);
    rlDoneView = view;
    // Unlike the other handlers here, the done handler receives the clicked view.
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void handleClick(View v) {
        target.onViewClickedDoneRecord(v);
      }
    });
    target.imgPlay = BindingUtils.findViewAsType(source, R.id.d1, "field 'imgPlay'", ImageView.class);
    target.imgPause = BindingUtils.findViewAsType(source, R.id.cz, "field 'imgPause'", ImageView.class);
    target.imgResume = BindingUtils.findViewAsType(source, R.id.d4, "field 'imgResume'", ImageView.class);
    // The single handler on this container serves play, pause and resume taps. The three icons
    // above are bound without listeners of their own.
    view = BindingUtils.findView(source, R.id.g1, "field 'rlContentPlayPauseResume' and method 'onViewClickedplayPauseResume'");
    target.rlContentPlayPauseResume = BindingUtils.castView(view, R.id.g1, "field 'rlContentPlayPauseResume'", RelativeLayout.class);
    rlContentPlayPauseResumeView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void handleClick(View v) {
        target.onViewClickedplayPauseResume();
      }
    });
    target.llControlRecord = BindingUtils.findViewAsType(source, R.id.dx, "field 'llControlRecord'", LinearLayout.class);
    target.pitchView = BindingUtils.findViewAsType(source, R.id.f1, "field 'pitchView'", PitchView.class);
    target.imgCircleRed = BindingUtils.findViewAsType(source, R.id.ci, "field 'imgCircleRed'", ImageView.class);
    target.rlContentTimeRecordable = BindingUtils.findViewAsType(source, R.id.gd, "field 'rlContentTimeRecordable'", RelativeLayout.class);
    target.imgCaution = BindingUtils.findViewAsType(source, R.id.cf, "field 'imgCaution'", ImageView.class);
    target.textCaution = BindingUtils.findViewAsType(source, R.id.i6, "field 'textCaution'", TextView.class);
    view = BindingUtils.findView(source, R.id.ip, "field 'txtAllowOrGotoSetting' and method 'onViewClickedAlloworGotoSettings'");
    target.txtAllowOrGotoSetting = BindingUtils.castView(view, R.id.ip, "field 'txtAllowOrGotoSetting'", TextView.class);
    txtAllowOrGotoSettingView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void handleClick(View v) {
        target.onViewClickedAlloworGotoSettings();
      }
    });
    target.rlContentCautionPermision = BindingUtils.findViewAsType(source, R.id.fx, "field 'rlContentCautionPermision'", RelativeLayout.class);
    target.txtExtension = BindingUtils.findViewAsType(source, R.id.j0, "field 'txtExtension'", TextView.class);
    target.imgPitchView = BindingUtils.findViewAsType(source, R.id.d0, "field 'imgPitchView'", ImageView.class);
    target.rlBackground = BindingUtils.findViewAsType(source, R.id.fi, "field 'rlBackground'", RelativeLayout.class);
    target.imgCircleCancel = BindingUtils.findViewAsType(source, R.id.cg, "field 'imgCircleCancel'", ImageView.class);
    target.imgCancel = BindingUtils.findViewAsType(source, R.id.ce, "field 'imgCancel'", ImageView.class);
    target.imgCircleOut = BindingUtils.findViewAsType(source, R.id.ch, "field 'imgCircleOut'", ImageView.class);
    target.imgCircleSmallDone = BindingUtils.findViewAsType(source, R.id.cj, "field 'imgCircleSmallDone'", ImageView.class);
    target.imgDone = BindingUtils.findViewAsType(source, R.id.cq, "field 'imgDone'", ImageView.class);
    target.imgEdit = BindingUtils.findViewAsType(source, R.id.cr, "field 'imgEdit'", ImageView.class);
  }

  /**
   * Subclasses that override unbind() must call this version so that all fields and listeners are
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(). target becomes null only after every field and listener is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtFileName = null;
    target.rlContentFileName = null;
    target.image1 = null;
    target.image2 = null;
    target.txtTimeRecordable = null;
    target.rlBottom = null;
    target.txtRecordStatus = null;
    target.txtRecordTime = null;
    target.rlContentStatusAndTimeRecord = null;
    target.rlCancel = null;
    target.rlDone = null;
    target.imgPlay = null;
    target.imgPause = null;
    target.imgResume = null;
    target.rlContentPlayPauseResume = null;
    target.llControlRecord = null;
    target.pitchView = null;
    target.imgCircleRed = null;
    target.rlContentTimeRecordable = null;
    target.imgCaution = null;
    target.textCaution = null;
    target.txtAllowOrGotoSetting = null;
    target.rlContentCautionPermision = null;
    target.txtExtension = null;
    target.imgPitchView = null;
    target.rlBackground = null;
    target.imgCircleCancel = null;
    target.imgCancel = null;
    target.imgCircleOut = null;
    target.imgCircleSmallDone = null;
    target.imgDone = null;
    target.imgEdit = null;

    // Listeners are detached after the fields are nulled. The stored View references are still
    // needed because the target fields no longer hold these views.
    rlContentFileNameView.setOnClickListener(null);
    rlContentFileNameView = null;
    rlCancelView.setOnClickListener(null);
    rlCancelView = null;
    rlDoneView.setOnClickListener(null);
    rlDoneView = null;
    rlContentPlayPauseResumeView.setOnClickListener(null);
    rlContentPlayPauseResumeView = null;
    txtAllowOrGotoSettingView.setOnClickListener(null);
    txtAllowOrGotoSettingView = null;

    // Clearing target last marks the binding as spent, so the check above rejects any later call.
    this.target = null;
  }
}
