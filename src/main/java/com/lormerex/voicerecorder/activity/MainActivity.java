/*
 * Hosts the app's two-page tab screen and the overlays drawn above it: a pause ad, and exit-time
 * rating and feedback dialogs. onCreate binds views, attaches a MainPagerAdapter to the ViewPager
 * and TabLayout, and requests the "ad_pause" ad up front. Fragments call back through
 * showLibraryPage to move to page 1 and through onPauseRecording to show the pause ad. Back
 * presses handle these states in order: from the library page, go to the first page; if the ad
 * overlay is open, close it; if the user has not rated yet (the "rate_clicked" flag in Hawk), show
 * the rating dialog; otherwise exit. Ratings of four stars or more open the store, and lower
 * ratings lead to a feedback form.
 */
package com.lormerex.voicerecorder.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.orhanobut.hawk.Hawk;
import com.lormerex.voicerecorder.R;
import com.lormerex.voicerecorder.activity.fragment.LibaryFragment;
import com.lormerex.voicerecorder.activity.fragment.RecorderFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.AdHelper;
import unnamed.Analytics;
import unnamed.MainPagerAdapter;
import unnamed.PlayStoreLauncher;

public class MainActivity extends AppCompatActivity implements LibaryFragment.Callback, RecorderFragment.PlayAudioCallback {

    @BindView(R.id.e1)
    LinearLayout llTopLeft;

    @BindView(R.id.e9)
    LottieAnimationView ltTrigger;

    @BindView(R.id.dc)
    ImageView imgSetting;

    @BindView(R.id.gq)
    RelativeLayout rlTopRight;

    @BindView(R.id.fz)
    RelativeLayout rlTop;

    @BindView(R.id.i0)
    TabLayout tabLayout;

    @BindView(R.id.jy)
    ViewPager viewPager;

    @BindView(R.id.fg)
    RelativeLayout rlAdPause;
    @BindView(R.id.cl)
    ImageView imgCloseAdPause;

    @BindView(R.id.fd)
    RelativeLayout rlActivityMain;

    @BindView(R.id.ey)
    ProgressBar pbLoading;
    @BindView(R.id.j7)
    TextView txtLoading;
    @BindView(R.id.gg)
    RelativeLayout rlLoading;
    @BindView(R.id.fv)
    RelativeLayout rlContentAdPause;
    @BindView(R.id.fi)
    RelativeLayout rlBackground;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a3);
        ButterKnife.bind(this);
        setupViewPager();
        // Uses the same "ad_pause" key that onPauseRecording later checks and loads.
        AdHelper.preloadAd(this, "ad_pause");
        Log.d("Main_Activity", "MainActivity");
        Analytics.trackScreen(this);
    }


    private void setupViewPager() {
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The page listener moves the tab indicator as the pager swipes, and setupWithViewPager
        // builds the tabs from the adapter's pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
    }


    @OnClick(R.id.dc)
    public void onViewClickedSetting() {
        startActivity(new Intent(this, SettingActivity.class));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy must wrap the context here, before any layout is inflated, so its font
        // handling applies to every view in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("LifeCycler", "Activity ");
    }


    @Override
    public void showLibraryPage() {
        // Index 1 is the second tab. onBackPressed checks for it first and returns to index 0.
        viewPager.setCurrentItem(1, true);
        Log.d("Main_Activity", "set current position");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.e9)
    public void onViewClickedTrigger() {
        startActivity(new Intent(this, TriggerActivity.class));
    }

    @Override
    public void onPauseRecording() {
        // When the ad is enabled, the background, content and ad layers are made visible and
        // rlBackground is made clickable, so taps on the dimmed area do not reach the pager
        // beneath. The ad is then loaded into rlAdPause. Otherwise every overlay layer is hidden.
        if (AdHelper.isAdEnabled(this, "ad_pause")) {
            rlContentAdPause.setVisibility(View.VISIBLE);
            rlLoading.setVisibility(View.VISIBLE);
            rlBackground.setVisibility(View.VISIBLE);
            rlBackground.setClickable(true);
            rlContentAdPause.setBackgroundColor(Color.TRANSPARENT);
            rlLoading.setVisibility(View.GONE);
            rlBackground.setVisibility(View.VISIBLE);
            rlAdPause.setVisibility(View.VISIBLE);
            imgCloseAdPause.setVisibility(View.VISIBLE);
            AdHelper.loadAd(this, "ad_pause", rlAdPause, R.layout.aq);
        } else {
            rlAdPause.setVisibility(View.GONE);
            imgCloseAdPause.setVisibility(View.GONE);
            rlBackground.setVisibility(View.GONE);
            rlContentAdPause.setVisibility(View.GONE);
            rlLoading.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.cl)
    public void onViewClickedCloseADPause() {
        // Hides the same four layers that onBackPressed hides, but only while the ad container is
        // actually visible.
        if (rlAdPause.getVisibility() == View.VISIBLE) {
            rlAdPause.setVisibility(View.GONE);
            rlBackground.setVisibility(View.GONE);
            imgCloseAdPause.setVisibility(View.GONE);
            rlContentAdPause.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The order of these checks sets the priority. With the overlay open on page 0, the first
        // back press only closes the overlay, and the rating dialog waits for the next press.
        if (viewPager.getCurrentItem() == 1)
            viewPager.setCurrentItem(0, true);
        else if (rlBackground.getVisibility() == View.VISIBLE) {
            rlAdPause.setVisibility(View.GONE);
            rlBackground.setVisibility(View.GONE);
            imgCloseAdPause.setVisibility(View.GONE);
            rlContentAdPause.setVisibility(View.GONE);
        } else if (!Hawk.get("rate_clicked", false))
            showRateDialog();
        else
            super.onBackPressed();


    }

    /**
     * The dialog is not cancelable, so back or an outside touch cannot dismiss it. The only ways
     * out are tapping the rate box (dismiss), tapping exit (finish the activity) or submitting a
     * rating.
     */
    private void showRateDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.b5);
        dialog.setCancelable(false);

        TextView txtButtonSubmit = dialog.findViewById(R.id.ja);
        final TextView txtExit = dialog.findViewById(R.id.j9);
        ImageView imgClose = dialog.findViewById(R.id.cm);
        final RelativeLayout rlRateBox = dialog.findViewById(R.id.fn);

        // Dismissing here leaves "rate_clicked" unset, so the next back press from the main screen
        // shows the dialog again.
        rlRateBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ImageView imgIcon = dialog.findViewById(R.id.image_view);
        Glide.with(this).load(R.drawable.dq).into(imgIcon);
        final SimpleRatingBar ratingBar = dialog.findViewById(R.id.f5);

        txtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txtButtonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero stars shows a toast and keeps the dialog open. Any rating of at least one
                // sets "rate_clicked", so later back presses exit directly. For example, 5 stars
                // opens the store, records the feedback with empty text and finishes. 3.5 stars is
                // below 4, so the feedback dialog opens with the rating cast to 3.
                if(ratingBar.getRating()>=1)
                {
                    Hawk.put("rate_clicked",true);
                    if(ratingBar.getRating()>=4)
                    {
                        PlayStoreLauncher.openStore(v.getContext());
                        Analytics.trackFeedback(MainActivity.this,(int)ratingBar.getRating(),"");
                        dialog.dismiss();
                        finish();

                    }

                    else
                    {
                        showFeedbackDialog((int)ratingBar.getRating());
                        dialog.dismiss();
                    }
                }else
                {
                    Toast.makeText(MainActivity.this, "Please rating start before submit, thank you!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
    }

    /**
     * Like the rating dialog, this one is not cancelable. The view with id cd dismisses it without
     * sending anything or finishing. Because "rate_clicked" is already set, the next back press
     * simply exits.
     */
    private void showFeedbackDialog(final int rating)
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.b1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        ImageView imgImage = dialog.findViewById(R.id.ct);
        Glide.with(this).load(R.drawable.dp).into(imgImage);
        RelativeLayout rlBtnSubmit = dialog.findViewById(R.id.gl);
        final EditText edtFeedbackInput = dialog.findViewById(R.id.bk);
        dialog.findViewById(R.id.cd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        rlBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input keeps the dialog open with a prompt. Non-empty input sends the
                // rating with the text, thanks the user and finishes the activity.
                if(!TextUtils.isEmpty(edtFeedbackInput.getText().toString()))
                {
                    Analytics.trackFeedback(MainActivity.this,rating,edtFeedbackInput.getText().toString());
                    dialog.dismiss();
                    Toast.makeText(MainActivity.this, "Thank for your feedback.", Toast.LENGTH_SHORT).show();
                    finish();
                }else
                {
                    Toast.makeText(MainActivity.this, "Please write your feedback before submit", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

}
