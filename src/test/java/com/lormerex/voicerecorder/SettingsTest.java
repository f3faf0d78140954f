/*
 * Robolectric tests for SettingActivity. They cover the sample rate and file type dialogs, the
 * folder chooser, the links, and the feedback and rate-us dialogs. They also check the ad box.
 * Most steps use tap, which clicks, idles and returns the latest dialog, so a test can chain from
 * a click into the dialog it opened. Choices are checked in three places: the Hawk keys
 * sample_rate, audio_file_type and location_of_recorder, the text shown on the screen, and the
 * last Analytics log line.
 */
package com.lormerex.voicerecorder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lormerex.voicerecorder.activity.MainActivity;
import com.lormerex.voicerecorder.activity.SettingActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {
    private SettingActivity activity;

    private void open() {
        activity = start(SettingActivity.class);
    }

    /**
     * Returns the latest dialog even when the click opened none, so callers get the previous one
     * in that case.
     */
    private Dialog tap(View view) {
        view.performClick();
        idle(0);
        return ShadowDialog.getLatestDialog();
    }

    private Dialog tap(int id) {
        return tap(activity.findViewById(id));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads from the application shadow, so it also sees activities started by dialogs.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Returns the message of the last Analytics log entry, or null if none was logged.
     */
    private static String analytics() {
        return ShadowLog.getLogsForTag("Analytics").isEmpty() ? null
                : ShadowLog.getLogsForTag("Analytics").get(ShadowLog.getLogsForTag("Analytics").size() - 1).msg;
    }

    @Test
    public void opensFromTheMainScreenAndGoesBack() throws Exception {
        Hawk.put("sample_rate", 22050);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.dc).performClick();
        activity = (SettingActivity) start(shadowOf(main).getNextStartedActivity());
        assertEquals("22050 Hz", text(R.id.jf));
        assertEquals(".MP3", text(R.id.jd));
        // The folder is shown with a trailing separator, matching the form in which a chosen
        // folder is stored.
        assertEquals(folder.getPath() + File.separator, text(R.id.j8));
        tap(R.id.cc);
        assertTrue(activity.isFinishing());
    }

    /** The dialog marks the stored rate (44100 for none or an unknown one); a choice is stored and shown. */
    @Test
    public void sampleRateIsMarkedChosenAndShown() {
        // 8000 is not one of the three choices, so the dialog marks 44100, index 2, as the
        // default.
        Hawk.put("sample_rate", 8000);
        open();
        int[] rows = {R.id.fs, R.id.ft, R.id.fu};
        int[] marks = {R.id.d6, R.id.d7, R.id.d8};
        int[] rates = {11025, 22050, 44100};
        // Each round expects the mark on the rate chosen in the round before.
        int marked = 2;
        for (int i = 0; i < 3; i++) {
            Dialog dialog = tap(R.id.g3);
            for (int j = 0; j < 3; j++) {
                assertEquals(j == marked ? View.VISIBLE : View.INVISIBLE, dialog.findViewById(marks[j]).getVisibility());
            }
            tap(dialog.findViewById(rows[i]));
            assertFalse(dialog.isShowing());
            assertEquals(rates[i], (int) Hawk.get("sample_rate"));
            assertEquals(rates[i] + " Hz", text(R.id.jf));
            marked = i;
        }
    }

    @Test
    public void fileTypeIsMarkedChosenAndShownUpperCased() {
        open();
        // The rows are listed in the order m4a, wav, mp3; mp3 is marked at the start as the
        // default.
        int[] rows = {R.id.g6, R.id.g8, R.id.g7};
        int[] marks = {R.id.d9, R.id.da, R.id.d_};
        String[] types = {".m4a", ".wav", ".mp3"};
        int marked = 2;
        for (int i = 0; i < 3; i++) {
            Dialog dialog = tap(R.id.g2);
            for (int j = 0; j < 3; j++) {
                assertEquals(j == marked ? View.VISIBLE : View.INVISIBLE, dialog.findViewById(marks[j]).getVisibility());
            }
            tap(dialog.findViewById(rows[i]));
            assertEquals(types[i], Hawk.get("audio_file_type"));
            assertEquals(types[i].toUpperCase(), text(R.id.jd));
            marked = i;
        }
    }

    private static List<String> items(AlertDialog chooser) {
        // Finds the chooser's ListView and collects each adapter item as a string.
        ListView list = find(chooser.getWindow().getDecorView(), ListView.class);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }

    private void choose(AlertDialog chooser, String item) {
        ListView list = find(chooser.getWindow().getDecorView(), ListView.class);
        // Maps the item's text to its position; children line up with positions because every row
        // is on screen in these small listings.
        int position = items(chooser).indexOf(item);
        list.performItemClick(list.getChildAt(position), position, position);
        idle(0);
    }

    private static String shown(AlertDialog chooser) {
        return ((TextView) chooser.findViewById(android.R.id.message)).getText().toString();
    }

    /** The chooser opens at the stored folder, goes in, out and into a new folder, and stores the choice with a separator. */
    @Test
    public void theStorageFolderIsChosen() throws Exception {
        new File(folder, "a/inner").mkdirs();
        new File(folder, "b").mkdir();
        new File(folder, "note.txt").createNewFile();
        open();
        AlertDialog chooser = (AlertDialog) tap(R.id.g0);
        assertEquals(folder.getPath(), shown(chooser));
        // Lists .. and + New folder first, then the subfolders by name; the plain file note.txt is
        // left out.
        assertEquals(Arrays.asList("..", "+ New folder", "a", "b"), items(chooser));
        choose(chooser, "a");
        assertEquals(Arrays.asList("..", "+ New folder", "inner"), items(chooser));
        choose(chooser, "..");
        // Two steps up: from a back to the folder, then to the folder's parent.
        choose(chooser, "..");
        assertEquals(folder.getParent(), shown(chooser));
        // Goes back down into the folder, which must be named records for this step to work.
        choose(chooser, "records");
        choose(chooser, "+ New folder");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        find(ask.getWindow().getDecorView(), EditText.class).setText("Memos");
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        File made = new File(folder, "Memos");
        assertTrue(made.isDirectory());
        assertEquals(made.getPath(), shown(chooser));
        tap(chooser.getButton(DialogInterface.BUTTON_POSITIVE));
        // Stored with a trailing separator, but shown on the screen without one.
        assertEquals(made.getPath() + File.separator, Hawk.get("location_of_recorder"));
        assertEquals(made.getPath(), text(R.id.j8));
    }

    @Test
    public void cancellingTheChooserKeepsTheFolder() {
        new File(folder, "b").mkdir();
        String old = folder.getPath() + File.separator;
        open();
        AlertDialog chooser = (AlertDialog) tap(R.id.g0);
        choose(chooser, "b");
        // Both the negative button and back close the chooser without changing the stored or shown
        // folder.
        tap(chooser.getButton(DialogInterface.BUTTON_NEGATIVE));
        chooser = (AlertDialog) tap(R.id.g0);
        choose(chooser, "b");
        chooser.onBackPressed();
        idle(0);
        assertFalse(chooser.isShowing());
        assertEquals(old, Hawk.get("location_of_recorder"));
        assertEquals(old, text(R.id.j8));
    }

    /** About's policy and more apps, the policy row and share open their pages. */
    @Test
    public void linksOpenTheirPages() {
        open();
        Dialog about = tap(R.id.e2);
        tap(about.findViewById(R.id.jq));
        assertEquals("https://app.example/policy", started().getDataString());
        tap(about.findViewById(R.id.it));
        assertEquals("market://search?q=pub:Lormerex", started().getDataString());
        tap(about.findViewById(R.id.gh));
        assertFalse(about.isShowing());
        tap(R.id.e4);
        assertEquals("https://app.example/policy", started().getDataString());
        tap(R.id.e6);
        // Share starts a chooser that wraps an ACTION_SEND intent carrying the store link.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.lormerex.voicerecorder"));
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsTheRest() {
        open();
        Dialog feedback = tap(R.id.e3);
        tap(feedback.findViewById(R.id.gl));
        assertEquals("Please write your feedback before submit", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isShowing());
        EditText edit = feedback.findViewById(R.id.bk);
        edit.setText("More formats please");
        edit.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(edit, 0);
        // The Done action must hide the keyboard shown just before.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        tap(feedback.findViewById(R.id.gl));
        assertFalse(feedback.isShowing());
        // Feedback sent from settings is logged with rating 0.
        assertEquals("feedback rating=0 text=More formats please", analytics());
        feedback = tap(R.id.e3);
        // cd closes the dialog without sending.
        tap(feedback.findViewById(R.id.cd));
        assertFalse(feedback.isShowing());
    }

    private void touchStar(Dialog dialog, int star) {
        SimpleRatingBar bar = dialog.findViewById(R.id.f5);
        float x = bar.getWidth() * (star - 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        // Sends only ACTION_DOWN; the bar takes the rating from the press, for example star 2 at
        // 1.5 / 5 = 30 % of the width.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
    }

    /** No rating is refused; 4 or more stars open the store page, fewer open feedback with the rating. */
    @Test
    public void rateUsFollowsTheRating() {
        open();
        Dialog rate = tap(R.id.e5);
        tap(rate.findViewById(R.id.ja));
        assertEquals("Please rating before submit", ShadowToast.getTextOfLatestToast());
        // An unrated submit neither closes the dialog nor sets rate_clicked.
        assertFalse(Hawk.get("rate_clicked", false));
        tap(rate.findViewById(R.id.j9));
        assertFalse(rate.isShowing());
        for (int star = 1; star <= 5; star++) {
            rate = tap(R.id.e5);
            touchStar(rate, star);
            Dialog after = tap(rate.findViewById(R.id.ja));
            assertFalse(rate.isShowing());
            assertTrue(Hawk.get("rate_clicked", false));
            // Four or five stars open the store page and log the rating with empty text; fewer
            // stars open feedback, and the rating is logged with what is typed there.
            if (star >= 4) {
                assertEquals("market://details?id=com.lormerex.voicerecorder", started().getDataString());
                assertEquals("feedback rating=" + star + " text=", analytics());
            } else {
                assertNull(started());
                ((EditText) after.findViewById(R.id.bk)).setText("Too many ads");
                tap(after.findViewById(R.id.gl));
                assertEquals("feedback rating=" + star + " text=Too many ads", analytics());
            }
        }
    }

    @Test
    public void theAdShowsOnceLoadedAndStaysHiddenOtherwise() {
        open();
        ViewGroup container = activity.findViewById(R.id.fe);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Ad", find(container, TextView.class).getText().toString());
        // With ads turned off, a freshly opened screen leaves the box hidden and empty.
        AdHelper.adsEnabled = false;
        open();
        container = activity.findViewById(R.id.fe);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }
}
