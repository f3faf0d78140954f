/*
 * Connects SplashActivity's view fields and click handling to a view hierarchy and undoes that
 * connection. The constructor looks up each field's view by id and assigns it to the target. For
 * the start button and the policy text it also installs listeners that forward to onViewClicked,
 * and keeps both views so unbind can detach them. unbind nulls the fields, removes both listeners
 * and drops the target, so a second call throws.
 */
package com.lormerex.voicerecorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.lormerex.voicerecorder.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  private View startButtonView;

  private View policyView;

  @UiThread
  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookup: Utils throws if no view with this id exists under source, and the string
    // names the field in that message.
    view = Utils.findRequiredView(source, R.id.al, "field 'btnStart' and method 'onViewClicked'");
    // castView checks that the found view is a Button before assigning it.
    target.btnStart = Utils.castView(view, R.id.al, "field 'btnStart'", Button.class);
    startButtonView = view;
    // The debouncing listener ignores further clicks until it re-enables itself through a post to
    // the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.fj, "field 'rlBottom'", RelativeLayout.class);
    target.ltTrigger = Utils.findRequiredViewAsType(source, R.id.e9, "field 'ltTrigger'", LottieAnimationView.class);
    target.imgSplash = Utils.findRequiredViewAsType(source, R.id.dg, "field 'imgSplash'", ImageView.class);
    target.txtAppName = Utils.findRequiredViewAsType(source, R.id.iq, "field 'txtAppName'", TextView.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.jq, "field 'txtVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jb, "field 'txtPolicy' and method 'onViewClicked'");
    target.txtPolicy = Utils.castView(view, R.id.jb, "field 'txtPolicy'", TextView.class);
    policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so this check makes a repeated unbind fail loudly instead
    // of dereferencing null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnStart = null;
    target.rlBottom = null;
    target.ltTrigger = null;
    target.imgSplash = null;
    target.txtAppName = null;
    target.txtVersion = null;
    target.txtPolicy = null;

    // Listeners are removed through the kept views, because the target's fields were already set
    // to null above.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
    policyView.setOnClickListener(null);
    policyView = null;

    this.target = null;
  }
}
