/*
 * Shows a start-up ad screen with a five-second countdown before its close image appears. onCreate
 * binds the views through ButterKnife, loads an animated drawable into imgWaveAd, starts the
 * countdown on a main-thread Handler and asks AdHelper to fill rlAd. Tapping the close image or
 * the top area finishes the activity. Tapping the top area works at any time, but the back key
 * works only after the countdown has revealed the close image.
 */
package com.lormerex.voicerecorder.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lormerex.voicerecorder.R;

import unnamed.AdHelper;

public class AdStartActivity extends AppCompatActivity {

    @BindView(R.id.cd)
    ImageView imgBackground;
    @BindView(R.id.ck)
    ImageView imgClose;
    @BindView(R.id.ix)
    TextView txtCountDown;
    @BindView(R.id.fm)
    RelativeLayout rlClose;
    @BindView(R.id.iu)
    TextView txtClose;
    @BindView(R.id.gp)
    RelativeLayout rlTop;
    @BindView(R.id.fe)
    RelativeLayout rlAd;
    @BindView(R.id.di)
    ImageView imgWaveAd;

    private int countDown = 5; // Seconds before the ad can be closed
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a1);
        ButterKnife.bind(this);
        Glide.with(this).load(R.drawable.e9).into(imgWaveAd);
        startCountDown();

        showStartAd();
    }

    /**
     * The first tick runs at once and later ticks come one second apart. Starting from 5, the text
     * shows 5, 4, 3, 2, 1, and the sixth run (about five seconds in) finds zero, reveals the close
     * controls and stops.
     */
    public void startCountDown() {
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (countDown == 0) {
                    //Show
                    imgClose.setVisibility(View.VISIBLE);
                    txtClose.setVisibility(View.VISIBLE);
                    txtCountDown.setVisibility(View.INVISIBLE);

                    // Clearing the handler's queue and returning without re-posting ends the loop,
                    // so the runnable never runs again after zero.
                    handler.removeCallbacksAndMessages(null);
                    return;
                }

                txtCountDown.setText(countDown + "");
                countDown--;

                // Repeat to check time
                handler.postDelayed(this, 1000);
            }
        });

    }

    @OnClick(R.id.gp)
    public void onViewClicked(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed until the countdown reaches zero and shows imgClose.
        if (imgClose.getVisibility() == View.VISIBLE)
            super.onBackPressed();
    }

    private void showStartAd() {
        AdHelper.loadAd(this, "ad_start", rlAd, R.layout.as);
    }

    @OnClick({R.id.ck})
    public void onViewClicked() {
        finish();
    }
}
