/*
 * Fills MainActivity's annotated fields from the inflated layout and attaches its three click
 * handlers: the trigger animation, the settings icon and the pause-ad close image. Each lookup
 * fails with an error naming the field when a view with that id is missing or has the wrong type,
 * so the ids here must match the @BindView and @OnClick annotations in MainActivity. The three
 * clickable views are kept in fields so unbind can detach their listeners. unbind nulls every
 * bound field and may be called only once.
 */
package com.lormerex.voicerecorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.lormerex.voicerecorder.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View triggerView;

  private View settingView;

  private View closeAdPauseView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View view) {
    this.target = target;

    // Views are resolved against the view passed in. A field must not be used before this
    // constructor runs or after unbind.
    target.llTopLeft = Utils.findRequiredViewAsType(view, R.id.e1, "field 'llTopLeft'", LinearLayout.class);
    View ltTriggerView = Utils.findRequiredView(view, R.id.e9, "field 'ltTrigger' and method 'onViewClickedTrigger'");
    target.ltTrigger = Utils.castView(ltTriggerView, R.id.e9, "field 'ltTrigger'", LottieAnimationView.class);
    triggerView = ltTriggerView;
    // The debouncing listener collapses rapid repeated taps, so a quick double tap does not start
    // TriggerActivity twice.
    ltTriggerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedTrigger();
      }
    });
    View imgSettingView = Utils.findRequiredView(view, R.id.dc, "field 'imgSetting' and method 'onViewClickedSetting'");
    target.imgSetting = Utils.castView(imgSettingView, R.id.dc, "field 'imgSetting'", ImageView.class);
    settingView = imgSettingView;
    imgSettingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedSetting();
      }
    });
    target.rlTopRight = Utils.findRequiredViewAsType(view, R.id.gq, "field 'rlTopRight'", RelativeLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(view, R.id.fz, "field 'rlTop'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(view, R.id.i0, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(view, R.id.jy, "field 'viewPager'", ViewPager.class);
    target.rlAdPause = Utils.findRequiredViewAsType(view, R.id.fg, "field 'rlAdPause'", RelativeLayout.class);
    // The close image is both a bound field and a click target, so it is found once and then cast.
    // Keeping a single reference lets unbind clear exactly the listener set here.
    View imgCloseAdPauseView = Utils.findRequiredView(view, R.id.cl, "field 'imgCloseAdPause' and method 'onViewClickedCloseADPause'");
    target.imgCloseAdPause = Utils.castView(imgCloseAdPauseView, R.id.cl, "field 'imgCloseAdPause'", ImageView.class);
    closeAdPauseView = imgCloseAdPauseView;
    imgCloseAdPauseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedCloseADPause();
      }
    });
    target.rlActivityMain = Utils.findRequiredViewAsType(view, R.id.fd, "field 'rlActivityMain'", RelativeLayout.class);
    target.pbLoading = Utils.findRequiredViewAsType(view, R.id.ey, "field 'pbLoading'", ProgressBar.class);
    target.txtLoading = Utils.findRequiredViewAsType(view, R.id.j7, "field 'txtLoading'", TextView.class);
    target.rlLoading = Utils.findRequiredViewAsType(view, R.id.gg, "field 'rlLoading'", RelativeLayout.class);
    target.rlContentAdPause = Utils.findRequiredViewAsType(view, R.id.fv, "field 'rlContentAdPause'", RelativeLayout.class);
    target.rlBackground = Utils.findRequiredViewAsType(view, R.id.fi, "field 'rlBackground'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because target was nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llTopLeft = null;
    target.ltTrigger = null;
    target.imgSetting = null;
    target.rlTopRight = null;
    target.rlTop = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.rlAdPause = null;
    target.imgCloseAdPause = null;
    target.rlActivityMain = null;
    target.pbLoading = null;
    target.txtLoading = null;
    target.rlLoading = null;
    target.rlContentAdPause = null;
    target.rlBackground = null;

    // Removing the listeners releases each view's reference to the activity held through target in
    // the anonymous listeners.
    triggerView.setOnClickListener(null);
    triggerView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    closeAdPauseView.setOnClickListener(null);
    closeAdPauseView = null;

    // Nulling target marks the binding as cleared. The check at the start of unbind relies on it.
    this.target = null;
  }
}
