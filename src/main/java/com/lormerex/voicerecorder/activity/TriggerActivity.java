/*
 * Shows a gift animation screen that leads to an ad. loadTriggerAd starts during creation. On
 * success the ad is shown at once if the gift animation is not running; otherwise the
 * animation-end listener shows it if it is still loaded. If the load fails, a full-screen ad is
 * tried, and the activity finishes either way. Showing the ad slides the container in and stops
 * the Lottie views. The replay click reverses this and loads again, and the close click finishes
 * with a fade.
 */
package com.lormerex.voicerecorder.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.lormerex.voicerecorder.R;

import unnamed.AdCallback;
import unnamed.AdHelper;

public class TriggerActivity extends AppCompatActivity {
    @BindView(R.id.dq)
    RelativeLayout layoutContainer;

    @BindView(R.id.a0)
    RelativeLayout adContainer;

    @BindView(R.id.ds)
    LottieAnimationView lightBoxAnimation;

    @BindView(R.id.c0)
    LottieAnimationView giftAnimationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);
        ButterKnife.bind(this);

        // Second way to show the ad: it covers a load that finished while the gift was still
        // animating.
        giftAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Checks readiness again because the load may have failed or not finished yet. In
                // that case nothing happens here, and the load callbacks decide.
                if (AdHelper.isAdLoaded(TriggerActivity.this, "ad_trigger")) {
                    showTriggerAd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        loadTriggerAd();
    }

    private void loadTriggerAd() {
        AdHelper.loadAd(this, "ad_trigger", new AdCallback() {
            @Override
            public void onAdLoaded() {
                // Shown right away unless the gift animation is still running
                if (!giftAnimationView.isAnimating()) {
                    showTriggerAd();
                }
            }

            @Override
            public void onAdError() {
                // Instead of leaving an empty screen, it tries a full-screen ad.
                showFullscreenAd();
            }
        });
    }

    private void showTriggerAd() {
        animateLayoutIn();
        AdHelper.showAd(this, "ad_trigger", adContainer, R.layout.at);
    }

    private void showFullscreenAd() {
        AdHelper.loadFullAd(this, "full_trigger", new AdCallback() {
            @Override
            public void onAdLoaded() {
                AdHelper.showFullAd(TriggerActivity.this, "full_trigger");
                // Both outcomes call finish, so the screen never returns to the gift once the
                // full-screen attempt ends.
                finish();
            }

            @Override
            public void onAdError() {
                Toast.makeText(TriggerActivity.this, "Oops… Try again later…", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void animateLayoutIn() {
        layoutContainer.setVisibility(View.VISIBLE);
        // Slides the container in over 300 ms. The Lottie views are hidden only when the slide
        // stops, while their animations are cancelled right away below.
        ViewAnimator
                .animate(layoutContainer)
                .slideRight()
                .duration(300)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        lightBoxAnimation.setVisibility(View.GONE);
                        giftAnimationView.setVisibility(View.GONE);
                    }
                })
                .start();

        lightBoxAnimation.cancelAnimation();
        giftAnimationView.cancelAnimation();
    }

    private void animateLayoutOut() {
        // Moves the container 200 px left while fading it out. It stays VISIBLE and is hidden only
        // by alpha until the next slide-in.
        ViewAnimator.animate(layoutContainer)
                .translationX(0, -200)
                .alpha(1, 0)
                .duration(200)
                .start();

        lightBoxAnimation.setVisibility(View.VISIBLE);
        giftAnimationView.setVisibility(View.VISIBLE);

        // Restarting the gift makes isAnimating true, so an ad loaded by the following
        // loadTriggerAd waits for the end listener.
        lightBoxAnimation.playAnimation();
        giftAnimationView.playAnimation();
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the closing transition with a fade-out. It is called after super.finish so it
        // applies to this close.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @OnClick({R.id.dn, R.id.ah})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.dn:
                // Called before loadTriggerAd so the gift is already animating if the load answers
                // at once.
                animateLayoutOut();
                loadTriggerAd();
                break;
            case R.id.ah:
                finish();
                break;
        }
    }
}
