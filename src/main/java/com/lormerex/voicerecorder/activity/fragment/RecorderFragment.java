/*
 * Runs the recorder screen. It checks storage and microphone permissions, loads the saved
 * recordings in the background, and starts, pauses, resumes, finishes or cancels a recording by
 * sending intents to VoiceRecorderServices and posting EventBus events. The service side answers
 * through the @Subscribe methods, which update the elapsed time, the live pitch graph, encoding
 * progress and the control layout. Which step the round button takes next is read from which of
 * imgPlay, imgPause and imgResume is visible, so any code that changes modes must leave those
 * icons in one of the three combinations the click handler tests. The in-memory audioFiles list
 * backs name-clash checks, the result dialog and rename or delete actions, and it is replaced each
 * time AudioListLoader finishes.
 */
package com.lormerex.voicerecorder.activity.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.orhanobut.hawk.Hawk;
import com.lormerex.voicerecorder.R;
import com.lormerex.voicerecorder.model.AudioFileDetail;
import com.lormerex.voicerecorder.services.VoiceRecorderServices;
import com.lormerex.voicerecorder.view.PitchView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AdHelper;
import unnamed.DoubleValue;
import unnamed.EncodeStartEvent;
import unnamed.DialogCloseEvent;
import unnamed.StringValue;
import unnamed.IdNamePair;
import unnamed.AudioStateRequest;
import unnamed.TitleHolder;
import unnamed.RecordDoneEvent;
import unnamed.NoteHolder;
import unnamed.NameHolder;
import unnamed.ResumePitchEvent;
import unnamed.CancelEvent;
import unnamed.FileHolder;
import unnamed.PathHolder;
import unnamed.AudioFileHolder;
import unnamed.FileEntry;
import unnamed.RefreshListEvent;
import unnamed.RecordStateEvent;
import unnamed.PositionHolder;
import unnamed.CountHolder;
import unnamed.DefaultValues;
import unnamed.FileSizeFormatter;
import unnamed.AudioSettings;
import unnamed.PermissionHelper;
import unnamed.TimeFormatter;
import unnamed.RecordTimeCalculator;

/**
 * The host must implement PlayAudioCallback, otherwise onAttach throws. The ButterKnife fields
 * below are valid only between onCreateView and onDestroyView.
 */
public class RecorderFragment extends Fragment {
    @BindView(R.id.rl_content_file_name)
    RelativeLayout rlContentFileName;
    @BindView(R.id.txt_file_name)
    TextView txtFileName;
    @BindView(R.id.txt_extension)
    TextView txtExtension;
    @BindView(R.id.txt_time_recordable)
    TextView txtTimeRecordable;
    @BindView(R.id.txt_record_time)
    TextView txtRecordTime;
    @BindView(R.id.txt_VU_meter)
    PitchView pitchView;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.img_pause)
    ImageView imgPause;
    @BindView(R.id.img_resume)
    ImageView imgResume;
    @BindView(R.id.img_edit)
    ImageView imgEdit;
    @BindView(R.id.img_cancel)
    ImageView imgCancel;
    @BindView(R.id.img_done)
    ImageView imgDone;
    @BindView(R.id.img_caution)
    ImageView imgCaution;
    @BindView(R.id.rl_content_status_and_time_record)
    RelativeLayout rlContentStatusAndTimeRecord;
    @BindView(R.id.txt_record_status)
    TextView txtRecordStatus;
    @BindView(R.id.rl_control_record)
    LinearLayout llControlRecord;
    @BindView(R.id.rl_content_playPause_Resume)
    RelativeLayout rlContentPlayPauseResume;
    @BindView(R.id.rl_cancel)
    RelativeLayout rlCancel;
    @BindView(R.id.rl_done)
    RelativeLayout rlDone;
    @BindView(R.id.rl_background)
    RelativeLayout rlBackground;
    @BindView(R.id.text_caution)
    TextView textCaution;
    @BindView(R.id.txt_allow_gotoSetting)
    TextView txtAllowOrGotoSetting;
    @BindView(R.id.rl_content_time_recordable)
    RelativeLayout rlContentTimeRecordable;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rl_content_caution_permision)
    RelativeLayout rlContentCautionPermision;
    @BindView(R.id.img_circle_out)
    ImageView imgCircleOut;
    @BindView(R.id.img_circle_red)
    ImageView imgCircleRed;
    @BindView(R.id.img_circle_cancel)
    ImageView imgCircleCancel;
    @BindView(R.id.img_circle_smallDone)
    ImageView imgCircleSmallDone;
    @BindView(R.id.img_1)
    ImageView image1;
    @BindView(R.id.img_2)
    ImageView image2;
    @BindView(R.id.img_pitch_view)
    ImageView imgPitchView;
    /**
     * Saved recordings used for duplicate-name checks and as the index space for rename, delete
     * and the result dialog. AudioListLoader clears this list and then swaps in a new one, so a
     * reference to the old list ends up empty.
     */
    List<AudioFileDetail> audioFiles = new ArrayList<AudioFileDetail>();
    /**
     * Latest elapsed count in seconds from a CountHolder. It is set back to 0 by both reset
     * methods and by every StringValue event.
     */
    private int recordSeconds;
    /**
     * Handles to the latest animation of each view group, kept so the reset methods can cancel
     * them before starting the reverse. They are null until first assigned.
     */
    private ViewAnimator controlAnimator, playPauseAnimator, cancelDoneAnimator, pitchAnimator, statusAnimator;
    Unbinder unbinder;
    /**
     * Set from the host context in onAttach and cleared in onDetach. Here it is called only on the
     * pause branch of the round button.
     */
    private PlayAudioCallback callback;
    /**
     * Held in a field so that onDestroy can dismiss the result dialog if it is still open.
     */
    private Dialog resultDialog;
    private AudioListLoader loadTask = new AudioListLoader();
    /**
     * Shared by the three encoding handlers: created on EncodeStartEvent, advanced on
     * PositionHolder and closed on PathHolder.
     */
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.an, container, false);
        // Binds the @BindView fields and @OnClick handlers to this view. The binding is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // The layout is set from the current permission state first. The request chain then runs
        // storage first and microphone once storage is granted.
        updatePermissionViews();
        checkWritePermission();
        Glide.with(getContext()).load(R.drawable.cc).into(imgCircleCancel);
        Glide.with(getContext()).load(R.drawable.c9).into(imgCancel);
        Glide.with(getContext()).load(R.drawable.ca).into(imgCircleOut);
        Glide.with(getContext()).load(R.drawable.cb).into(imgCircleRed);
        Glide.with(getContext()).load(R.drawable.c9).into(imgCancel);
        Glide.with(getContext()).load(R.drawable.ct).into(imgPause);
        Glide.with(getContext()).load(R.drawable.bw).into(imgResume);
        Glide.with(getContext()).load(R.drawable.cc).into(imgCircleSmallDone);
        Glide.with(getContext()).load(R.drawable.cl).into(imgDone);
        Glide.with(getContext()).load(R.drawable.e_).into(imgPitchView);
        // Uses the same "ad_done" key that showDetailDialog later passes to AdHelper.isAdLoaded
        // and loadAd.
        AdHelper.trackScreen(getContext(), "ad_done");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the recordable-time estimate on each return to the screen, because free space
        // and the saved sample rate are read fresh each time.
        updateSampleRateText();
        // The list is read only when PermissionHelper reports the permissions granted. A new task
        // is created because an AsyncTask instance can be executed only once.
        if (PermissionHelper.hasPermissions(getContext())) {
            new AudioListLoader().execute();
        }
        // Sent after the event bus registration in onStart. The service's RecordStateEvent reply
        // therefore reaches updateAudioStateView and rebuilds the controls when the fragment comes
        // back while a recording is running or paused.
        EventBus.getDefault().post(new AudioStateRequest());
    }

    /**
     * Jumps the controls straight to the service's reported state. Every animation here uses
     * duration 0, except that the status block fades in after a 1000 ms delay. When nothing is
     * recording, the graph is stopped and cleared and resetRecordingState puts everything back to
     * idle, which also stops the service.
     */
    @Subscribe
    public void updateAudioStateView(RecordStateEvent event) {
        Log.d("RecordFragment", "updateAudioStateView");
        boolean isRecording = event.isRecording();
        boolean isPause = event.isPaused();
        int recordTime = event.getElapsedSeconds();
        Log.d("RecordFragment", "record Time = " + recordTime);
        if (isRecording) {
            // formatTime takes milliseconds. The long literal does the multiplication in long, for
            // example 90 s becomes 90000 ms.
            txtRecordTime.setText(TimeFormatter.formatTime(recordTime * 1000L));
            // Moves the live graph and the static pitch image 124 dp up from their current offset,
            // the same end position startControlAnimation uses.
            pitchAnimator = ViewAnimator.animate(pitchView, imgPitchView).dp().translationY(pitchView.getTranslationY(), -124).duration(0).start();
            rlContentFileName.setVisibility(View.INVISIBLE);
            // Shifts the control row 100 dp down, the position startControlAnimation reaches over
            // 500 ms and resetControlViews starts back from.
            controlAnimator = ViewAnimator.animate(llControlRecord).dp().translationY(llControlRecord.getTranslationY(), 100)
                    .interpolator(new DecelerateInterpolator()).duration(0).start();
            // Alpha is set to 0 before the buttons are made visible, so the fade below starts from
            // transparent rather than flashing at full opacity.
            rlCancel.setAlpha(0);
            rlCancel.setVisibility(View.VISIBLE);
            rlDone.setAlpha(0);
            rlDone.setVisibility(View.VISIBLE);
            cancelDoneAnimator = ViewAnimator.animate(rlCancel, rlDone).alpha(rlCancel.getAlpha(), 1)
                    .interpolator(new DecelerateInterpolator()).duration(0).startDelay(0).onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            // The callback can run after onDestroyView has unbound the views, so
                            // the field is checked for null.
                            if (rlContentStatusAndTimeRecord != null) {
                                rlContentStatusAndTimeRecord.setAlpha(0);
                                rlContentStatusAndTimeRecord.setVisibility(View.VISIBLE);
                            }
                        }
                    }).start();
            // The 1000 ms delay leaves time for the cancel/done stop callback to show the status
            // block at alpha 0 first.
            statusAnimator = ViewAnimator.animate(rlContentStatusAndTimeRecord).alpha(rlContentStatusAndTimeRecord.getAlpha(), 1)
                    .duration(0).startDelay(1000).start();
            // Paused state: paused status text, live graph hidden and static pitch image shown.
            // The button shrinks to 0.7 and ends on the resume icon.
            if (isPause) {
                txtRecordStatus.setText(getContext().getString(R.string.by));
                pitchView.setVisibility(View.GONE);
                playPauseAnimator = ViewAnimator.animate(rlContentPlayPauseResume)
                        .scale(1.0f, 0.7f).interpolator(new DecelerateInterpolator()).duration(0)
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                if (imgCircleRed != null && imgPlay != null && imgPause != null && imgResume != null) {
                                    imgCircleRed.setVisibility(View.GONE);
                                    imgPlay.setVisibility(View.GONE);
                                    imgPause.setVisibility(View.GONE);
                                    imgResume.setVisibility(View.VISIBLE);
                                }
                            }
                        }).start();
                imgPitchView.setVisibility(View.VISIBLE);
            } else {
                txtRecordStatus.setText(getContext().getString(R.string.cm));
                imgPitchView.setVisibility(View.GONE);
                playPauseAnimator = ViewAnimator.animate(rlContentPlayPauseResume)
                        .scale(1.0f, 0.7f).interpolator(new DecelerateInterpolator()).duration(0)
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                imgCircleRed.setVisibility(View.GONE);
                                pitchView.setVisibility(View.VISIBLE);
                                pitchView.start();
                                imgPlay.setVisibility(View.GONE);
                                imgPause.setVisibility(View.VISIBLE);
                                imgResume.setVisibility(View.GONE);
                            }
                        }).start();
            }
        } else {
            Log.d("isRecording", "recording false");
            // Not recording: freeze and clear the graph, then return every control to idle.
            pitchView.stop();
            hidePitchView();
            resetRecordingState();
        }
    }

    /**
     * Duration-0 counterpart of resetControlViews, used when the service reports no active
     * recording. It cancels the tracked animations, shows the play icon, moves views back to rest,
     * reloads the next default file name and extension, refreshes the time estimate, and finally
     * stops VoiceRecorderServices.
     */
    private void resetRecordingState() {
        recordSeconds = 0;
        // An exception from any cancel, for example on an animator that was never assigned, skips
        // only the remaining cancels. The view reset below still runs.
        try {
            playPauseAnimator.cancel();
            pitchAnimator.cancel();
            controlAnimator.cancel();
            playPauseAnimator.cancel();
            cancelDoneAnimator.cancel();
            statusAnimator.cancel();
        } catch (Exception ex) {

        }
        // Play alone visible is the idle combination that onViewClickedplayPauseResume treats as
        // start.
        imgPlay.setVisibility(View.VISIBLE);
        imgPause.setVisibility(View.GONE);
        imgResume.setVisibility(View.GONE);
        // Brings the graph and the control row back to zero translation, undoing the -124 dp and
        // 100 dp offsets of the recording layout.
        pitchAnimator = ViewAnimator.animate(pitchView).dp().translationY(pitchView.getTranslationY(), 0).duration(0).start();
        controlAnimator = ViewAnimator.animate(llControlRecord).dp().translationY(llControlRecord.getTranslationY(), 0)
                .interpolator(new DecelerateInterpolator()).duration(0).start();
        // Scales the button from 0.7 back to full size. Its stop callback brings back the file
        // name row and the red circle.
        playPauseAnimator = ViewAnimator.animate(rlContentPlayPauseResume)
                .scale(0.7f, 1.0f).interpolator(new DecelerateInterpolator()).duration(0)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        rlContentFileName.setVisibility(View.VISIBLE);
                        imgCircleRed.setVisibility(View.VISIBLE);
                    }
                }).start();
        cancelDoneAnimator = ViewAnimator.animate(rlCancel, rlDone).alpha(rlCancel.getAlpha(), 0)
                .interpolator(new DecelerateInterpolator()).duration(0).onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        rlDone.setVisibility(View.INVISIBLE);
                        rlCancel.setVisibility(View.INVISIBLE);
                    }
                }).start();
        statusAnimator = ViewAnimator.animate(rlContentStatusAndTimeRecord)
                .alpha(rlContentStatusAndTimeRecord.getAlpha(), 0).duration(0)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        rlContentStatusAndTimeRecord.setVisibility(View.GONE);
                    }
                }).start();
        // The default name is a string resource, a space and the counter stored under
        // "recording_code" (default 1), read after FileSizeFormatter.refreshFiles runs. For
        // example, counter 3 gives the resource text followed by " 3".
        FileSizeFormatter.refreshFiles(getContext());
        int recordCode = Hawk.get("recording_code", 1);
        txtFileName.setText(getString(R.string.bi) + " " + recordCode);
        txtExtension.setText(Hawk.get("audio_file_type", ".mp3"));
        updateSampleRateText();
        // This state-driven reset also stops the service. The animated resetControlViews does not.
        getContext().stopService(new Intent(getContext(), VoiceRecorderServices.class));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscription runs from onStart to onStop, which lies inside the onCreateView to
        // onDestroyView span, so the bound views exist while events are delivered. Events posted
        // while stopped do not reach this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("LifeCycler", "fragment ");
        // Unregisters in the callback that mirrors the registration, so each register has exactly
        // one unregister.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Switches between the idle recorder layout and the permission caution layout, based only on
     * PermissionHelper.hasPermissions.
     */
    private void updatePermissionViews() {
        if (PermissionHelper.hasPermissions(getContext())) {
            rlBackground.setVisibility(View.GONE);
            txtTimeRecordable.setVisibility(View.VISIBLE);
            imgCircleRed.setVisibility(View.VISIBLE);
            rlContentTimeRecordable.setVisibility(View.VISIBLE);
            rlContentCautionPermision.setVisibility(View.GONE);
        } else {
            rlBottom.setClickable(true);
            rlBackground.setVisibility(View.VISIBLE);
            txtTimeRecordable.setVisibility(View.GONE);
            imgCircleRed.setVisibility(View.GONE);
            rlContentTimeRecordable.setVisibility(View.GONE);
            rlContentCautionPermision.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Estimates how long can still be recorded from the free megabytes, for mono audio with two
     * bytes per sample at the saved "sample_rate" (default 44100). At 44100 Hz that describes
     * 44100 × 1 × 2 = 88200 bytes of raw samples per second. How the estimate is derived is up to
     * RecordTimeCalculator.
     */
    private void updateSampleRateText() {
        int freeMegabytes = AudioSettings.getFreeMegabytes();
        int channels = 1;
        int bytesPerSample = 2;
        int recordableTime = RecordTimeCalculator.estimate(freeMegabytes, channels, bytesPerSample, Hawk.get("sample_rate", 44100));
        // Shown as "~ " plus the estimate plus a unit taken from a string resource.
        txtTimeRecordable.setText("~ " + recordableTime + " " + getString(R.string.b4));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound fields are null. That is why many animation and dialog
        // callbacks check them before use.
        unbinder.unbind();

    }

    /**
     * Sets the recording status and shows pause in place of resume. It does nothing once the views
     * are unbound.
     */
    private void showRecordingView() {
        if (txtRecordStatus != null && imgResume != null && imgPause != null) {
            txtRecordStatus.setText(getContext().getString(R.string.cm));
            imgResume.setVisibility(View.GONE);
            imgPause.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plays a 200 ms press pulse (0.7 → 0.6 → 0.7) on the round button and switches text and icons
     * to paused only when the pulse ends.
     */
    private void showPausedView() {
        ViewAnimator.animate(rlContentPlayPauseResume)
                .scale(0.7f, 0.6f, 0.7f)
                .duration(200).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                if (txtRecordStatus != null && imgPause != null && imgResume != null) {
                    txtRecordStatus.setText(getContext().getString(R.string.cl));
                    imgPause.setVisibility(View.GONE);
                    imgResume.setVisibility(View.VISIBLE);
                }
            }
        }).start();
    }

    /**
     * Animates from idle to recording over about 1.3 s. The graph moves up at once; the control
     * row and button move and shrink over 0–500 ms; cancel and done fade in over 500–1000 ms; the
     * status block fades in over 1000–1300 ms. Any exception ends the sequence at that step
     * without being reported.
     */
    private void startControlAnimation() {
        try {
            // Starts from 0 rather than the current offset, unlike the jump in
            // updateAudioStateView.
            pitchAnimator = ViewAnimator.animate(pitchView).dp().translationY(0, -124).duration(0).start();
            imgPitchView.setVisibility(View.GONE);
            txtRecordStatus.setText(getContext().getString(R.string.cm));
            rlContentFileName.setVisibility(View.INVISIBLE);
            controlAnimator = ViewAnimator.animate(llControlRecord).dp().translationY(llControlRecord.getTranslationY(), 100)
                    .interpolator(new DecelerateInterpolator()).duration(500).start();
            imgPlay.setVisibility(View.GONE);
            playPauseAnimator = ViewAnimator.animate(rlContentPlayPauseResume)
                    .scale(1.0f, 0.7f).interpolator(new DecelerateInterpolator()).duration(500)
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            if (imgPause != null) {
                                imgPause.setVisibility(View.VISIBLE);
                                imgCircleRed.setVisibility(View.GONE);
                                // Re-enables the button that the start path in
                                // onViewClickedplayPauseResume and the error dialog's retry
                                // disable just before starting the service.
                                rlContentPlayPauseResume.setEnabled(true);
                                pitchView.setVisibility(View.VISIBLE);
                                pitchView.start();
                            }
                        }
                    }).start();
            rlCancel.setAlpha(0);
            rlCancel.setVisibility(View.VISIBLE);
            rlDone.setAlpha(0);
            rlDone.setVisibility(View.VISIBLE);
            cancelDoneAnimator = ViewAnimator.animate(rlCancel, rlDone).alpha(rlCancel.getAlpha(), 1)
                    .interpolator(new DecelerateInterpolator()).duration(500).startDelay(500).onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            if (rlContentStatusAndTimeRecord != null) {
                                rlContentStatusAndTimeRecord.setAlpha(0);
                                rlContentStatusAndTimeRecord.setVisibility(View.VISIBLE);
                            }
                        }
                    }).start();
            statusAnimator = ViewAnimator.animate(rlContentStatusAndTimeRecord).alpha(rlContentStatusAndTimeRecord.getAlpha(), 1)
                    .duration(300).startDelay(1000).start();
            Log.d("RecordFragment", "startAniamtionControlRecord");
            // Shows the pause icon and recording text immediately, before the shrink animation
            // ends.
            showRecordingView();
        } catch (Exception ex) {

        }

    }

    /**
     * Animated reverse of startControlAnimation with the same timings. The control row returns
     * over 500 ms, cancel and done fade out over 500–1000 ms, and the status block fades out over
     * 1000–1300 ms. It runs after a finished, notification-cancelled or failed recording and
     * leaves the service itself alone.
     */
    private void resetControlViews() {
        // isDetached is true only after the fragment was explicitly detached from its activity,
        // not while it is merely stopped.
        if (!RecorderFragment.this.isDetached()) {
            recordSeconds = 0;
            // The whole reset is inside one try block, so an exception at any step ends the reset
            // at that step without a report.
            try {
                playPauseAnimator.cancel();
                pitchAnimator.cancel();
                controlAnimator.cancel();
                playPauseAnimator.cancel();
                cancelDoneAnimator.cancel();
                statusAnimator.cancel();
                imgPlay.setVisibility(View.VISIBLE);
                imgPause.setVisibility(View.GONE);
                imgResume.setVisibility(View.GONE);
                pitchAnimator = ViewAnimator.animate(pitchView).dp().translationY(pitchView.getTranslationY(), 0).duration(0).start();
                // Starts from a fixed 100 dp, the offset the recording layout uses, rather than
                // from the current translation.
                controlAnimator = ViewAnimator.animate(llControlRecord).dp().translationY(100, 0)
                        .interpolator(new DecelerateInterpolator()).duration(500).start();
                playPauseAnimator = ViewAnimator.animate(rlContentPlayPauseResume)
                        .scale(0.7f, 1.0f).interpolator(new DecelerateInterpolator()).duration(500)
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                if (rlContentFileName != null && imgCircleRed != null) {
                                    rlContentFileName.setVisibility(View.VISIBLE);
                                    imgCircleRed.setVisibility(View.VISIBLE);
                                }
                            }
                        }).start();
                cancelDoneAnimator = ViewAnimator.animate(rlCancel, rlDone).alpha(rlCancel.getAlpha(), 0)
                        .interpolator(new DecelerateInterpolator()).duration(500).startDelay(500).onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                if (rlDone != null && rlCancel != null) {
                                    rlDone.setVisibility(View.INVISIBLE);
                                    rlCancel.setVisibility(View.INVISIBLE);
                                }

                            }
                        }).start();
                statusAnimator = ViewAnimator.animate(rlContentStatusAndTimeRecord)
                        .alpha(rlContentStatusAndTimeRecord.getAlpha(), 0).duration(300)
                        .startDelay(1000).onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                if (rlContentStatusAndTimeRecord != null) {
                                    rlContentStatusAndTimeRecord.setVisibility(View.GONE);
                                }
                            }
                        }).start();
                // Reloads the next default name and extension the same way resetRecordingState
                // does.
                FileSizeFormatter.refreshFiles(getContext());
                int recordCode = Hawk.get("recording_code", 1);
                txtFileName.setText(getString(R.string.bi) + " " + recordCode);
                txtExtension.setText(Hawk.get("audio_file_type", ".mp3"));
                updateSampleRateText();
            } catch (Exception ex) {

            }
        }

    }

    /**
     * Any NameHolder freezes the live graph. Only the name "pause" also switches the controls to
     * the paused view, and the name must be non-null for the equals call.
     */
    @Subscribe
    public void pauseAndStopPitchView(NameHolder holder) {
        try {
            pitchView.stop();
        } catch (Exception ex) {

        }
        if (holder.getName().equals("pause")) {
            showPausedView();
        }
    }

    private void hidePitchView() {
        pitchView.update(0L);
        pitchView.setVisibility(View.GONE);
    }

    /**
     * Restarts the live graph on ResumePitchEvent. Any exception from start is ignored.
     */
    @Subscribe
    public void resumePauseView(ResumePitchEvent holder) {
        try {
            pitchView.start();
        } catch (Exception ex) {

        }
    }

    /**
     * Forwards each level value to the graph. It has no guard, and relies on the subscription
     * window falling inside the view binding.
     */
    @Subscribe
    public void updatePitchView(DoubleValue doubleValue) {
        pitchView.update(doubleValue.getValue());
    }

    /**
     * Plays the same 200 ms pulse as showPausedView, then puts back the recording status and pause
     * icon and restarts the live graph.
     */
    @Subscribe
    public void startPitchView(NoteHolder holder) {
        ViewAnimator.animate(rlContentPlayPauseResume)
                .scale(0.7f, 0.6f, 0.7f)
                .duration(200).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                showRecordingView();
                pitchView.setVisibility(View.VISIBLE);
                pitchView.start();
                showRecordingView();
            }
        }).start();
        Log.d("StartPitchView", "start pitch view");
    }

    @OnClick(R.id.img_edit)
    public void onViewClickedEditFileName() {
        showEditNameDialog();
    }

    /**
     * Edits the base name of the next recording without touching any file. The current name is
     * pre-filled with the cursor at its end, the saved extension is shown beside it, and both Save
     * and the keyboard's Done or Enter go through renameFile.
     */
    private void showEditNameDialog() {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setContentView(R.layout.b0);
        // Touches outside do not close it. Only Cancel, an accepted name or an empty name closes
        // it.
        dialog.setCanceledOnTouchOutside(false);
        EditText edtFileName = dialog.findViewById(R.id.bl);
        String fileName = txtFileName.getText().toString().trim();
        edtFileName.setText(fileName);
        edtFileName.setSelection(fileName.length());
        TextView txtExtension = dialog.findViewById(R.id.j0);
        txtExtension.setText(Hawk.get("audio_file_type", ".mp3"));
        // Caution text that renameFile reveals when the new name clashes with a listed file.
        TextView txtCaution = dialog.findViewById(R.id.iy);
        Button btnCancel = dialog.findViewById(R.id.ai);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btnSave = dialog.findViewById(R.id.aj);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renameFile(edtFileName.getText().toString(), txtCaution, dialog);
            }
        });
        edtFileName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter can arrive as a hardware key event with a null-checked event, or as
                // IME_ACTION_DONE. Returning false leaves the editor's default handling in place.
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    renameFile(edtFileName.getText().toString(), txtCaution, dialog);
                }
                return false;
            }
        });
        dialog.show();
    }

    /**
     * Only txtFileName changes here. An empty name shows a toast and closes the dialog. A name
     * that, joined with the shown extension, matches an entry in audioFiles keeps the dialog open
     * with the caution visible; for example "Memo" is refused while "Memo.mp3" is listed.
     * Otherwise the name is taken. isEmpty does not trim, so a name of spaces is accepted.
     */
    private void renameFile(String fileName, TextView txtCaution, Dialog dialog) {
        if (!TextUtils.isEmpty(fileName)) {
            // An empty list has nothing to clash with, so the name is taken without a lookup.
            if (audioFiles.size() != 0) {
                if (FileSizeFormatter.containsFile(audioFiles, fileName + (txtExtension.getText().toString()))) {
                    txtCaution.setVisibility(View.VISIBLE);
                } else {
                    txtFileName.setText(fileName);
                    dialog.dismiss();
                }
            } else {
                txtFileName.setText(fileName);
                dialog.dismiss();
            }
        } else {
            Toast.makeText(getContext(), "File name not be empty", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }

    @OnClick(R.id.rl_done)
    public void onViewClickedDoneRecord(View view) {
        // RecordDoneEvent is posted only after the 200 ms press animation ends.
        ViewAnimator.animate(rlDone).scale(1.0f, 0.95f, 1.0f).duration(200).onStop(
                new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // Hides the static pitch image before telling the service to finish.
                        // RecordDoneEvent is then picked up elsewhere.
                        imgPitchView.setVisibility(View.GONE);
                        EventBus.getDefault().post(new RecordDoneEvent());
                    }
                }
        ).start();
    }

    /**
     * Handles a finished file. It resets the controls with animation, reads the duration through
     * MediaMetadataRetriever, and caches it in Hawk under the file path. Only a positive duration
     * leads, 400 ms later, to a new AudioFileDetail at the head of audioFiles, an AudioFileHolder
     * event and the result dialog.
     */
    @Subscribe
    public void resetViewFragment(FileHolder fileHolder) {
        pitchView.stop();
        resetControlViews();
        hidePitchView();
        // Stays 0 when reading the metadata fails, so the list update and the dialog are skipped
        // for that file.
        long duration = 0;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(getContext(), Uri.parse(fileHolder.getFile().getPath()));
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();
            Hawk.put(fileHolder.getFile().getPath(), duration);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (duration > 0) {
            Log.d("resetViewFragment", "duration = " + duration);
            // @Subscribe without a thread mode runs on the posting thread. new Handler() therefore
            // needs a Looper on the thread that posted FileHolder.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    File file = fileHolder.getFile();
                    String fileName = file.getName();
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(getContext(), Uri.parse(fileHolder.getFile().getPath()));
                    // The duration is read a second time for the detail, after the 400 ms delay.
                    long timeDuration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    try {
                        retriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The last-modified time stands in as the creation date shown for the entry.
                    long dateCreated = file.lastModified();
                    String fileSize = FileSizeFormatter.formatSize(file);
                    AudioFileDetail fileDetail = new AudioFileDetail(fileName, fileSize, timeDuration, dateCreated);
                    Log.d("RecordFragment", "before audio list = " + audioFiles.size());
                    // Any entry with the same name is removed before inserting at index 0, so the
                    // new file does not appear twice and sits first.
                    int index = FileSizeFormatter.indexOfFile(audioFiles, fileName);
                    if (FileSizeFormatter.containsFile(audioFiles, fileName)) {
                        audioFiles.remove(index);
                        Log.d("RecordFragment", "TAB Record delete item After audio list size = " + audioFiles.size());
                    }
                    audioFiles.add(0, fileDetail);
                    // Subscribers receive the same AudioFileDetail instance that was just inserted
                    // into audioFiles.
                    EventBus.getDefault().post(new AudioFileHolder(fileDetail));
                    Log.d("RecordFragment", "After audio list = " + audioFiles.size());
                    showDetailDialog(fileHolder.getFile(), fileDetail);
                }
            }, 400);
        }
    }

    /**
     * Shows the outcome of a recording: the file name, the duration looked up in audioFiles by
     * name, a folder button, a rename/delete menu, and an ad area only when the "ad_done"
     * placement has loaded. Any exception while building it is printed and the dialog is not
     * shown.
     */
    private void showDetailDialog(File file, AudioFileDetail detail) {
        try {
            resultDialog = new Dialog(getContext());
            resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            resultDialog.setContentView(R.layout.az);
            resultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            resultDialog.setCanceledOnTouchOutside(false);
            TextView detaiFilename = resultDialog.findViewById(R.id.j2);
            final ImageView imgMenu = resultDialog.findViewById(R.id.dd);
            ImageView imgFolder = resultDialog.findViewById(R.id.de);
            TextView timeDuration = resultDialog.findViewById(R.id.jm);
            // resetViewFragment inserts the file at index 0 just before calling this, so the
            // lookup by name finds it.
            int index = FileSizeFormatter.indexOfFile(audioFiles, file.getName());
            timeDuration.setText(TimeFormatter.formatDuration(audioFiles.get(index).getTimeDuration()));
            final ImageView imgCLose = resultDialog.findViewById(R.id.cn);
            final RelativeLayout rlAdHolder = resultDialog.findViewById(R.id.fh);
            final RelativeLayout rlClose = resultDialog.findViewById(R.id.g5);
            ImageView imgCloseGreat = resultDialog.findViewById(R.id.ck);
            imgCloseGreat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultDialog.dismiss();
                }
            });
            // Closing through rlClose also posts DialogCloseEvent, while imgCloseGreat only
            // dismisses the dialog.
            rlClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new DialogCloseEvent());
                    resultDialog.dismiss();
                }
            });
            detaiFilename.setText(file.getName());
            imgFolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The file name is appended directly to the saved "location_of_recorder" value
                    // or DefaultValues.DEFAULT_LOCATION, so that location must end with a path
                    // separator.
                    String locationRecorder = Hawk.get("location_of_recorder", DefaultValues.DEFAULT_LOCATION) + file.getName();
                    FileSizeFormatter.openFolder(getActivity(), locationRecorder);
                }
            });
            imgMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFileMenu(resultDialog, imgMenu, file.getName());
                }
            });
            // The ad area and its close image are shown together, or hidden together when the
            // placement has not loaded.
            if (AdHelper.isAdLoaded(getContext(), "ad_done")) {
                rlAdHolder.setVisibility(View.VISIBLE);
                imgCLose.setVisibility(View.VISIBLE);
                AdHelper.loadAd(getContext(), "ad_done", rlAdHolder, R.layout.ap);
            } else {
                imgCLose.setVisibility(View.GONE);
                rlAdHolder.setVisibility(View.GONE);
            }
            resultDialog.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Dismisses the result dialog, if one was created, so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
    }

    /**
     * Builds the delete/rename menu for the result dialog. The menu inflated into a PopupMenu is
     * shown through MenuPopupHelper so that icons are forced on. Item clicks still reach the
     * PopupMenu listener through that shared menu. RestrictedApi is suppressed because
     * MenuPopupHelper and MenuBuilder are library-internal classes.
     */
    @SuppressLint("RestrictedApi")
    private void showFileMenu(Dialog dialog, ImageView imgMenu, String filename) {
        PopupMenu popup = new PopupMenu(getContext(), imgMenu, Gravity.RIGHT);
        popup.inflate(R.menu.c);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The index is resolved at click time, so it reflects audioFiles as it is then
                // rather than when the menu opened.
                int index = FileSizeFormatter.indexOfFile(audioFiles, filename);
                switch (item.getItemId()) {
                    case R.id.eg:
                        // The delete dialog is shown first and then the result dialog is closed.
                        // The same order is used for rename.
                        showDeleteDialog(audioFiles, filename, index);
                        dialog.dismiss();
                        break;
                    case R.id.eh:
                        showRenameDialog(index);
                        dialog.dismiss();
                        break;
                }
                return true;
            }
        });
        MenuPopupHelper contextMenu = new MenuPopupHelper(getContext(), (MenuBuilder) popup.getMenu(), imgMenu);
        contextMenu.setForceShowIcon(true);
        contextMenu.setGravity(Gravity.RIGHT);
        contextMenu.show();
    }

    /**
     * Confirms a deletion. On Delete it calls FileSizeFormatter.deleteFile with the list and name,
     * then posts a FileEntry tagged "delete_click" carrying the index found before the deletion.
     */
    private void showDeleteDialog(List<AudioFileDetail> fileDetailList, String fileName, int index) {
        final Dialog dialog = new Dialog(getContext());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.aw);
        // Unlike the edit-name dialog, a touch outside closes this one.
        dialog.setCanceledOnTouchOutside(true);
        TextView btnCancel = dialog.findViewById(R.id.is);
        TextView btnDelete = dialog.findViewById(R.id.ja);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FileSizeFormatter.deleteFile(getContext(), fileDetailList, fileName);
                EventBus.getDefault().post(new FileEntry("delete_click", index, fileName));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Renames the entry at index in audioFiles. The stored name is split into a base name and a
     * four-character extension, for example "Talk.wav" into "Talk" and ".wav". Save and Done or
     * Enter both call renameAudioFile with the edited base name and the shown extension.
     */
    private void showRenameDialog(int index) {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setContentView(R.layout.ay);
        dialog.setCanceledOnTouchOutside(true);
        EditText edtFileName = dialog.findViewById(R.id.bl);
        TextView txtExtension = dialog.findViewById(R.id.j0);
        try {
            // A name shorter than four characters or an index out of range throws here. The catch
            // then leaves the fields empty and without the editor listener, while Cancel and Save
            // are still wired below.
            String filename = audioFiles.get(index).getFileName().trim();
            // The last four characters hold the extension, e.g. ".mp3"
            String name = filename.substring(0, filename.length() - 4);
            String extension = filename.substring(filename.length() - 4);
            Log.d("RecordFragment", "Name = " + name + "  Extension = " + extension);
            edtFileName.setText(name);
            txtExtension.setText(extension);
            edtFileName.setSelection(edtFileName.getText().length());
            edtFileName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                        FileSizeFormatter.renameAudioFile(getContext(), audioFiles, edtFileName.getText().toString(), txtExtension.getText().toString(), index);
                        dialog.dismiss();
                    }
                    return false;
                }
            });
        } catch (Exception ex) {

        }
        Button btnCancel = dialog.findViewById(R.id.ai);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btnSave = dialog.findViewById(R.id.aj);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileSizeFormatter.renameAudioFile(getContext(), audioFiles, edtFileName.getText().toString(), txtExtension.getText().toString(), index);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Plays a 200 ms pulse on the cancel button, then opens the confirmation dialog.
     */
    @OnClick(R.id.rl_cancel)
    public void onViewClickedCancel() {
        ViewAnimator.animate(rlCancel).scale(1.0f, 0.95f, 1.0f).duration(200).onStop(
                new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        showCancelDialog();
                    }
                }
        ).start();
    }

    /**
     * In this dialog the button held as btnConfirm only closes it. The one held as btnCancel
     * discards the take: it hides the static pitch image and posts a TitleHolder with the trimmed
     * current file name. Errors while building or using the dialog are ignored.
     */
    private void showCancelDialog() {
        try {
            Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.au);
            dialog.setCanceledOnTouchOutside(true);
            Button btnConfirm = dialog.findViewById(R.id.ak);
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button btnCancel = dialog.findViewById(R.id.an);
            btnCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        imgPitchView.setVisibility(View.GONE);
                        EventBus.getDefault().post(new TitleHolder(txtFileName.getText().toString().trim()));
                        dialog.dismiss();
                    } catch (Exception e) {

                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Cancel coming from outside this screen: animated reset and hidden graph, with no service
     * call made here.
     */
    @Subscribe
    public void resetViewCancelClickFromNotifi(CancelEvent holder) {
        resetControlViews();
        hidePitchView();
    }

    /**
     * Runs on each counter tick. For example, count 75 is shown as TimeFormatter's rendering of
     * 75000 ms.
     */
    @Subscribe
    public void onUpdateRecordTime(CountHolder updateTime) {
        recordSeconds = updateTime.getCount();
        txtRecordTime.setText(TimeFormatter.formatTime(recordSeconds * 1000L));
    }

    /**
     * Opens a progress dialog for encoding that the user cannot cancel. Only a PathHolder with
     * "done" or "error" closes it.
     */
    @Subscribe
    public void onCreateProgressEncodeM4a(EncodeStartEvent startEvent) {
        // Each EncodeStartEvent creates a new dialog in the field, and any dialog held before is
        // not closed here.
        try {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("Encoding...");
            progressDialog.setMessage("Please wait until encoding task finishes");
            // With max 100, PositionHolder positions are read on a 0–100 scale.
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Progress is dropped unless the dialog exists and is showing, for example after "done" has
     * closed it.
     */
    @Subscribe
    public void updateProgressEncodeM4a(PositionHolder progress) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setProgress(progress.getPosition());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only "done" and "error" are acted on, and any other text is ignored. Both close a showing
     * dialog, and "error" shows the toast even when no dialog was open.
     */
    @Subscribe
    public void progressEncodeState(PathHolder holder) {
        try {
            if (holder.getPath().equals("done")) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            } else if (holder.getPath().equals("error")) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                Toast.makeText(getContext(), "Oops...Something error, Try again !!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Picks the service action from the visible icon. Play alone starts a new recording, refused
     * when the name plus extension is already in audioFiles. Pause alone pauses and tells the host
     * through PlayAudioCallback. Resume alone resumes. The intent then goes out with
     * startForegroundService on Android O and later, otherwise with startService.
     */
    @OnClick(R.id.rl_content_playPause_Resume)
    public void onViewClickedplayPauseResume() {
        Intent intent = new Intent(getContext(), VoiceRecorderServices.class);
        if (imgPlay.getVisibility() == View.VISIBLE && imgPause.getVisibility() == View.GONE && imgResume.getVisibility() == View.GONE) {
            // For example, "Recording 3" with ".mp3" is checked as "Recording 3.mp3".
            if (FileSizeFormatter.containsFile(audioFiles, txtFileName.getText().toString() + (txtExtension.getText().toString()))) {
                Toast.makeText(getContext(), "File Name has already existed, change name before starting recording", Toast.LENGTH_SHORT).show();
                return;
            }
            startControlAnimation();
            // Disabled until the pause icon appears at the end of the start animation, so a second
            // tap cannot start another recording.
            rlContentPlayPauseResume.setEnabled(false);
            // The service gets the trimmed base name without extension under "File_Name".
            intent.putExtra("File_Name", txtFileName.getText().toString().trim());
            intent.setAction("action_play");
        } else if (imgPlay.getVisibility() == View.GONE && imgPause.getVisibility() == View.VISIBLE && imgResume.getVisibility() == View.GONE) {
            imgPitchView.setVisibility(View.GONE);
            // callback is set between onAttach and onDetach, which covers the time the bound view
            // can be clicked.
            callback.onPauseRecording();
            intent.setAction("action_pause");
        } else if (imgPlay.getVisibility() == View.GONE && imgPause.getVisibility() == View.GONE && imgResume.getVisibility() == View.VISIBLE) {
            imgPitchView.setVisibility(View.GONE);
            intent.setAction("action_resume");
        }
        // If no icon combination matched, the intent is still sent, with no action set.
        if (getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getContext().startForegroundService(intent);
            } else {
                getContext().startService(intent);
            }
        }

    }

    /**
     * First step of the permission chain on Android M and later, where runtime permissions exist.
     * Granted storage moves on to the microphone. Otherwise storage is requested with code 100,
     * or, once the never-ask flag is set, the prompt switches to the settings wording.
     */
    public void checkWritePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Set in onRequestPermissionsResult when a denial came back with no rationale to
                // show.
                if (Hawk.get("never_show_again_write", false)) {
                    txtAllowOrGotoSetting.setText(getString(R.string.cs));
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }
            } else {
                checkRecordAudioPermission();
            }
        }
    }

    /**
     * Microphone step, request code 200, with its own never-ask flag and the same settings
     * fallback.
     */
    private void checkRecordAudioPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (Hawk.get("never_show_again_record", false)) {
                    txtAllowOrGotoSetting.setText(getString(R.string.cs));
                } else {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 200);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 100: storage permission, 200: microphone permission
            switch (requestCode) {
                case 100:
                    // Storage granted: other screens are told to refresh, the microphone is
                    // requested next, and the list, name and extension are reloaded.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        EventBus.getDefault().post(new RefreshListEvent());
                        checkRecordAudioPermission();
                        rlBackground.setVisibility(View.GONE);
                        new AudioListLoader().execute();
                        FileSizeFormatter.refreshFiles(getContext());
                        imgEdit.setVisibility(View.VISIBLE);
                        FileSizeFormatter.refreshFiles(getContext());
                        txtFileName.setText(getString(R.string.bi) + " " + Hawk.get("recording_code", 1));
                        txtExtension.setText(Hawk.get("audio_file_type", ".mp3"));
                    } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale(permissions[0])) {
                        Hawk.put("never_show_again_write", true);
                        txtAllowOrGotoSetting.setText(getString(R.string.cs));
                    } else {
                        rlBottom.setClickable(true);
                        rlBackground.setVisibility(View.VISIBLE);
                    }
                    break;
                case 200:
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Both permissions may now be held, so the full layout is re-derived from
                        // PermissionHelper.
                        updatePermissionViews();
                        rlBackground.setVisibility(View.GONE);
                    } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale(permissions[0])) {
                        Hawk.put("never_show_again_record", true);
                        txtAllowOrGotoSetting.setText(getString(R.string.cs));
                    } else {
                        // A plain microphone denial sets the prompt to the string that
                        // onViewClickedAlloworGotoSettings treats as the retry text.
                        txtAllowOrGotoSetting.setText(getString(R.string.cn));
                        rlBottom.setClickable(true);
                        rlBackground.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
            }
        }
    }

    /**
     * The prompt's current text decides the action. The retry string restarts the chain at
     * storage; any other text opens this app's system settings page with request code 600.
     */
    @OnClick(R.id.txt_allow_gotoSetting)
    public void onViewClickedAlloworGotoSettings() {
        if (txtAllowOrGotoSetting.getText().toString().equals(getString(R.string.cn))) {
            checkWritePermission();
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, 600);
        }
    }

    /**
     * Runs for any result, including the return from the settings page. It asks subscribers to
     * refresh and re-derives the layout from the permissions now held.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EventBus.getDefault().post(new RefreshListEvent());
        Log.d("RecordFragment", "update list");
        updatePermissionViews();
    }

    /**
     * Reads the recordings through FileSizeFormatter.listAudioFiles off the main thread and
     * applies them on the main thread. As an inner class it keeps a reference to the fragment
     * while running.
     */
    class AudioListLoader extends AsyncTask<Void, Void, List<AudioFileDetail>> {
        @Override
        protected List<AudioFileDetail> doInBackground(Void... params) {
            return loadAudioFiles(params);
        }

        @Override
        protected void onPostExecute(List<AudioFileDetail> audioFileList) {
            showAudioFiles(audioFileList);
        }

        protected List<AudioFileDetail> loadAudioFiles(Void... params) {
            return FileSizeFormatter.listAudioFiles(getContext());
        }

        protected void showAudioFiles(List<AudioFileDetail> audioFileLists) {
            super.onPostExecute(audioFileLists);
            // The old list is emptied before the field is pointed at the returned one.
            audioFiles.clear();
            audioFiles = audioFileLists;
            // The fragment's view may be gone by the time the task finishes, so views are touched
            // only while it exists.
            if (getView() != null) {
                FileSizeFormatter.refreshFiles(getContext());
                imgEdit.setVisibility(View.VISIBLE);
                txtFileName.setText(getString(R.string.bi) + " " + Hawk.get("recording_code", 1));
                txtExtension.setText(Hawk.get("audio_file_type", ".mp3"));
                Log.d("RecordFragment", "asyntask is execute  Audio list size = " + audioFiles.size());
            }
        }
    }

    /**
     * Implemented by the host activity. It is called when the user pauses from the round button,
     * before the pause intent is sent.
     */
    public interface PlayAudioCallback {
        public void onPauseRecording();
    }

    /**
     * The host is cast here. A host without PlayAudioCallback fails at attach time with a message
     * naming the interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            callback = (PlayAudioCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement PlayAudioCallback");
        }
    }

    @Override
    public void onDetach() {
        // Cleared on detach so the fragment does not call into the old host.
        callback = null;
        super.onDetach();
    }

    /**
     * Any StringValue clears the counter, but only the text "error" resets the controls and offers
     * the retry dialog.
     */
    @Subscribe
    public void onUpdateViewRecordError(StringValue stringValue) {
        recordSeconds = 0;
        if ("error".equals(stringValue.getText())) {
            pitchView.stop();
            resetControlViews();
            hidePitchView();
            showRecordErrorDialog();
        }
    }

    /**
     * Error dialog with a close button and a retry button. Retry repeats the start path of
     * onViewClickedplayPauseResume without its duplicate-name check, and nothing is shown once the
     * fragment has no context.
     */
    private void showRecordErrorDialog() {
        if (getContext() != null) {
            Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.ax);
            dialog.setCanceledOnTouchOutside(true);
            dialog.findViewById(R.id.ak).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.findViewById(R.id.am).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), VoiceRecorderServices.class);
                    startControlAnimation();
                    rlContentPlayPauseResume.setEnabled(false);
                    intent.putExtra("File_Name", txtFileName.getText().toString().trim());
                    intent.setAction("action_play");
                    if (getContext() != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            getContext().startForegroundService(intent);
                        } else {
                            getContext().startService(intent);
                        }
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Applies a rename reported elsewhere: getNumber is the list position and getLabel the new
     * file name. The position must be within audioFiles, or get throws IndexOutOfBoundsException.
     */
    @Subscribe
    public void updateAudioList(IdNamePair holder) {
        int index = holder.getNumber();
        AudioFileDetail fileDetail = audioFiles.get(index);
        fileDetail.setFileName(holder.getLabel());
        audioFiles.set(index, fileDetail);
    }
}
