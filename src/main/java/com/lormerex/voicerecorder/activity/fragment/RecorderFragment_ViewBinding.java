/*
 * Connects a RecorderFragment to its recording screen's views and disconnects them again. These
 * include the file name, status and time texts, the pitch display, the permission caution area and
 * the cancel, done and play/pause/resume controls. The constructor finds each view under source by
 * id and stores it in a fragment field. For five clickable views it also keeps a private reference
 * and attaches a debouncing click listener that calls a fragment method. unbind reverses both
 * steps, must come after the constructor and may run only once.
 */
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

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class RecorderFragment_ViewBinding<T extends RecorderFragment> implements Unbinder {
  /**
   * Fragment being bound; it becomes null after unbind, and the guard in unbind relies on that.
   */
  protected T target;

  /**
   * Each of these five private fields keeps a clickable view alive for unbind, because unbind
   * clears the matching fragment field before it removes that view's listener.
   */
  private View rlContentFileNameView;

  private View rlCancelView;

  private View rlDoneView;

  private View rlContentPlayPauseResumeView;

  private View txtAllowOrGotoSettingView;

  @UiThread
  public RecorderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is missing under source or the view has another class, binding fails with an
    // IllegalStateException naming the quoted field.
    target.txtFileName = Utils.findRequiredViewAsType(source, R.id.j1, "field 'txtFileName'", TextView.class);
    // Fetched as a plain View so the same instance serves the cast field, the stored reference and
    // the listener.
    view = Utils.findRequiredView(source, R.id.fz, "field 'rlContentFileName' and method 'onViewClickedEditFileName'");
    target.rlContentFileName = Utils.castView(view, R.id.fz, "field 'rlContentFileName'", RelativeLayout.class);
    rlContentFileNameView = view;
    // Each debouncing listener drops a second click that arrives before the first has been
    // handled, so a double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedEditFileName();
      }
    });
    // These two ids are plain resource names, unlike the short ids used elsewhere, but they bind
    // the same way.
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'image2'", ImageView.class);
    target.txtTimeRecordable = Utils.findRequiredViewAsType(source, R.id.jo, "field 'txtTimeRecordable'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.fj, "field 'rlBottom'", RelativeLayout.class);
    target.txtRecordStatus = Utils.findRequiredViewAsType(source, R.id.je, "field 'txtRecordStatus'", TextView.class);
    target.txtRecordTime = Utils.findRequiredViewAsType(source, R.id.jn, "field 'txtRecordTime'", TextView.class);
    target.rlContentStatusAndTimeRecord = Utils.findRequiredViewAsType(source, R.id.g9, "field 'rlContentStatusAndTimeRecord'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fk, "field 'rlCancel' and method 'onViewClickedCancel'");
    target.rlCancel = Utils.castView(view, R.id.fk, "field 'rlCancel'", RelativeLayout.class);
    rlCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedCancel();
      }
    });
    // Of the five handlers, only the done handler receives the clicked view; the others take no
    // argument.
    view = Utils.findRequiredView(source, R.id.ge, "field 'rlDone' and method 'onViewClickedDoneRecord'");
    target.rlDone = Utils.castView(view, R.id.ge, "field 'rlDone'", RelativeLayout.class);
    rlDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedDoneRecord(v);
      }
    });
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.d1, "field 'imgPlay'", ImageView.class);
    target.imgPause = Utils.findRequiredViewAsType(source, R.id.cz, "field 'imgPause'", ImageView.class);
    target.imgResume = Utils.findRequiredViewAsType(source, R.id.d4, "field 'imgResume'", ImageView.class);
    // A single container receives clicks for play, pause and resume, while the three icons inside
    // it are bound only as fields. The fragment decides which action applies.
    view = Utils.findRequiredView(source, R.id.g1, "field 'rlContentPlayPauseResume' and method 'onViewClickedplayPauseResume'");
    target.rlContentPlayPauseResume = Utils.castView(view, R.id.g1, "field 'rlContentPlayPauseResume'", RelativeLayout.class);
    rlContentPlayPauseResumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedplayPauseResume();
      }
    });
    target.llControlRecord = Utils.findRequiredViewAsType(source, R.id.dx, "field 'llControlRecord'", LinearLayout.class);
    // Casting to the app's PitchView class means the layout must hold that custom view at this id,
    // or binding fails.
    target.pitchView = Utils.findRequiredViewAsType(source, R.id.f1, "field 'pitchView'", PitchView.class);
    target.imgCircleRed = Utils.findRequiredViewAsType(source, R.id.ci, "field 'imgCircleRed'", ImageView.class);
    target.rlContentTimeRecordable = Utils.findRequiredViewAsType(source, R.id.gd, "field 'rlContentTimeRecordable'", RelativeLayout.class);
    target.imgCaution = Utils.findRequiredViewAsType(source, R.id.cf, "field 'imgCaution'", ImageView.class);
    target.textCaution = Utils.findRequiredViewAsType(source, R.id.i6, "field 'textCaution'", TextView.class);
    // This text view is the only bound TextView that is also clickable; its handler is reached
    // through the permission caution area bound just below.
    view = Utils.findRequiredView(source, R.id.ip, "field 'txtAllowOrGotoSetting' and method 'onViewClickedAlloworGotoSettings'");
    target.txtAllowOrGotoSetting = Utils.castView(view, R.id.ip, "field 'txtAllowOrGotoSetting'", TextView.class);
    txtAllowOrGotoSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedAlloworGotoSettings();
      }
    });
    target.rlContentCautionPermision = Utils.findRequiredViewAsType(source, R.id.fx, "field 'rlContentCautionPermision'", RelativeLayout.class);
    target.txtExtension = Utils.findRequiredViewAsType(source, R.id.j0, "field 'txtExtension'", TextView.class);
    target.imgPitchView = Utils.findRequiredViewAsType(source, R.id.d0, "field 'imgPitchView'", ImageView.class);
    target.rlBackground = Utils.findRequiredViewAsType(source, R.id.fi, "field 'rlBackground'", RelativeLayout.class);
    target.imgCircleCancel = Utils.findRequiredViewAsType(source, R.id.cg, "field 'imgCircleCancel'", ImageView.class);
    target.imgCancel = Utils.findRequiredViewAsType(source, R.id.ce, "field 'imgCancel'", ImageView.class);
    target.imgCircleOut = Utils.findRequiredViewAsType(source, R.id.ch, "field 'imgCircleOut'", ImageView.class);
    target.imgCircleSmallDone = Utils.findRequiredViewAsType(source, R.id.cj, "field 'imgCircleSmallDone'", ImageView.class);
    target.imgDone = Utils.findRequiredViewAsType(source, R.id.cq, "field 'imgDone'", ImageView.class);
    // Every field set in this constructor has a matching null assignment in unbind, so any field
    // added here must also be cleared there.
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.cr, "field 'imgEdit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because target is nulled at the end of the first call, a second unbind throws instead of
    // silently doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's view fields lets the views be released while the fragment object
    // lives on. Any later use of these fields by the fragment would then hit null.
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

    // Listeners are detached through the private references, because the fragment's fields for
    // these views were already nulled above.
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

    // Nulled last, so the guard at the top sees the binding as cleared only after every step has
    // finished.
    this.target = null;
  }
}
