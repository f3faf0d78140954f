/*
 * Binds AdStartActivity's annotated fields to views in the inflated layout and connects its two
 * click handlers. The constructor looks up each required view by id and fails with a message
 * naming the field if the view is missing or has the wrong type. It keeps the two clickable views
 * in fields so unbind can detach their listeners later. unbind nulls every bound field and may be
 * called only once per binding.
 */
package com.lormerex.voicerecorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lormerex.voicerecorder.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdStartActivity_ViewBinding<T extends AdStartActivity> implements Unbinder {
  protected T target;

  private View closeView;

  private View topView;

  @UiThread
  public AdStartActivity_ViewBinding(final T target, View view) {
    this.target = target;

    target.imgBackground = Utils.findRequiredViewAsType(view, R.id.cd, "field 'imgBackground'", ImageView.class);
    View imgCloseView = Utils.findRequiredView(view, R.id.ck, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(imgCloseView, R.id.ck, "field 'imgClose'", ImageView.class);
    closeView = imgCloseView;
    // The close image calls the no-argument onViewClicked. The top area below calls the overload
    // that takes a View, so the two same-named handlers stay distinct.
    imgCloseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.txtCountDown = Utils.findRequiredViewAsType(view, R.id.ix, "field 'txtCountDown'", TextView.class);
    target.rlClose = Utils.findRequiredViewAsType(view, R.id.fm, "field 'rlClose'", RelativeLayout.class);
    target.txtClose = Utils.findRequiredViewAsType(view, R.id.iu, "field 'txtClose'", TextView.class);
    View rlTopView = Utils.findRequiredView(view, R.id.gp, "field 'rlTop' and method 'onViewClicked'");
    target.rlTop = Utils.castView(rlTopView, R.id.gp, "field 'rlTop'", RelativeLayout.class);
    topView = rlTopView;
    rlTopView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlAd = Utils.findRequiredViewAsType(view, R.id.fe, "field 'rlAd'", RelativeLayout.class);
    target.imgWaveAd = Utils.findRequiredViewAsType(view, R.id.di, "field 'imgWaveAd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws instead of
    // touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBackground = null;
    target.imgClose = null;
    target.txtCountDown = null;
    target.rlClose = null;
    target.txtClose = null;
    target.rlTop = null;
    target.rlAd = null;
    target.imgWaveAd = null;

    // Removing the listeners drops the views' references to the activity, which the anonymous
    // listeners hold through target.
    closeView.setOnClickListener(null);
    closeView = null;
    topView.setOnClickListener(null);
    topView = null;

    this.target = null;
  }
}
