/*
 * Binds TriggerActivity's four view fields by id and puts debounced listeners on two clickable
 * views, each forwarding to onClicked. Those two views have no field in the activity, so they are
 * kept here for unbind. unbind clears the fields, removes the listeners and drops the target. A
 * second call throws IllegalStateException.
 */
package com.lormerex.voicerecorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.lormerex.voicerecorder.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TriggerActivity_ViewBinding<T extends TriggerActivity> implements Unbinder {
  protected T target;

  private View replayView;

  private View closeView;

  @UiThread
  public TriggerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view is not of the given class,
    // so a layout without these views fails at bind time.
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.dq, "field 'layoutContainer'", RelativeLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.a0, "field 'adContainer'", RelativeLayout.class);
    target.lightBoxAnimation = Utils.findRequiredViewAsType(source, R.id.ds, "field 'lightBoxAnimation'", LottieAnimationView.class);
    target.giftAnimationView = Utils.findRequiredViewAsType(source, R.id.c0, "field 'giftAnimationView'", LottieAnimationView.class);
    // Only a listener is set for this view. The description names the method alone because no
    // field receives the view.
    view = Utils.findRequiredView(source, R.id.dn, "method 'onClicked'");
    replayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ah, "method 'onClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of unbind, so this rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutContainer = null;
    target.adContainer = null;
    target.lightBoxAnimation = null;
    target.giftAnimationView = null;

    replayView.setOnClickListener(null);
    replayView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
