/*
 * Connects the settings activity's layout views to its fields by id and routes their clicks to its
 * handler methods, with a way to undo all of it. The constructor looks up each id in the source
 * view, checks its type and assigns it to the target. For clickable views it also installs a
 * DebouncingOnClickListener that calls the matching target method. Those clickable views are kept
 * in fields of this object so unbind can strip their listeners. unbind nulls every field it set
 * and then the target reference, so a second call throws.
 */
package com.lormerex.voicerecorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lormerex.voicerecorder.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Generic over the target so the same binding code accepts SettingActivity or any subclass of it.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; null marks the bindings as already
   * released.
   */
  protected T target;

  /**
   * Each View field here holds a clickable view only so unbind can remove its listener; views
   * without a click handler are not kept.
   */
  private View imgBackView;

  private View rlContentRecordingQualityView;

  private View rlContentRecordFileTypeView;

  private View rlContentLocationOfRecordingView;

  private View lnContainerPolicyView;

  private View lnContainerSharetoFriendsView;

  private View lnContainerFeedbackView;

  private View lnContainerRateUsView;

  private View lnContainerAboutView;

  /**
   * Must run on the UI thread after the target's layout exists: findRequiredView throws
   * IllegalStateException naming the field when an id is absent, and castView throws when the view
   * is not of the declared class.
   */
  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message if the lookup or cast fails, so it
    // names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.cc, "field 'imgBack' and method 'onViewClickedBack'");
    target.imgBack = Utils.castView(view, R.id.cc, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a fast
    // double tap triggers the handler once, e.g. one finish call instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedBack();
      }
    });
    // Views without a handler go through findRequiredViewAsType, which does the lookup and the
    // type check in one call and keeps no extra reference.
    target.imgAd = Utils.findRequiredViewAsType(source, R.id.ca, "field 'imgAd'", ImageView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.gp, "field 'rlTop'", RelativeLayout.class);
    target.imgSampleRate = Utils.findRequiredViewAsType(source, R.id.d5, "field 'imgSampleRate'", ImageView.class);
    target.rlContentTextRecordQuality = Utils.findRequiredViewAsType(source, R.id.gb, "field 'rlContentTextRecordQuality'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.g3, "field 'rlContentRecordingQuality' and method 'onViewClickedRecordingQuality'");
    target.rlContentRecordingQuality = Utils.castView(view, R.id.g3, "field 'rlContentRecordingQuality'", RelativeLayout.class);
    rlContentRecordingQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedRecordingQuality();
      }
    });
    target.imgRecordFileType = Utils.findRequiredViewAsType(source, R.id.d3, "field 'imgRecordFileType'", ImageView.class);
    target.rlContentTextRecordFileType = Utils.findRequiredViewAsType(source, R.id.ga, "field 'rlContentTextRecordFileType'", RelativeLayout.class);
    target.txtRecordFileType = Utils.findRequiredViewAsType(source, R.id.jd, "field 'txtRecordFileType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.g2, "field 'rlContentRecordFileType' and method 'onViewClickedRecordFileType'");
    target.rlContentRecordFileType = Utils.castView(view, R.id.g2, "field 'rlContentRecordFileType'", RelativeLayout.class);
    rlContentRecordFileTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedRecordFileType();
      }
    });
    target.imgLocationOfRecording = Utils.findRequiredViewAsType(source, R.id.cx, "field 'imgLocationOfRecording'", ImageView.class);
    target.rlContentTextLocationOfRecording = Utils.findRequiredViewAsType(source, R.id.g_, "field 'rlContentTextLocationOfRecording'", RelativeLayout.class);
    target.txtLocationOfRecording = Utils.findRequiredViewAsType(source, R.id.j8, "field 'txtLocationOfRecording'", TextView.class);
    view = Utils.findRequiredView(source, R.id.g0, "field 'rlContentLocationOfRecording' and method 'onViewClickedChooseLocation'");
    target.rlContentLocationOfRecording = Utils.castView(view, R.id.g0, "field 'rlContentLocationOfRecording'", RelativeLayout.class);
    rlContentLocationOfRecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedChooseLocation();
      }
    });
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.fe, "field 'rlAd'", RelativeLayout.class);
    // All five container listeners call the same onViewClicked with the clicked view, and the
    // activity tells them apart by the view's id.
    view = Utils.findRequiredView(source, R.id.e4, "field 'lnContainerPolicy' and method 'onViewClicked'");
    target.lnContainerPolicy = Utils.castView(view, R.id.e4, "field 'lnContainerPolicy'", LinearLayout.class);
    lnContainerPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v
        );
      }
    });
    view = Utils.findRequiredView(source, R.id.e6, "field 'lnContainerSharetoFriends' and method 'onViewClicked'");
    target.lnContainerSharetoFriends = Utils.castView(view, R.id.e6, "field 'lnContainerSharetoFriends'", LinearLayout.class);
    lnContainerSharetoFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v
        );
      }
    });
    view = Utils.findRequiredView(source, R.id.e3, "field 'lnContainerFeedback' and method 'onViewClicked'");
    target.lnContainerFeedback = Utils.castView(view, R.id.e3, "field 'lnContainerFeedback'", LinearLayout.class);
    lnContainerFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v
        );
      }
    });
    view = Utils.findRequiredView(source, R.id.e5, "field 'lnContainerRateUs' and method 'onViewClicked'");
    target.lnContainerRateUs = Utils.castView(view, R.id.e5, "field 'lnContainerRateUs'", LinearLayout.class);
    lnContainerRateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v
        );
      }
    });
    target.txtSampleRate = Utils.findRequiredViewAsType(source, R.id.jf, "field 'txtSampleRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.e2, "field 'lnContainerAbout' and method 'onViewClicked'");
    target.lnContainerAbout = Utils.castView(view, R.id.e2, "field 'lnContainerAbout'", LinearLayout.class);
    lnContainerAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v
        );
      }
    });
    target.rlParentSetting = Utils.findRequiredViewAsType(source, R.id.gk, "field 'rlParentSetting'", RelativeLayout.class);
    target.rlBackground = Utils.findRequiredViewAsType(source, R.id.fi, "field 'rlBackground'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second release; the first unbind leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's view references; code that reads them after this
    // sees null.
    target.imgBack = null;
    target.imgAd = null;
    target.rlTop = null;
    target.imgSampleRate = null;
    target.rlContentTextRecordQuality = null;
    target.rlContentRecordingQuality = null;
    target.imgRecordFileType = null;
    target.rlContentTextRecordFileType = null;
    target.txtRecordFileType = null;
    target.rlContentRecordFileType = null;
    target.imgLocationOfRecording = null;
    target.rlContentTextLocationOfRecording = null;
    target.txtLocationOfRecording = null;
    target.rlContentLocationOfRecording = null;
    target.rlAd = null;
    target.lnContainerPolicy = null;
    target.lnContainerSharetoFriends = null;
    target.lnContainerFeedback = null;
    target.lnContainerRateUs = null;
    target.txtSampleRate = null;
    target.lnContainerAbout = null;
    target.rlParentSetting = null;
    target.rlBackground = null;

    // Listeners are removed before the stored references are dropped, because each listener
    // captures target and would otherwise keep it reachable through its view.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    rlContentRecordingQualityView.setOnClickListener(null);
    rlContentRecordingQualityView = null;
    rlContentRecordFileTypeView.setOnClickListener(null);
    rlContentRecordFileTypeView = null;
    rlContentLocationOfRecordingView.setOnClickListener(null);
    rlContentLocationOfRecordingView = null;
    lnContainerPolicyView.setOnClickListener(null);
    lnContainerPolicyView = null;
    lnContainerSharetoFriendsView.setOnClickListener(null);
    lnContainerSharetoFriendsView = null;
    lnContainerFeedbackView.setOnClickListener(null);
    lnContainerFeedbackView = null;
    lnContainerRateUsView.setOnClickListener(null);
    lnContainerRateUsView = null;
    lnContainerAboutView.setOnClickListener(null);
    lnContainerAboutView = null;

    // Cleared last, so the check at the top fails on any later call.
    this.target = null;
  }
}
