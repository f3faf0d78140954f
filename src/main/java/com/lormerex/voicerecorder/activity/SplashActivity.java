/*
 * Runs the launch screen, where a one-second counter, a 10-second fallback timer and an ad load
 * decide when the screen moves on. Each ad callback clears mainHandler before posting its own
 * step, so the step posted last is the one that runs. The outcome depends on the stored
 * "check_start" flag. When it is false, the start button and policy text are shown and the user
 * must tap start, which stores true. When it is true, the screen opens MainActivity by itself.
 * onDestroy clears both handlers so no scheduled step touches a finished activity.
 */
package com.lormerex.voicerecorder.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.orhanobut.hawk.Hawk;
import com.lormerex.voicerecorder.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.AdCallback;
import unnamed.AdHelper;
import unnamed.PlayStoreLauncher;

public class SplashActivity extends AppCompatActivity {
    @BindView(R.id.al)
    Button btnStart;

    @BindView(R.id.fj)
    RelativeLayout rlBottom;

    @BindView(R.id.e9)
    LottieAnimationView ltTrigger;

    @BindView(R.id.dg)
    ImageView imgSplash;

    @BindView(R.id.iq)
    TextView txtAppName;

    @BindView(R.id.jq)
    TextView txtVersion;

    @BindView(R.id.jb)
    TextView txtPolicy;

    private Handler mainHandler;
    private Handler timerHandler;

    /**
     * Set by the load callback so that a later error callback does not replace the schedule the
     * load made.
     */
    boolean adLoaded;
    /**
     * Counts ticks of timerHandler. The first tick runs as soon as the main loop handles the post,
     * so the value is 1 within the first second and about n after n seconds. Checks against 10
     * line up with the 10000 ms fallback.
     */
    int elapsedSeconds = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a5);
        ButterKnife.bind(this);
        PlayStoreLauncher.showVersion(this, txtVersion);

        // Read only once here. A tap on start writes true for later launches, so every step
        // scheduled on this screen takes the same branch.
        final boolean checkStart = Hawk.get("check_start", false);

        // Counts the seconds spent on the splash screen
        timerHandler = new Handler();
        timerHandler.post(new Runnable() {
            @Override
            public void run() {
                elapsedSeconds++;
                // Reposts the same Runnable, so it keeps running every second until onDestroy
                // removes it.
                timerHandler.postDelayed(this, 1000);
            }
        });

        // Fallback in case no ad callback arrives in time
        mainHandler = new Handler();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("SplashActivity", "handler start main");

                // First-launch case: nothing navigates by itself, and the user has to tap start.
                if (!checkStart) {
                    showStartViews();
                } else {
                    hideStartViews();
                    startMainActivity();
                }
            }
        }, 10000);

        // Both callbacks replace the 10 s fallback on mainHandler, so the screen can move on about
        // 3 s after the answer instead of waiting the full 10 s.
        AdHelper.loadAd(this, "ad_start", new AdCallback() {
            @Override
            public void onAdLoaded() {
                Log.d("SplashActivity", "onAdLoaded");
                super.onAdLoaded();
                adLoaded = true;
                // Only within the first 10 ticks; after that the fallback timer is left to decide.
                // An answer that comes after the splash is gone schedules nothing.
                if (elapsedSeconds < 10 && !isDestroyed()) {
                    mainHandler.removeCallbacksAndMessages(null);
                    // The delay shrinks by 10 ms per tick, e.g. elapsedSeconds 2 gives 3000 - 20 =
                    // 2980 ms. It is posted on mainHandler so that onDestroy can cancel it.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!checkStart) {
                                showStartViews();
                            } else {
                                hideStartViews();
                                startMainActivity();
                            }
                        }
                    }, 3000 - elapsedSeconds*10);
                }
            }

            @Override
            public void onAdError() {
                super.onAdError();
                // Skipped once a load has succeeded, so a later error cannot cancel the load's
                // schedule. For example, an error at elapsedSeconds 5 schedules the outcome after
                // 3000 - 50 = 2950 ms.
                if (elapsedSeconds < 10 && !adLoaded && !isDestroyed()) {
                    mainHandler.removeCallbacksAndMessages(null);
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("SplashActivity", "onAdError");
                            if (!checkStart) {
                                showStartViews();
                            } else {
                                hideStartViews();
                                startMainActivity();
                            }
                        }
                    }, 3000 - elapsedSeconds*10);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the seconds count and any pending outcome, so nothing runs once the splash is gone.
        timerHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void hideStartViews() {
        btnStart.setVisibility(View.INVISIBLE);
        txtPolicy.setVisibility(View.INVISIBLE);
    }

    private void showStartViews() {
        btnStart.setVisibility(View.VISIBLE);
        txtPolicy.setVisibility(View.VISIBLE);
    }

    /**
     * Starts MainActivity and then, if AdHelper.isAdLoaded reports "ad_start", AdStartActivity,
     * which is started second and so sits above it. finish keeps the splash out of the back stack.
     */
    private void startMainActivity() {
        Log.d("SplashActivity", "start Main");
        startActivity(new Intent(this, MainActivity.class));
        if (AdHelper.isAdLoaded(this, "ad_start")) {
            startActivity(new Intent(this, AdStartActivity.class));
        }
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @OnClick({R.id.al, R.id.jb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.al:
                // Stored before navigating, so later launches take the checkStart branch and skip
                // the start button.
                Hawk.put("check_start", true);
                startMainActivity();
                break;
            case R.id.jb:
                PlayStoreLauncher.openUrl(this, "https://privacy.example/policy");
                break;
        }
    }
}
