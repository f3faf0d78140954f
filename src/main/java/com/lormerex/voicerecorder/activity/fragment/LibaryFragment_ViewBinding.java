/*
 * Connects a LibaryFragment to the views of its layout and later disconnects them. The constructor
 * finds each view under the given source view by id, stores it in a fragment field, and attaches
 * click listeners to three of them. It also keeps its own references to those three clickable
 * views. unbind then clears the fragment's fields, detaches the listeners and drops the target, so
 * it must follow the constructor and may run only once.
 */
package com.lormerex.voicerecorder.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lormerex.voicerecorder.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class LibaryFragment_ViewBinding<T extends LibaryFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled in; it becomes null after unbind, which is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * Private copy of a clickable view, needed because unbind nulls target.imgPrev15s before it
   * removes the listener.
   */
  private View imgPrev15sView;

  private View rlContentControlAudioView;

  private View imgNext15sView;

  @UiThread
  public LibaryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws IllegalStateException if the id is absent under
    // source or the view is not of the given class; the quoted text is used only in that error
    // message.
    target.rcAudio = Utils.findRequiredViewAsType(source, R.id.f6, "field 'rcAudio'", RecyclerView.class);
    target.imgLine = Utils.findRequiredViewAsType(source, R.id.cw, "field 'imgLine'", ImageView.class);
    target.txtFileName = Utils.findRequiredViewAsType(source, R.id.j1, "field 'txtFileName'", TextView.class);
    target.txtStartTime = Utils.findRequiredViewAsType(source, R.id.jg, "field 'txtStartTime'", TextView.class);
    target.txtEndTime = Utils.findRequiredViewAsType(source, R.id.iz, "field 'txtEndTime'", TextView.class);
    target.sbAudio = Utils.findRequiredViewAsType(source, R.id.gu, "field 'sbAudio'", SeekBar.class);
    target.rlContentTimeAndSeekbar = Utils.findRequiredViewAsType(source, R.id.gc, "field 'rlContentTimeAndSeekbar'", RelativeLayout.class);
    // Clickable views are first fetched as plain View so that one instance can be cast into the
    // field, remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.d2, "field 'imgPrev15s' and method 'onViewClicked'");
    target.imgPrev15s = Utils.castView(view, R.id.d2, "field 'imgPrev15s'", ImageView.class);
    imgPrev15sView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous click was
    // handled. The clicked view is passed on so that onViewClicked can tell this button from
    // imgNext15s, which shares the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fy, "field 'rlContentControlAudio' and method 'onViewClickedControlAudio'");
    target.rlContentControlAudio = Utils.castView(view, R.id.fy, "field 'rlContentControlAudio'", RelativeLayout.class);
    rlContentControlAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This handler takes no argument, so the clicked view is not forwarded, unlike the two
        // skip buttons.
        target.onViewClickedControlAudio();
      }
    });
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.d1, "field 'imgPlay'", ImageView.class);
    target.imgPause = Utils.findRequiredViewAsType(source, R.id.cz, "field 'imgPause'", ImageView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.fj, "field 'rlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cy, "field 'imgNext15s' and method 'onViewClicked'");
    target.imgNext15s = Utils.castView(view, R.id.cy, "field 'imgNext15s'", ImageView.class);
    imgNext15sView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.hy, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.rlBackground = Utils.findRequiredViewAsType(source, R.id.fi, "field 'rlBackground'", RelativeLayout.class);
    target.txtNoFile = Utils.findRequiredViewAsType(source, R.id.j_, "field 'txtNoFile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is checked because this.target is nulled at the end of the first call, so
    // calling unbind again throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcAudio = null;
    target.imgLine = null;
    target.txtFileName = null;
    target.txtStartTime = null;
    target.txtEndTime = null;
    target.sbAudio = null;
    target.rlContentTimeAndSeekbar = null;
    target.imgPrev15s = null;
    target.rlContentControlAudio = null;
    target.imgPlay = null;
    target.imgPause = null;
    target.rlBottom = null;
    target.imgNext15s = null;
    target.swipeContainer = null;
    target.rlBackground = null;
    target.txtNoFile = null;

    // Listeners are removed so these views no longer hold anonymous listeners that captured the
    // fragment through the final target parameter.
    imgPrev15sView.setOnClickListener(null);
    imgPrev15sView = null;
    rlContentControlAudioView.setOnClickListener(null);
    rlContentControlAudioView = null;
    imgNext15sView.setOnClickListener(null);
    imgNext15sView = null;

    // Setting this last marks the binding as cleared for the null check at the top.
    this.target = null;
  }
}
