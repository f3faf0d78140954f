// Replacement for com.github.florent37:viewanimator's ViewAnimator, which is not served: a small
// builder over android.animation with only the calls this app makes. Every property call animates
// all the given views together; start() plays them as one AnimatorSet.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();
    private final AnimatorSet animatorSet = new AnimatorSet();
    private boolean dp;
    private AnimationListener.Stop stopListener;

    private ViewAnimator(View... views) {
        this.views = views;
    }

    public static ViewAnimator animate(View... views) {
        return new ViewAnimator(views);
    }

    /**
     * Values of later translation calls are in dp instead of pixels.
     */
    public ViewAnimator dp() {
        dp = true;
        return this;
    }

    public ViewAnimator translationX(float... values) {
        return property("translationX", true, values);
    }

    public ViewAnimator translationY(float... values) {
        return property("translationY", true, values);
    }

    public ViewAnimator alpha(float... values) {
        return property("alpha", false, values);
    }

    public ViewAnimator scale(float... values) {
        property("scaleX", false, values);
        return property("scaleY", false, values);
    }

    /**
     * Slides in from the left edge while fading in.
     */
    public ViewAnimator slideRight() {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, "translationX", -view.getWidth(), 0));
        }
        return alpha(0, 1);
    }

    private ViewAnimator property(String name, boolean length, float... values) {
        for (View view : views) {
            float[] scaled = values.clone();
            if (length && dp) {
                for (int i = 0; i < scaled.length; i++) {
                    scaled[i] *= view.getResources().getDisplayMetrics().density;
                }
            }
            animators.add(ObjectAnimator.ofFloat(view, name, scaled));
        }
        return this;
    }

    public ViewAnimator duration(long millis) {
        animatorSet.setDuration(millis);
        return this;
    }

    public ViewAnimator interpolator(Interpolator interpolator) {
        animatorSet.setInterpolator(interpolator);
        return this;
    }

    public ViewAnimator startDelay(long millis) {
        animatorSet.setStartDelay(millis);
        return this;
    }

    public ViewAnimator onStop(AnimationListener.Stop listener) {
        stopListener = listener;
        return this;
    }

    public ViewAnimator start() {
        animatorSet.playTogether(animators);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        animatorSet.start();
        return this;
    }

    public void cancel() {
        animatorSet.cancel();
    }
}
