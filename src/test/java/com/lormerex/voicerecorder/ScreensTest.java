/*
 * Robolectric tests for the screens around the recorder: the splash and its timers, the
 * full-screen start ad, the tabs of the main screen, the pause-ad overlay, the rate and feedback
 * dialogs, and the gift screen. Each test starts an activity, drives it with clicks, back presses
 * or synthetic touch events, advances time with idle, and checks visibility, toasts, Analytics log
 * lines and the next started activity. Hawk's check_start flag and AdHelper.adsEnabled, both set
 * before an activity starts, choose which path the splash and the ad screens take.
 */
package com.lormerex.voicerecorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lormerex.voicerecorder.activity.AdStartActivity;
import com.lormerex.voicerecorder.activity.MainActivity;
import com.lormerex.voicerecorder.activity.SplashActivity;
import com.lormerex.voicerecorder.activity.TriggerActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AdHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTestBase {

    private static View view(Activity a, int id) {
        return a.findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next queued started activity. It returns the short class name for component
     * intents, the data string for URI intents, and null when nothing is queued; each call
     * consumes one intent.
     */
    private static String started(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getData().toString() : intent.getComponent().getShortClassName();
    }

    private static void touch(View v, int action, float x) {
        // Builds a single-pointer event at x, halfway down the view, and recycles it after
        // dispatch.
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private Dialog rateDialog(MainActivity m) {
        // On the main screen, back opens the rate dialog instead of leaving, so the latest dialog
        // after a short idle is that dialog.
        m.onBackPressed();
        idle(100);
        return ShadowDialog.getLatestDialog();
    }

    private static void submit(Dialog d, int stars) {
        View bar = d.findViewById(R.id.f5);
        if (stars > 0) {
            // Touches the middle of the chosen star, for example 4 stars at 3.5 / 5 = 70 % of the
            // bar's width; 0 stars skips the touch and submits unrated.
            touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * (stars - 0.5f) / 5);
            touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * (stars - 0.5f) / 5);
        }
        d.findViewById(R.id.ja).performClick();
    }

    /** The launcher's first launch: version, then Start and policy once the start ad answered; Start opens the tabs under the start ad. */
    @Test
    public void splashFirstLaunchShowsStartThenOpensMainAndStartAd() throws Exception {
        Activity s = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals("Version 1.0", text(s, R.id.jq));
        assertEquals(View.INVISIBLE, view(s, R.id.al).getVisibility());
        // Start stays invisible until the start ad answers; 4 s of idle is enough in these tests.
        idle(4000);
        assertEquals(View.VISIBLE, view(s, R.id.al).getVisibility());
        assertEquals(View.VISIBLE, view(s, R.id.jb).getVisibility());
        assertNull(started(s));
        view(s, R.id.jb).performClick();
        // The policy link opens a web page and is checked before Start, since started() consumes
        // intents in order.
        assertEquals("https://privacy.example/policy", started(s));
        idle(0);
        view(s, R.id.al).performClick();
        assertTrue(Hawk.get("check_start", false));
        assertEquals(".activity.AdStartActivity", started(s));
        // After AdStartActivity, the next queued intent is the main screen, which shows exactly
        // two tabs.
        TabLayout tabs = start(shadowOf(s).getNextStartedActivity()).findViewById(R.id.i0);
        assertEquals("Recorder", tabs.getTabAt(0).getText());
        assertEquals("Library", tabs.getTabAt(1).getText());
        assertEquals(2, tabs.getTabCount());
        assertTrue(s.isFinishing());
    }

    /** Later launch with the start ad failing: no Start, main screen once, no start-ad screen. */
    @Test
    public void splashLaterLaunchGoesStraightToMainOnce() {
        Hawk.put("check_start", true);
        AdHelper.adsEnabled = false;
        SplashActivity s = start(SplashActivity.class);
        // 20 s of idle covers the splash's whole wait; started() must find the main screen once
        // and nothing after it.
        idle(20000);
        assertEquals(View.INVISIBLE, view(s, R.id.al).getVisibility());
        assertEquals(".activity.MainActivity", started(s));
        assertNull(started(s));
        assertTrue(s.isFinishing());
    }

    /** Back before the outcome ends the splash's timers: its count stops and no screen opens later. */
    @Test
    public void leavingTheSplashCancelsItsTimers() {
        Hawk.put("check_start", true);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        idle(1000);
        c.get().onBackPressed();
        c.pause().stop().destroy();
        // The count is read after destroy; it must stay the same through 20 more seconds, and no
        // screen may open.
        int seconds = ReflectionHelpers.getField(c.get(), "elapsedSeconds");
        idle(20000);
        assertEquals(seconds, (int) ReflectionHelpers.getField(c.get(), "elapsedSeconds"));
        assertNull(started(c.get()));
    }

    /** Start ad: shows the ad, counts down from 5, back ignored until close shows; close, top bar or back leave. */
    @Test
    public void startAdCountsDownThenCloses() {
        AdStartActivity a = start(AdStartActivity.class);
        assertEquals(1, ((ViewGroup) view(a, R.id.fe)).getChildCount());
        // The countdown text starts at 5 and reads 1 after 4.5 s, so it ticks once a second.
        assertEquals("5", text(a, R.id.ix));
        idle(4500);
        assertEquals("1", text(a, R.id.ix));
        a.onBackPressed();
        // Back is ignored while the countdown runs.
        assertFalse(a.isFinishing());
        idle(1000);
        // About one second later, the close controls ck and iu appear and the count ix is hidden.
        assertEquals(View.VISIBLE, view(a, R.id.ck).getVisibility());
        assertEquals(View.VISIBLE, view(a, R.id.iu).getVisibility());
        assertEquals(View.INVISIBLE, view(a, R.id.ix).getVisibility());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Both ck and gp must close a fresh screen once 5 s have passed.
        for (int id : new int[]{R.id.ck, R.id.gp}) {
            a = start(AdStartActivity.class);
            idle(5000);
            view(a, id).performClick();
            assertTrue(a.isFinishing());
        }
    }

    /** Main: tabs switch by tap and by swipe; back on Library returns to Recorder. */
    @Test
    public void mainTabsSwitchByTapAndSwipe() {
        MainActivity m = start(MainActivity.class);
        ViewPager pager = (ViewPager) view(m, R.id.jy);
        TabLayout tabs = (TabLayout) view(m, R.id.i0);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        idle(1000);
        assertEquals(1, pager.getCurrentItem());
        m.onBackPressed();
        idle(1000);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertFalse(m.isFinishing());
        int w = pager.getWidth();
        // Drags from 80 % to 20 % of the width in 10 % steps, 10 ms apart. A right-to-left swipe
        // of this kind moves the pager to the next page.
        touch(pager, MotionEvent.ACTION_DOWN, w * 0.8f);
        for (int i = 1; i <= 6; i++) {
            idle(10);
            touch(pager, MotionEvent.ACTION_MOVE, w * (0.8f - i * 0.1f));
        }
        touch(pager, MotionEvent.ACTION_UP, w * 0.2f);
        idle(1000);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    /** The pause-ad overlay shows its ad and closes with its button and with back. */
    @Test
    public void pauseAdOverlayClosesByButtonAndBack() {
        MainActivity m = start(MainActivity.class);
        for (int close = 0; close < 2; close++) {
            // Called directly to show the overlay without recording.
            m.onPauseRecording();
            idle(100);
            assertEquals(View.VISIBLE, view(m, R.id.fv).getVisibility());
            assertEquals(View.VISIBLE, view(m, R.id.cl).getVisibility());
            assertEquals(1, ((ViewGroup) view(m, R.id.fg)).getChildCount());
            if (close == 0) {
                view(m, R.id.cl).performClick();
            } else {
                m.onBackPressed();
            }
            assertEquals(View.GONE, view(m, R.id.fv).getVisibility());
            assertEquals(View.GONE, view(m, R.id.cl).getVisibility());
            idle(0);
        }
        // No rate dialog appears, so back was taken by the overlay rather than by the screen.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(m.isFinishing());
    }

    /** Back before rating: no rating is refused; 4 stars open the store page and leave. */
    @Test
    public void rateDialogRefusesNoRatingAndFourStarsOpenStore() {
        MainActivity m = start(MainActivity.class);
        Dialog d = rateDialog(m);
        submit(d, 0);
        assertEquals("Please rating start before submit, thank you!", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertFalse(m.isFinishing());
        submit(d, 4);
        assertEquals("market://details?id=com.lormerex.voicerecorder", started(m));
        assertTrue(m.isFinishing());
    }

    /** 3 stars ask for feedback: empty text refused, sent text reaches Analytics and leaves; after that back leaves at once. */
    @Test
    public void threeStarsAskFeedbackThenBackLeavesAtOnce() {
        MainActivity m = start(MainActivity.class);
        Dialog d = rateDialog(m);
        // Three stars close the rate dialog and open a second, separate feedback dialog, with no
        // store intent.
        submit(d, 3);
        Dialog f = ShadowDialog.getLatestDialog();
        assertNotSame(d, f);
        assertFalse(d.isShowing());
        assertNull(started(m));
        f.findViewById(R.id.gl).performClick();
        assertEquals("Please write your feedback before submit", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        ((EditText) f.findViewById(R.id.bk)).setText("Too quiet");
        f.findViewById(R.id.gl).performClick();
        // The sent text reaches the Analytics log together with the rating.
        assertTrue(ShadowLog.getLogsForTag("Analytics").toString().contains("feedback rating=3 text=Too quiet"));
        assertTrue(m.isFinishing());
        // A fresh main screen then finishes on its first back, and no new dialog is shown.
        m = start(MainActivity.class);
        m.onBackPressed();
        assertTrue(m.isFinishing());
        assertEquals(f, ShadowDialog.getLatestDialog());
    }

    /** The rate dialog's exit button leaves. */
    @Test
    public void rateDialogExitLeaves() {
        MainActivity m = start(MainActivity.class);
        rateDialog(m).findViewById(R.id.j9).performClick();
        assertTrue(m.isFinishing());
    }

    /** Gift button: the ad slides in; replay slides it out, and the reloaded ad waits for the gift animation's end; close leaves. */
    @Test
    public void giftScreenShowsAdReplaysAndCloses() throws Exception {
        MainActivity m = start(MainActivity.class);
        view(m, R.id.e9).performClick();
        Activity t = start(shadowOf(m).getNextStartedActivity());
        LottieAnimationView gift = (LottieAnimationView) view(t, R.id.c0);
        View box = view(t, R.id.dq);
        // Waits at most 200 × 5 ms = 1 s of real time for the animation's composition, which loads
        // off the main thread.
        for (int i = 0; i < 200 && gift.getComposition() == null; i++) {
            Thread.sleep(5);
            idle(0);
        }
        idle(2000);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(1, ((ViewGroup) view(t, R.id.a0)).getChildCount());
        assertEquals(View.GONE, gift.getVisibility());
        // Replay shows the gift animation again and plays it.
        view(t, R.id.dn).performClick();
        assertTrue(gift.isAnimating());
        assertEquals(View.VISIBLE, gift.getVisibility());
        idle(0);
        // After one idle the animation stands at its last frame, the box is fully opaque, and the
        // gift is hidden.
        assertEquals((int) gift.getMaxFrame(), gift.getFrame());
        assertEquals(1f, box.getAlpha(), 0);
        assertEquals(View.GONE, gift.getVisibility());
        // The reloaded ad is placed in a0 again, keeping one child.
        assertEquals(1, ((ViewGroup) view(t, R.id.a0)).getChildCount());
        view(t, R.id.ah).performClick();
        assertTrue(t.isFinishing());
    }

    /** Gift screen with no ads: the inline and full-screen ads fail, a toast says so and the screen closes. */
    @Test
    public void giftScreenWithoutAdsSaysSoAndCloses() {
        // With ads turned off before start, both ads fail, and the screen shows a toast and
        // finishes during start.
        AdHelper.adsEnabled = false;
        TriggerActivity t = start(TriggerActivity.class);
        assertEquals("Oops… Try again later…", ShadowToast.getTextOfLatestToast());
        assertTrue(t.isFinishing());
    }
}
