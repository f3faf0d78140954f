/*
 * Shows the recorder's settings, reading and writing preferences through Hawk key-value storage
 * and reflecting them in the bound views. onCreate binds the views, fills the location, sample
 * rate and file type labels from stored keys, creates the directory chooser and starts an ad load
 * whose callbacks show or hide the ad container. Each settings row opens a freshly built Dialog.
 * Its choice handlers write a Hawk key and then refresh the matching label, and the sample rate
 * and file type labels read their value back from storage. The rate dialog can hand over to the
 * feedback dialog, and the directory chooser reports back through the listener callbacks.
 */
package com.lormerex.voicerecorder.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.orhanobut.hawk.Hawk;
import com.lormerex.voicerecorder.R;

import java.io.File;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.AdCallback;
import unnamed.AdHelper;
import unnamed.Analytics;
import unnamed.ChooserConfig;
import unnamed.DefaultValues;
import unnamed.DirectoryChooser;
import unnamed.KeyboardHelper;
import unnamed.PlayStoreLauncher;

/**
 * Implements DirectoryChooser.Listener so onDirectorySelected and onChooserDismissed receive
 * results from the chooser fragment shown in onViewClickedChooseLocation.
 */
public class SettingActivity extends AppCompatActivity implements DirectoryChooser.Listener {
    /**
     * Fields annotated with BindView are assigned by ButterKnife.bind in onCreate; they are null
     * before that call, so no method here may touch them earlier.
     */
    @BindView(R.id.cc)
    ImageView imgBack;
    @BindView(R.id.gp)
    RelativeLayout rlTop;
    @BindView(R.id.d5)
    ImageView imgSampleRate;
    @BindView(R.id.gb)
    RelativeLayout rlContentTextRecordQuality;
    @BindView(R.id.g3)
    RelativeLayout rlContentRecordingQuality;
    @BindView(R.id.d3)
    ImageView imgRecordFileType;
    @BindView(R.id.ga)
    RelativeLayout rlContentTextRecordFileType;
    @BindView(R.id.jd)
    TextView txtRecordFileType;
    @BindView(R.id.g2)
    RelativeLayout rlContentRecordFileType;
    @BindView(R.id.cx)
    ImageView imgLocationOfRecording;
    @BindView(R.id.g_)
    RelativeLayout rlContentTextLocationOfRecording;
    @BindView(R.id.j8)
    TextView txtLocationOfRecording;
    @BindView(R.id.g0)
    RelativeLayout rlContentLocationOfRecording;
    @BindView(R.id.fe)
    RelativeLayout rlAd;
    @BindView(R.id.ca)
    ImageView imgAd;
    @BindView(R.id.e5)
    LinearLayout lnContainerRateUs;
    @BindView(R.id.jf)
    TextView txtSampleRate;
    @BindView(R.id.e2)
    LinearLayout lnContainerAbout;
    @BindView(R.id.gk)
    RelativeLayout rlParentSetting;
    @BindView(R.id.e4)
    LinearLayout lnContainerPolicy;
    @BindView(R.id.e6)
    LinearLayout lnContainerSharetoFriends;
    @BindView(R.id.e3)
    LinearLayout lnContainerFeedback;
    @BindView(R.id.fi)
    RelativeLayout rlBackground;
    // lưu trữ đường dẫn của folder
    private ChooserConfig chooserConfig = ChooserConfig.builder()
            .setTitle("Voice Recorder Storage")
            .setNewFolderEnabled(true)
            .build();

    // dùng được để quản nhữungw cái liên quan đến chọn folder
    private DirectoryChooser directoryChooser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a4);
        // Binding must follow setContentView, because the binder looks up every id in the inflated
        // layout and fails on a missing one; each label update below depends on these fields.
        ButterKnife.bind(this);
        // lấy đường dẫn thiết lập lần gần nhất
        txtLocationOfRecording.setText(Hawk.get("location_of_recorder", DefaultValues.DEFAULT_LOCATION));
        // hiển thị tỉ lệ mẫu
        updateSampleRateText();
        // hiển thị dạng track âm thanh
        showFileType();
        // One chooser fragment is created per activity instance and reused on every location
        // click, which is why onViewClickedChooseLocation checks isAdded before showing it.
        directoryChooser = DirectoryChooser.create(chooserConfig);
        // load ad
        AdHelper.loadAd(this, "ad_setting", new AdCallback() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The container stays hidden until a load succeeds; it is then passed with the
                // given layout to showAd under the same placement key used for loading.
                rlAd.setVisibility(View.VISIBLE);
                AdHelper.showAd(SettingActivity.this, "ad_setting", rlAd, R.layout.ar);
            }

            @Override
            public void onAdError() {
                super.onAdError();
                // GONE rather than INVISIBLE, so the failed ad takes no space in the screen
                // layout.
                rlAd.setVisibility(View.GONE);
            }
        });
    }

    /**
     * hiển thị dạng track âm thanh
     */
    private void showFileType() {
        // The stored value keeps its leading dot and is upper-cased only for display, e.g. ".m4a"
        // shows as ".M4A"; ".mp3" is used when the key was never written.
        String fileType = Hawk.get("audio_file_type", ".mp3").toUpperCase();
        txtRecordFileType.setText(fileType);
    }

    // chọn tỉ lệ mẫu âm thanh
    @OnClick(R.id.g3)
    public void onViewClickedRecordingQuality() {
        showSampleRateDialog();
    }

    // show dialog lựa chọn tỉ lệ mẫu
    private void showSampleRateDialog() {
        // A new Dialog is built on every click, so no selection state outlives one showing and the
        // tick marks are recomputed from storage each time.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.b8);
        // nền trong suốt
        dialog.getWindow().setBackgroundDrawable
                (new ColorDrawable(Color.TRANSPARENT));
        // Cancelable, so a back press or outside touch closes it and leaves the stored rate
        // unchanged, as does the close view below.
        dialog.setCancelable(true);
        dialog.findViewById(R.id.gj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ImageView im_11025 = dialog.findViewById(R.id.d6);
        ImageView im_22050 = dialog.findViewById(R.id.d7);
        ImageView im_44100 = dialog.findViewById(R.id.d8);
        // Defaults to 44100 when nothing is stored, the same default updateSampleRateText uses.
        int sampleRate = Hawk.get("sample_rate", 44100);

        // Exactly one tick is made visible; any value other than the three supported rates falls
        // to default and ticks 44100, e.g. a stored 48000 shows the 44100 tick.
        switch (sampleRate) {
            case 11025:
                im_11025.setVisibility(View.VISIBLE);
                im_22050.setVisibility(View.INVISIBLE);
                im_44100.setVisibility(View.INVISIBLE);
                break;
            case 22050:
                im_11025.setVisibility(View.INVISIBLE);
                im_22050.setVisibility(View.VISIBLE);
                im_44100.setVisibility(View.INVISIBLE);
                break;
            case 44100:
                im_11025.setVisibility(View.INVISIBLE);
                im_22050.setVisibility(View.INVISIBLE);
                im_44100.setVisibility(View.VISIBLE);
                break;
            default:
                im_11025.setVisibility(View.INVISIBLE);
                im_22050.setVisibility(View.INVISIBLE);
                im_44100.setVisibility(View.VISIBLE);
                break;
        }

        RelativeLayout rlChoice11025 = dialog.findViewById(R.id.fs);
        RelativeLayout rlChoice22050 = dialog.findViewById(R.id.ft);
        RelativeLayout rlChoice44100 = dialog.findViewById(R.id.fu);

        rlChoice11025.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The write must come before updateSampleRateText, because that method reads the
                // rate back from Hawk instead of taking it as an argument.
                Hawk.put("sample_rate", 11025);
                updateSampleRateText();
                dialog.dismiss();
            }
        });

        rlChoice22050.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Hawk.put("sample_rate", 22050);
                updateSampleRateText();
                dialog.dismiss();
            }
        });
        rlChoice44100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Hawk.put("sample_rate", 44100);
                updateSampleRateText();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Maps the stored rate to one of three string resources; a value outside 11025, 22050 and
     * 44100 matches no case and leaves the label's previous text in place.
     */
    private void updateSampleRateText() {
        int sampleRate = Hawk.get("sample_rate", 44100);
        switch (sampleRate) {
            case 11025:
                txtSampleRate.setText(getString(R.string.bg));
                break;
            case 22050:
                txtSampleRate.setText(getString(R.string.bn));
                break;
            case 44100:
                txtSampleRate.setText(getString(R.string.b3));
                break;
        }
    }

    @OnClick(R.id.g2)
    public void onViewClickedRecordFileType() {
        showFileTypeDialog();
    }

    private void showFileTypeDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.b7);
        // nền trong suốt
        dialog.getWindow().setBackgroundDrawable
                (new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.findViewById(R.id.gi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ImageView im_mp3 = dialog.findViewById(R.id.d_);
        ImageView im_m4a = dialog.findViewById(R.id.d9);
        ImageView im_wav = dialog.findViewById(R.id.da);

        String fileType = Hawk.get("audio_file_type", ".mp3");
        // Matching is exact and case-sensitive on the extension with its dot; a value outside the
        // three cases sets no visibility, leaving the ticks as the layout declares them.
        switch (fileType) {
            case ".mp3":
                im_mp3.setVisibility(View.VISIBLE);
                im_m4a.setVisibility(View.INVISIBLE);
                im_wav.setVisibility(View.INVISIBLE);
                break;
            case ".m4a":
                im_mp3.setVisibility(View.INVISIBLE);
                im_m4a.setVisibility(View.VISIBLE);
                im_wav.setVisibility(View.INVISIBLE);
                break;
            case ".wav":
                im_mp3.setVisibility(View.INVISIBLE);
                im_m4a.setVisibility(View.INVISIBLE);
                im_wav.setVisibility(View.VISIBLE);
                break;
        }

        RelativeLayout rlChoiceMp3 = dialog.findViewById(R.id.g7);
        RelativeLayout rlChoiceM4a = dialog.findViewById(R.id.g6);
        RelativeLayout rlChoiceWav = dialog.findViewById(R.id.g8);
        ImageView imageView = dialog.findViewById(R.id.image_line_m4a);
        // The m4a row and the image with id image_line_m4a are shown only on API 21 and above;
        // below that both are GONE, so m4a cannot be picked from this dialog there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rlChoiceM4a.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
        } else {
            rlChoiceM4a.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }

        rlChoiceMp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storage is written first and showFileType reloads the label from it, so
                // dismissing between the two steps does not change what is shown.
                Hawk.put("audio_file_type", ".mp3");
                dialog.dismiss();
                showFileType();
            }
        });
        rlChoiceM4a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Hawk.put("audio_file_type", ".m4a");
                dialog.dismiss();
                showFileType();
            }
        });
        rlChoiceWav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Hawk.put("audio_file_type", ".wav");
                dialog.dismiss();
                showFileType();
            }
        });
        dialog.show();
    }

    // back lại activity trước đó
    @OnClick(R.id.cc)
    public void onViewClickedBack() {
        finish();
    }

    @OnClick({R.id.e2, R.id.e4, R.id.e6, R.id.e3, R.id.e5})
    public void onViewClicked(View view) {
        // One handler serves the five containers bound to it; the clicked view's id picks the
        // action.
        switch (view.getId()) {
            case R.id.e2:
                showAboutDialog();
                break;
            case R.id.e4:
                PlayStoreLauncher.openUrl(view.getContext(), "https://app.example/policy");
                break;
            case R.id.e6:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The shared text is a store link built from this app's package name plus a
                // referrer parameter, so it follows whatever package the app is built under.
                final String referUrl = "http://play.google.com/store/apps/details?id=" + getPackageName() +
                        "&referrer=share_best_friends";
                String shareSub = "PRO Voice Recoder";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                sendIntent.putExtra(Intent.EXTRA_TEXT, referUrl);
                // createChooser makes the system show an app picker every time instead of using a
                // remembered default.
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                break;
            case R.id.e3:
                // Zero is passed because feedback opened from the list has no star rating; the
                // rate dialog passes its own value instead.
                showFeedbackDialog(0);
                break;
            case R.id.e5:
                showRateUsDialog();
                break;
            default:
                break;
        }
    }

    // show about dialog
    private void showAboutDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // nền trong suốt
        dialog.getWindow().setBackgroundDrawable
                (new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.ao);
        dialog.setCancelable(true);
        TextView txtPolicy = dialog.findViewById(R.id.jq);
        TextView txtMoreApp = dialog.findViewById(R.id.it);
        ImageView img_logo = dialog.findViewById(R.id.e8);
        PlayStoreLauncher.setupLinks(this, txtPolicy);
        dialog.findViewById(R.id.gh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        txtMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayStoreLauncher.openMoreApps(SettingActivity.this);
            }
        });
        dialog.show();
    }

    // show dialog rate us
    private void showRateUsDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // nền trong suốt
        dialog.getWindow().setBackgroundDrawable
                (new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.b5);
        // Not cancelable, so back press and outside touches do nothing; it closes only through the
        // later button, the view with id fn, or a submit with at least one star.
        dialog.setCancelable(false);
        TextView txtSubmit = dialog.findViewById(R.id.ja);
        TextView txtLater = dialog.findViewById(R.id.j9);
        ImageView imgClose = dialog.findViewById(R.id.cm);

        RelativeLayout rlAdRateUS = dialog.findViewById(R.id.fn);
        rlAdRateUS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ImageView imageView = dialog.findViewById(R.id.image_view);
        // Glide loads the drawable into the header image asynchronously, after the dialog may
        // already be showing.
        Glide.with(this).load(R.drawable.dq).into(imageView);

        final SimpleRatingBar ratingBar = dialog.findViewById(R.id.f5);

        txtLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ratings below 1 are refused with a toast and the dialog stays open. From 1
                // upward rate_clicked is stored; 4 or more opens the store and records the rating
                // with empty text, lower ratings open the feedback dialog. Example: 3.5 stars
                // fails the 4 check and feedback gets (int) 3.5 = 3.
                if (ratingBar.getRating() >= 1F) {
                    Hawk.put("rate_clicked", true);
                    if (ratingBar.getRating() >= 4F) {
                        PlayStoreLauncher.openStore(v.getContext());
                        Analytics.trackFeedback(SettingActivity.this, (int) ratingBar.getRating(), "");
                        dialog.dismiss();
                    } else {
                        Log.d("DialogRateUs", "rating bar < 4");
                        showFeedbackDialog((int) ratingBar.getRating());
                        dialog.dismiss();
                    }
                } else {
                    Toast.makeText(SettingActivity.this, "Please rating before submit", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }


    // show dialog feedback
    private void showFeedbackDialog(int rating) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.b1);
        // nền trong suốt
        dialog.getWindow().setBackgroundDrawable
                (new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        ImageView feedbackClose = dialog.findViewById(R.id.cd);
        ImageView imageView = dialog.findViewById(R.id.ct);
        Glide.with(SettingActivity.this).load(R.drawable.dp).into(imageView);
        feedbackClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RelativeLayout rlSubmitFeedback = dialog.findViewById(R.id.gl);
        EditText edtFeedback = dialog.findViewById(R.id.bk);

        rlSubmitFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only zero-length text is refused; TextUtils.isEmpty does not trim, so text made
                // only of spaces is accepted and submitted.
                if (!TextUtils.isEmpty(edtFeedback.getText().toString())) {
                    // Records the rating passed into this method, which is 0 when opened from the
                    // settings list, together with the typed text.
                    Analytics.trackFeedback(SettingActivity.this , rating, edtFeedback.getText().toString());
                    dialog.dismiss();
                    Toast.makeText(SettingActivity.this, "Thank for your feedback.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SettingActivity.this, "Please write your feedback before submit", Toast.LENGTH_SHORT).show();
                }
            }
        });
        edtFeedback.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // By operator precedence this reads as (event non-null and Enter) or action Done;
                // the event may be null for editor actions, so the null check guards the key code
                // read.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER ||
                        actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardHelper.hide(SettingActivity.this);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the keyboard is hidden.
                return false;
            }
        });
        // The callback's parameter shadows the local dialog but refers to the same dialog being
        // cancelled.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // attBaseContext libs calligraphy
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping has to happen at attach time so every view this activity inflates goes through
        // Calligraphy's font-applying context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    // chọn folder lưu trữ track âm thanh
    @OnClick(R.id.g0)
    public void onViewClickedChooseLocation() {
        // isAdded prevents showing the same fragment instance again while it is still attached,
        // which the fragment manager rejects; any exception from show is caught and nothing
        // appears.
        if (!directoryChooser.isAdded()) {
            try {
                directoryChooser.show(getFragmentManager(), null);
            } catch (Exception e) {

            }
        }
    }

    //ghi lại đường dẫn
    @Override
    public void onDirectorySelected(@NonNull String dirPath) {
        new File(dirPath).listFiles();
        // The label shows the path as chosen, while storage gets a trailing separator: choosing
        // /storage/Rec shows /storage/Rec but saves /storage/Rec/, and after a restart onCreate
        // shows the stored form with the slash.
        txtLocationOfRecording.setText(dirPath);
        Log.d("Directory", "Path = " + dirPath);
        Hawk.put("location_of_recorder", dirPath + File.separator);
        // Dismiss only while visible, so a chooser that has already closed itself is not dismissed
        // a second time.
        if (directoryChooser != null && directoryChooser.isVisible()) {
            directoryChooser.dismiss();
        }
    }

    @Override
    public void onChooserDismissed() {
        if (directoryChooser != null && directoryChooser.isVisible()) {
            directoryChooser.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
