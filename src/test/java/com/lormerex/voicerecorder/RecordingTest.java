/*
 * Robolectric tests that drive the recorder tab of MainActivity through taps and service intents,
 * then check the files it writes, the dialogs it shows and the values it stores in Hawk. setUp
 * feeds the microphone shadow a synthetic tone at the real pace of 11025 samples a second, so the
 * recording thread runs in wall-clock time. The tap, sendToService and waitRealTime helpers
 * therefore mix real sleeps with idle calls, and pass intents to the service after each step. Each
 * test chains these helpers in order: open the screen, start, pause or stop, then inspect.
 */
package com.lormerex.voicerecorder;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lormerex.voicerecorder.activity.MainActivity;
import com.lormerex.voicerecorder.activity.fragment.RecorderFragment;
import com.lormerex.voicerecorder.services.VoiceRecorderServices;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;

import unnamed.AudioSettings;
import unnamed.RecordTimeCalculator;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordingTest extends AppTestBase {
    private MainActivity activity;
    private RecorderFragment fragment;
    /**
     * Read by the audio source on the recording thread and set by the test thread, hence volatile;
     * when true every read reports failure.
     */
    private volatile boolean micFails;

    @Before
    public void setUp() {
        // The stored rate matches the 11025 used by the tone source below, so the WAV header
        // checks can expect 11025 Hz.
        Hawk.put("sample_rate", 11025);
        // The microphone hears a 440 Hz tone, delivered at the pace a real one would.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Running sample index across calls, so the sine stays continuous from one buffer to
            // the next.
            long samples;

            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                for (int i = 0; i < sizeInShorts; i++, samples++) {
                    // Amplitude 16000 keeps the peak inside the short range of ±32767.
                    audioData[offsetInShorts + i] = (short) (16000 * Math.sin(2 * Math.PI * 440 * samples / 11025.0));
                }
                try {
                    // Sleeps as long as the samples would last, for example 1024 shorts give
                    // 1024000 / 11025 = 92 ms, so a recording's size tracks real elapsed time.
                    Thread.sleep(sizeInShorts * 1000L / 11025);
                } catch (InterruptedException ignored) {
                }
                // With micFails set, the call returns a negative count instead of the requested
                // size, which the failure test relies on.
                return micFails ? -3 : sizeInShorts;
            }
        });
    }

    private void open() {
        activity = start(MainActivity.class);
        // Assumes the recorder fragment is the first fragment the activity's manager holds.
        fragment = (RecorderFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private View view(int id) {
        return fragment.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Sleeps in 20 ms steps and hands idle the real gap of each step, so idle time keeps pace with
     * the wall clock that the sleeping microphone follows.
     */
    private void waitRealTime(long millis) throws InterruptedException {
        long now = System.currentTimeMillis();
        long end = now + millis;
        while (now < end) {
            Thread.sleep(20);
            long last = now;
            now = System.currentTimeMillis();
            idle(now - last);
        }
    }

    /** Taps a control as a user does and lets the app and the service act on it. */
    private void tap(int id, long realMillis) throws InterruptedException {
        // The second idle and delivery pick up any service intents sent while the wait ran, so the
        // screen sees the service's answer before the test asserts.
        view(id).performClick();
        idle(300);
        deliverServiceIntents();
        waitRealTime(realMillis);
        idle(1000);
        deliverServiceIntents();
    }

    private void sendToService(String action, long realMillis) throws InterruptedException {
        // Starts the service the way a notification action would, by action string alone, without
        // going through any view.
        app.startService(new Intent(app, VoiceRecorderServices.class).setAction(action));
        deliverServiceIntents();
        waitRealTime(realMillis);
        idle(1000);
    }

    /**
     * Registers a duration for the file's path with the metadata retriever shadow, so the app
     * reads this length for the file. The file itself is not created here.
     */
    private File recording(String name, long durationMillis) {
        File file = new File(folder, name);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.parse(file.getPath())),
                METADATA_KEY_DURATION, String.valueOf(durationMillis));
        return file;
    }

    /**
     * The combination the tests treat as the not-recording layout: d1 shown, cz and d4 hidden.
     */
    private boolean idleControls() {
        return view(R.id.d1).getVisibility() == View.VISIBLE && view(R.id.cz).getVisibility() == View.GONE
                && view(R.id.d4).getVisibility() == View.GONE;
    }

    @Test
    public void recordsAnMp3AndShowsTheResult() throws Exception {
        open();
        assertEquals("Recording 1", text(R.id.j1));
        File file = recording("Recording 1.mp3", 2100);
        // After 2100 ms of recording, the timer is expected to read 00:00:02. The status is
        // expected to read Recording.
        tap(R.id.g1, 2100);
        assertEquals(View.VISIBLE, view(R.id.cz).getVisibility());
        assertEquals("Recording", text(R.id.je));
        assertEquals("00:00:02", text(R.id.jn));
        // Reads f1's private next field by reflection; a value past 2 shows that f1 moved while
        // the recording ran.
        assertTrue((int) ReflectionHelpers.getField(view(R.id.f1), "next") > 2);
        tap(R.id.ge, 500);
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertTrue(bytes.length > 5000);
        // 0xFF followed by a byte with its top three bits set is the 11-bit MPEG audio frame sync,
        // so the file starts with an MP3 frame.
        assertTrue((bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xE0) == 0xE0);
        // The app stores the duration under the file's path; 2100 is the value registered by
        // recording above.
        assertEquals(2100L, (long) Hawk.get(file.getPath()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Recording 1.mp3", ((TextView) dialog.findViewById(R.id.j2)).getText().toString());
        // The result dialog shows the duration as mm:ss, so 2100 ms reads 00:02.
        assertEquals("00:02", ((TextView) dialog.findViewById(R.id.jm)).getText().toString());
        // The offered name moves on to Recording 2 once Recording 1 exists.
        assertEquals("Recording 2", text(R.id.j1));
        assertTrue(idleControls());
    }

    /** Paused from the tab, resumed from the notification: one WAV file that did not grow while paused. */
    @Test
    public void pauseAndResumeRecordIntoOneWav() throws Exception {
        Hawk.put("audio_file_type", ".wav");
        open();
        File file = recording("Recording 1.wav", 2000);
        // The first tap records for about 1 s; the second tap, made on the same control, pauses.
        tap(R.id.g1, 1000);
        tap(R.id.g1, 300);
        assertEquals(View.VISIBLE, view(R.id.d4).getVisibility());
        assertEquals("Paused", text(R.id.je));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fg).getVisibility());
        // The size taken while paused must not change during 600 ms of real time, which shows that
        // no samples are written while paused.
        long pausedLength = file.length();
        waitRealTime(600);
        assertEquals(pausedLength, file.length());
        sendToService("action_resume", 1000);
        assertEquals(View.VISIBLE, view(R.id.cz).getVisibility());
        assertTrue(file.length() > pausedLength);
        tap(R.id.ge, 500);
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        int length = wav.capacity();
        assertEquals("RIFF", new String(wav.array(), 0, 4));
        // Standard 44-byte WAV header fields, little-endian: the RIFF size at offset 4 is the file
        // length minus 8.
        assertEquals(length - 8, wav.getInt(4));
        assertEquals(11025, wav.getInt(24));
        // The byte rate at 28 is 11025 samples × 1 channel × 2 bytes = 22050.
        assertEquals(22050, wav.getInt(28));
        // The data size at 40 counts everything after the 44-byte header.
        assertEquals(length - 44, wav.getInt(40));
        // More than 11025 × 2 × 3 / 2 = 33075 bytes means over 1.5 s of 16-bit mono audio. That
        // total can only be reached if the recording before the pause and the recording after the
        // resume both landed in the same file.
        assertTrue(length - 44 > 11025 * 2 * 3 / 2);
        // Sample index 100 of the data must be nonzero, so the file holds the tone rather than
        // silence.
        assertTrue(Math.abs(wav.getShort(44 + 2 * 100)) > 0);
    }

    @Test
    public void stopFromTheNotificationFinishesTheRecording() throws Exception {
        open();
        File file = recording("Recording 1.mp3", 1000);
        tap(R.id.g1, 1000);
        // Notification id 1 must exist while recording, since the stop action below is sent as if
        // from it.
        assertNotNull(shadowOf(activity.getSystemService(android.app.NotificationManager.class)).getNotification(1));
        sendToService("stop_record_notifi", 500);
        assertTrue(file.length() > 1000);
        assertEquals("Recording 1.mp3", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.j2)).getText().toString());
        assertTrue(idleControls());
    }

    @Test
    public void cancelDiscardsThePartialFile() throws Exception {
        open();
        tap(R.id.g1, 800);
        // fk brings up a confirmation; answered with ak, the recording goes on and the partial
        // file stays on disk.
        tap(R.id.fk, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ak).performClick();
        assertTrue(new File(folder, "Recording 1.mp3").exists());
        tap(R.id.fk, 0);
        // Answered with an this time, the partial file is deleted and the name Recording 1 is
        // offered again.
        ShadowDialog.getLatestDialog().findViewById(R.id.an).performClick();
        waitRealTime(300);
        idle(1500);
        assertFalse(new File(folder, "Recording 1.mp3").exists());
        assertTrue(idleControls());
        assertEquals("Recording 1", text(R.id.j1));
    }

    /** A screen built while the service records asks it for its state and shows the recording. */
    @Test
    public void comingBackRestoresTheRecordingControls() throws Exception {
        open();
        tap(R.id.g1, 2100);
        tap(R.id.g1, 0);
        // deliverServiceIntents returns an object whose elapsedSeconds field gives the service's
        // count, which the rebuilt screen must show.
        int elapsed = ReflectionHelpers.getField(deliverServiceIntents(), "elapsedSeconds");
        // A second open builds a fresh activity and fragment while the service is still paused.
        open();
        idle(1500);
        assertEquals(View.VISIBLE, view(R.id.d4).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.fk).getVisibility());
        assertEquals("Paused", text(R.id.je));
        // The format covers only under a minute, which holds for the roughly 2 s recorded here.
        assertEquals(String.format("00:00:%02d", elapsed), text(R.id.jn));
    }

    private void useM4a() {
        // A pass-through encoder with 8192-byte buffers that copies input to output, so the M4A
        // size follows the amount of PCM fed in.
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(8192, 8192,
                (in, out) -> out.put(in)));
        Hawk.put("audio_file_type", ".m4a");
    }

    @Test
    public void m4aIsEncodedWithAProgressDialog() throws Exception {
        useM4a();
        open();
        File file = recording("Recording 1.m4a", 1000);
        tap(R.id.g1, 1000);
        tap(R.id.ge, 1000);
        ProgressDialog progress = progressDialog();
        // Progress must reach 100 and the dialog must close before the result dialog appears.
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        // With the copying encoder, 1 s at 11025 samples and 2 bytes each gives about 22050 bytes,
        // well past 11025.
        assertTrue(file.length() > 11025);
        assertEquals("Recording 1.m4a", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.j2)).getText().toString());
    }

    private static ProgressDialog progressDialog() {
        ProgressDialog progress = null;
        // Keeps the last ProgressDialog among all shown dialogs; returns null if none was shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                progress = (ProgressDialog) dialog;
            }
        }
        return progress;
    }

    /** An encoder that fails: the progress dialog closes and the error is told. */
    @Test
    public void anM4aEncodingErrorClosesTheProgressDialog() throws Exception {
        // The encoder throws on its first buffer, so the error path runs while the progress dialog
        // is open.
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> {
            throw new IllegalStateException("encoder failed");
        }));
        Hawk.put("audio_file_type", ".m4a");
        open();
        tap(R.id.g1, 800);
        tap(R.id.ge, 1000);
        assertFalse(progressDialog().isShowing());
        assertEquals("Oops...Something error, Try again !!!", ShadowToast.getTextOfLatestToast());
    }

    /** A cancelled M4A is not encoded: no progress dialog, no file, and its name is offered again and records. */
    @Test
    public void aCancelledM4aIsNotEncoded() throws Exception {
        useM4a();
        open();
        tap(R.id.g1, 800);
        tap(R.id.fk, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.an).performClick();
        waitRealTime(500);
        idle(1500);
        // Checks every dialog ever shown, so even a briefly shown progress dialog would fail the
        // test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog);
        }
        assertFalse(new File(folder, "Recording 1.m4a").exists());
        assertEquals("Recording 1", text(R.id.j1));
        // Delivers any intents left from the cancel before starting again, so the new recording
        // starts from a settled service.
        deliverServiceIntents();
        tap(R.id.g1, 800);
        tap(R.id.ge, 1000);
        // The same name records and encodes normally after the cancel.
        assertTrue(new File(folder, "Recording 1.m4a").length() > 1000);
    }

    /** A list that arrives after the tab's view is gone is kept, and no view is touched. */
    @Test
    public void theListArrivesAfterTheViewIsGone() throws Exception {
        // The paused executor holds AsyncTask background work until runAll, so the file list can
        // be finished after the fragment's view is destroyed.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        new File(folder, "Memo.mp3").createNewFile();
        open();
        // Detaching with commitNow destroys the view at once, before the queued list work runs.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        background.runAll();
        idle(0);
        assertNull(fragment.getView());
        // The list still arrives: one entry, for Memo.mp3.
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(fragment, "audioFiles")).size());
    }

    @Test
    public void aRecorderFailureOffersARetry() throws Exception {
        // Set before opening, so the very first read on the recording thread fails.
        micFails = true;
        open();
        tap(R.id.g1, 500);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertTrue(idleControls());
        assertFalse(new File(folder, "Recording 1.mp3").exists());
        // Cleared before the retry click, so a retried recording would read real samples.
        micFails = false;
        error.findViewById(R.id.am).performClick();
        Intent retry = shadowOf(app).getNextStartedService();
        assertEquals("action_play", retry.getAction());
        // The retry passes the name without its extension.
        assertEquals("Recording 1", retry.getStringExtra("File_Name"));
    }

    @Test
    public void theNextNameCanBeChosen() throws Exception {
        new File(folder, "Memo.mp3").createNewFile();
        open();
        tap(R.id.fz, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.bl);
        // An empty name is refused with a toast.
        name.setText("");
        dialog.findViewById(R.id.aj).performClick();
        assertEquals("File name not be empty", ShadowToast.getTextOfLatestToast());
        tap(R.id.fz, 0);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bl)).setText("Memo");
        // Memo is taken by Memo.mp3, so the dialog stays open and shows iy instead of accepting
        // it.
        dialog.findViewById(R.id.aj).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iy).getVisibility());
        ((EditText) dialog.findViewById(R.id.bl)).setText("Interview");
        dialog.findViewById(R.id.aj).performClick();
        assertFalse(dialog.isShowing());
        // Clicked directly rather than through tap, so the started service intent is still queued
        // for the check below.
        view(R.id.g1).performClick();
        assertEquals("Interview", shadowOf(app).getNextStartedService().getStringExtra("File_Name"));
    }

    /** A file renamed to the shown name (from a list) makes the record button refuse to start. */
    @Test
    public void startingUnderATakenNameIsRefused() throws Exception {
        new File(folder, "Talk.mp3").createNewFile();
        open();
        List<?> files = ReflectionHelpers.getField(fragment, "audioFiles");
        // Renames the list's entry at index 0, Talk.mp3, to the name the tab currently offers, so
        // that name is now taken by a file.
        unnamed.FileSizeFormatter.renameAudioFile(activity, (List) files, "Recording 1", ".mp3", 0);
        idle(0);
        view(R.id.g1).performClick();
        assertEquals("File Name has already existed, change name before starting recording", ShadowToast.getTextOfLatestToast());
        // No service intent is queued, so the refusal happens before the service is asked to
        // record.
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    /** The result dialog opens the folder, and its menu renames or deletes the new file. */
    @Test
    public void theResultDialogManagesTheNewFile() throws Exception {
        open();
        File file = recording("Recording 1.mp3", 1000);
        tap(R.id.g1, 800);
        tap(R.id.ge, 500);
        Dialog result = ShadowDialog.getLatestDialog();
        // de opens the recordings folder with an ACTION_VIEW intent whose data path is the folder.
        result.findViewById(R.id.de).performClick();
        Intent folderIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, folderIntent.getAction());
        assertEquals(folder.getPath(), folderIntent.getData().getPath());
        // Popup item 1 opens the rename dialog, which shows the extension separately in j0.
        choosePopupItem(result.findViewById(R.id.dd), 1);
        Dialog rename = ShadowDialog.getLatestDialog();
        assertEquals(".mp3", ((TextView) rename.findViewById(R.id.j0)).getText().toString());
        ((EditText) rename.findViewById(R.id.bl)).setText("Lecture");
        rename.findViewById(R.id.aj).performClick();
        idle(0);
        assertFalse(file.exists());
        // recording() is used here only to build the new File; the assertions check that the old
        // path is gone and that the duration is found under the new path.
        File renamed = recording("Lecture.mp3", 1000);
        assertTrue(renamed.exists());
        assertEquals(1000L, (long) Hawk.get(renamed.getPath()));
        File second = recording("Recording 2.mp3", 1000);
        tap(R.id.g1, 800);
        tap(R.id.ge, 500);
        assertEquals("Recording 2.mp3", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.j2)).getText().toString());
        // Popup item 0 followed by ja deletes only the second recording; the renamed one stays.
        choosePopupItem(ShadowDialog.getLatestDialog().findViewById(R.id.dd), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ja).performClick();
        assertFalse(second.exists());
        assertTrue(renamed.exists());
    }

    /** Storage is asked first, then the microphone; a denial shows the caution panel and its label. */
    @Test
    public void permissionsAreAskedInTurn() throws Exception {
        // Both permissions denied, and the rationale flag set for the microphone, as after one
        // earlier refusal.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        open();
        assertEquals(View.VISIBLE, view(R.id.fx).getVisibility());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Storage is requested alone at first; the microphone comes only after storage is granted.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(request, PackageManager.PERMISSION_GRANTED);
        request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        answer(request, PackageManager.PERMISSION_DENIED);
        assertEquals(View.VISIBLE, view(R.id.fi).getVisibility());
        assertEquals("Allow", text(R.id.ip));
        view(R.id.ip).performClick();
        request = shadowOf(activity).getLastRequestedPermission();
        // Clearing the rationale flag before the second denial is what makes the label change to
        // Go to Settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false);
        answer(request, PackageManager.PERMISSION_DENIED);
        assertEquals("Go to Settings", text(R.id.ip));
        view(R.id.ip).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** Answers the permission request as the system does, which also ends the pending request. */
    private void answer(ShadowActivity.PermissionsRequest request, int result) {
        // Clears the activity's pending-request flag by reflection, since the system path that
        // would clear it is bypassed. Without this, the activity would treat its next request as a
        // repeat of this one.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        idle(0);
    }

    /** "~ N minutes" follows the space left and the stored rate. */
    @Test
    public void theRecordableTimeFollowsTheRate() {
        Hawk.put("sample_rate", 44100);
        open();
        // The label is computed from the free space on the device and the stored rate, so the test
        // computes the same value the same way.
        int minutes = RecordTimeCalculator.estimate(AudioSettings.getFreeMegabytes(), 1, 2, 44100);
        assertEquals("~ " + minutes + " minutes", text(R.id.jo));
        Hawk.put("sample_rate", 22050);
        open();
        assertEquals("~ " + RecordTimeCalculator.estimate(AudioSettings.getFreeMegabytes(), 1, 2, 22050) + " minutes", text(R.id.jo));
        // A worked case: 1000 MB is 1048576000 bytes; at 11025 × 1 × 2 = 22050 bytes a second,
        // that is 47554 s, or 792 minutes.
        assertEquals(1000 * 1024 * 1024 / 22050 / 60, RecordTimeCalculator.estimate(1000, 1, 2, 11025));
    }
}
