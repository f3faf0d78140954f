/*
 * Runs audio recording as a started Android service and talks to the rest of the app through the
 * EventBus. Intents start, pause, resume or stop a recording. Bus events cancel or end it, ask for
 * its state, store a file's duration or refresh the notification. A Handler tick posts the elapsed
 * seconds once per second as CountHolder events. The shared fields recorder, elapsedSeconds and
 * currentFileName feed updateNotification, which builds a foreground notification whose buttons
 * send the same actions back to onStartCommand.
 */
package com.lormerex.voicerecorder.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.orhanobut.hawk.Hawk;
import com.lormerex.voicerecorder.R;
import com.lormerex.voicerecorder.activity.SplashActivity;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AudioStateRequest;
import unnamed.CountHolder;
import unnamed.CancelEvent;
import unnamed.DefaultValues;
import unnamed.FileHolder;
import unnamed.NameHolder;
import unnamed.NotificationChannelHelper;
import unnamed.NotificationRequest;
import unnamed.NoteHolder;
import unnamed.RecordDoneEvent;
import unnamed.RecordStateEvent;
import unnamed.Recorder;
import unnamed.RecorderFactory;
import unnamed.StringValue;
import unnamed.TitleHolder;

public class VoiceRecorderServices extends Service {
    /**
     * Assigned by createRecorder on the recording thread, so right after startRecording returns it
     * may still be null or hold the previous recorder; only a cancel sets it back to null.
     */
    private Recorder recorder = null;
    private RemoteViews notificationViews;
    private NotificationManager notificationManager;
    NotificationTarget notificationTarget;
    private Handler handler;
    private NotificationCompat.Builder notificationBuilder;
    Thread recordingThread;
    /**
     * Counted up by the Handler tick on the thread that created the Handler in onCreate. Start,
     * stop, cancel and error reset it to 0, but pause does not, so a resume continues from the
     * paused count.
     */
    int elapsedSeconds = 0;
    int channelImportance = NotificationManager.IMPORTANCE_DEFAULT;
    String channelId = "Recorder-channel";
    String channelName = "Voice Recorder";
    /**
     * Holds the name plus extension without the directory, for example "note1.mp3"; it is shown in
     * the notification and reported in RecordStateEvent.
     */
    String currentFileName;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration makes the @Subscribe methods below receive events; onDestroy unregisters,
        // so the bus drops this instance once the service ends.
        EventBus.getDefault().register(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationViews = new RemoteViews(getPackageName(), R.layout.b4);
        handler = new Handler();
        // From Android O on, a channel is created through the helper; on older versions the
        // service goes to the foreground at once with an empty notification under id 1, which
        // updateNotification later replaces.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.createChannel(this);
        } else {
            startForeground(1, new Notification());
        }
        Log.d("VoiceRecorderServices", "oNCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The system passes a null intent when it restarts a sticky service, so a restart does
            // nothing until a new action arrives.
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                switch (intent.getAction()) {
                    case "action_play":
                        Log.d("ACTION_PLAY", "file name = " + intent.getStringExtra("File_Name"));
                        // The "File_Name" extra carries the name without an extension;
                        // startRecording appends the configured one.
                        startRecording(intent.getStringExtra("File_Name"));
                        break;
                    case "action_pause":
                        pauseRecording();
                        updateNotification();
                        break;
                    case "action_resume":
                        resumeRecording();
                        updateNotification();
                        break;
                    case "stop_record_notifi":
                        // Stopping and then removing the notification leaves the service itself
                        // running.
                        stopRecording();
                        stopForeground(true);
                        break;
                    case "cancel":
                        // "cancel" is accepted but does nothing, and any action without a case is
                        // likewise ignored.
                        break;

                }
            }
        } catch (Exception e) {
            // Every exception from an action is printed and swallowed, and the method still
            // returns START_STICKY.
            e.printStackTrace();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers use start intents and bus events instead.
        return null;
    }

    private void startRecording(String fileName) {
        elapsedSeconds = 0;
        // The path is a plain concatenation, so the stored location must end with a separator:
        // "/sdcard/Rec/" + "note1" + ".mp3" gives "/sdcard/Rec/note1.mp3".
        String loc = Hawk.get("location_of_recorder", DefaultValues.DEFAULT_LOCATION);
        String mediaType = Hawk.get("audio_file_type", ".mp3");
        Log.d("isCreateFile", "media Type = " + mediaType);
        currentFileName = fileName + mediaType;
        String pathFile = loc + fileName + mediaType;
        File file = new File(pathFile);
        if (!file.exists()) {
            // Only the parent directories are created here; the file itself is left to the
            // recorder.
            file.getParentFile().mkdirs();
            Log.d("isCreateFile", "create file success File path = " + file.getPath());
        }

        if (recordingThread != null) {
            // Any earlier recording thread is interrupted before a new one replaces the field.
            recordingThread.interrupt();
        }
        recordingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                // A failure to raise the thread to urgent-audio priority is only logged, and
                // recording goes on at the normal priority.
                if (Process.getThreadPriority(Process.myTid()) != Process.THREAD_PRIORITY_URGENT_AUDIO) {
                    Log.e("AudioRecord", "Unable to set Thread Priority "
                            + Process.THREAD_PRIORITY_URGENT_AUDIO);
                }
                try {
                    // The recorder is built for the current file-type setting and stored in the
                    // field, then record runs on this thread; an IOException is printed and the
                    // thread ends.
                    createRecorder(getApplicationContext(), file).record();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "RecordingThread");
        recordingThread.start();
        // The first tick fires after one second and posts 0, then 1, 2 and so on, so after three
        // seconds the events 0, 1 and 2 have been posted and the counter holds 3.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new CountHolder(elapsedSeconds));
                elapsedSeconds++;
                handler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    public Recorder createRecorder(Context context, File file) {
        // The type is read again rather than taken from startRecording. A value other than the
        // three listed leaves the field unchanged, so the earlier recorder, or null, is returned.
        String fileType = Hawk.get("audio_file_type", ".mp3");
        switch (fileType) {
            case ".mp3":
                recorder = RecorderFactory.createMp3Recorder(file);
                break;
            case ".m4a":
                recorder = RecorderFactory.createM4aRecorder(context, file);
                break;
            case ".wav":
                recorder = RecorderFactory.createWavRecorder(file);
                break;
        }
        return recorder;
    }

    @Subscribe
    public void updateDurationAudio(FileHolder fileHolder) {
        if (fileHolder.getFile().exists()) {
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                // The retriever's duration is in milliseconds and is stored in Hawk under the
                // file's path. A missing value makes parseLong throw, which is caught, so nothing
                // is stored.
                retriever.setDataSource(this, Uri.parse(fileHolder.getFile().getPath()));
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                retriever.release();
                long timeSong = Long.parseLong(duration);
                Hawk.put(fileHolder.getFile().getPath(), timeSong);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe
    public void startNotification(NotificationRequest notificationRequest) {
        // Any NotificationRequest only triggers a rebuild; the notification reflects the
        // recorder's current state.
        updateNotification();
    }

    private void pauseRecording() {
        if (recordingThread != null) {
            recordingThread.interrupt();
            recordingThread = null;
        }
        // The pause flag is set and NameHolder("pause") posted only when the recorder is not
        // already paused, so a repeated pause posts nothing more.
        if (recorder != null && !recorder.isPaused()) {
            recorder.setPaused(true);
            EventBus.getDefault().post(new NameHolder("pause"));
        }
        // Passing null removes every pending runnable and message on this handler, which stops the
        // tick while keeping the counter.
        handler.removeCallbacksAndMessages(null);
        Log.d("VoiceRecorderServices", "timer pause = " + elapsedSeconds);
    }

    private void resumeRecording() {
        if (recorder != null && recorder.isPaused()) {
            recorder.setPaused(false);
        }
        if (recordingThread != null) {
            recordingThread.interrupt();
            recordingThread = null;
        }
        // NoteHolder("resume_record") is posted even when there is no recorder to resume.
        EventBus.getDefault().post(new NoteHolder("resume_record"));
        // The tick restarts from the kept count: when paused at 12, the first event after resuming
        // posts 12 one second later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new CountHolder(elapsedSeconds));
                elapsedSeconds++;
                handler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    @Subscribe
    public void onHandlerDoneRecord(RecordDoneEvent recordDoneEvent) {
        stopRecording();
        Intent intent = new Intent(this, VoiceRecorderServices.class);
        // stopService on itself leads to onDestroy, which unregisters from the bus.
        stopService(intent);
    }

    void stopRecording() {
        // With no recorder nothing happens, not even clearing the tick. The recorder field is
        // kept, so state requests and notifications still read the stopped recorder.
        if (recorder != null) {
            recorder.stop();
            handler.removeCallbacksAndMessages(null);
            elapsedSeconds = 0;
        }
    }

    @Subscribe
    public void onHandlerCancelRecord(TitleHolder titleHolder) {
        if (recorder != null) {
            recorder.cancel(true);
            RecorderFactory.releaseRecorder(recorder);
            // Clearing the field makes later state requests and notification updates return
            // without acting. CancelEvent is posted before the service stops, and nothing happens
            // when no recorder exists.
            recorder = null;
            handler.removeCallbacksAndMessages(null);
            elapsedSeconds = 0;
            Log.d("VoiceRecorderServices", "record manafget null");
            EventBus.getDefault().post(new CancelEvent());
            Intent intent = new Intent(this, VoiceRecorderServices.class);
            stopService(intent);
        }
    }

    @Subscribe
    public void getAudioState(AudioStateRequest audioStateRequest) {
        // No RecordStateEvent is posted when there is no recorder, so subscribers get no reply
        // rather than an empty state.
        if (recorder != null) {
            Log.d("VoiceRecorderServices", "File Name Audio = " + currentFileName);
            EventBus.getDefault().post(new RecordStateEvent(elapsedSeconds, recorder.isRecording(), recorder.isPaused(), currentFileName));
        }
    }

    @Subscribe
    public void onUpdateViewRecordError(StringValue stringValue) {
        // Every StringValue event clears the tick and the counter; only the text "error" also
        // stops the service, and a null text is handled by calling equals on the constant.
        handler.removeCallbacksAndMessages(null);
        elapsedSeconds = 0;
        if ("error".equals(stringValue.getText())) {
            Intent intent = new Intent(this, VoiceRecorderServices.class);
            stopService(intent);
        }
    }

    /**
     * Rebuilds and reposts the recorder notification. It does nothing without a recorder, only
     * removes the notification when the recorder is not recording, and swallows every exception.
     */
    public void updateNotification() {
        try {
            if (recorder == null) {
                Log.d("VoiceRecorderServices", "record manager notifi null");
                return;
            }
            Log.d("VoiceRecorderServices", "file name notifi = " + currentFileName);
            Intent notificationIntent = new Intent(this, SplashActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Request codes 100 to 105 keep each PendingIntent distinct; FLAG_UPDATE_CURRENT makes
            // a later call with the same code update the existing one instead of creating another.
            PendingIntent mainPendingIntent = PendingIntent.getActivity(this, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent playIntent = new Intent(this, VoiceRecorderServices.class);
            playIntent.setAction("action_resume");
            playIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent playPendingIntent = PendingIntent.getService(this, 101, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent pauseIntent = new Intent(this, VoiceRecorderServices.class);
            pauseIntent.setAction("action_pause");
            pauseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pausePendingIntent = PendingIntent.getService(this, 102, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent stopIntent = new Intent(this, VoiceRecorderServices.class);
            stopIntent.setAction("stop_record_notifi");
            stopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            PendingIntent stopPendingIntent = PendingIntent.getService(this, 103, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent closeNotificationIntent = new Intent(this, VoiceRecorderServices.class);
            closeNotificationIntent.setAction("close_notifi");
            closeNotificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            PendingIntent.getService(this, 105, closeNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // A fresh RemoteViews on each call keeps visibility and text settings from the
            // previous build from carrying over.
            notificationViews = new RemoteViews(getPackageName(), R.layout.b4);
            Log.d("VoiceRecorderServices", "record  = " + recorder.isRecording());
            // setOnlyAlertOnce lets the repeated reposts after each Glide load and state change
            // update the notification without alerting again.
            notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.dj)
                    .setContent(notificationViews)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setOnlyAlertOnce(true);


            if (recorder.isRecording()) {
                // Paused shows the resume view d4 and hides the pause view cz; recording shows the
                // reverse. The text and the small icon switch on the same flag.
                notificationViews.setViewVisibility(R.id.cz, recorder.isPaused() ? View.GONE : View.VISIBLE);
                notificationViews.setViewVisibility(R.id.d4, recorder.isPaused() ? View.VISIBLE : View.GONE);
                notificationViews.setTextViewText(R.id.jh, recorder.isPaused() ? getString(R.string.by) : getString(R.string.bz));
                Log.d("VoiceRecorderServices", "recording status = " + recorder.isRecording());
                notificationBuilder.setSmallIcon(recorder.isPaused() ? R.drawable.di : R.drawable.dj);
            } else {
                // Nothing records, so the notification is removed and not posted again below.
                stopForeground(true);
                return;
            }
            notificationViews.setTextViewText(R.id.j4, currentFileName);
            // Click targets: dh sends the stop action, cz pause, d4 resume, and e0 opens
            // SplashActivity in a cleared task.
            notificationViews.setOnClickPendingIntent(R.id.dh, stopPendingIntent);
            notificationViews.setOnClickPendingIntent(R.id.cz, pausePendingIntent);
            notificationViews.setOnClickPendingIntent(R.id.d4, playPendingIntent);
            notificationViews.setOnClickPendingIntent(R.id.e0, mainPendingIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel with an existing id again does not add a second channel.
                NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);
                notificationManager.createNotificationChannel(channel);
            }

            // When Glide delivers a bitmap, each NotificationTarget sets it on one view and
            // reposts notification id 1 with the notification built here. The field ends up
            // holding only the last target.
            notificationTarget = new NotificationTarget(this, R.id.image_view, notificationViews, notificationBuilder.build(), 1);
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(R.drawable.dm)
                    .into(notificationTarget);
            notificationTarget = new NotificationTarget(this, R.id.cd, notificationViews, notificationBuilder.build(), 1);
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(R.drawable.bh)
                    .into(notificationTarget);

            notificationTarget = new NotificationTarget(this, R.id.dh, notificationViews, notificationBuilder.build(), 1);
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(R.drawable.e1)
                    .into(notificationTarget);
            notificationTarget = new NotificationTarget(this, R.id.cz, notificationViews, notificationBuilder.build(), 1);
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(R.drawable.dz)
                    .into(notificationTarget);
            notificationTarget = new NotificationTarget(this, R.id.d4, notificationViews, notificationBuilder.build(), 1);
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(R.drawable.e0)
                    .into(notificationTarget);
            if (null != notificationViews) {
                // Id 1 matches the id used in onCreate, so this replaces any placeholder and keeps
                // the service in the foreground with the current views.
                startForeground(1, notificationBuilder.build());
            }
        } catch (Exception e) {

        }
    }
}
