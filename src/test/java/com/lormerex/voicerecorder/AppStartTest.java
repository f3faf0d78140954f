package com.lormerex.voicerecorder;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.lormerex.voicerecorder.activity.AdStartActivity;
import com.lormerex.voicerecorder.activity.MainActivity;
import com.lormerex.voicerecorder.activity.fragment.LibaryFragment;
import com.lormerex.voicerecorder.activity.fragment.RecorderFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTestBase {

    /** The launcher activity of a first launch shows Start, which opens the Recorder and Library tabs. */
    @Test
    public void theLauncherLeadsThroughStartToTheTabs() throws Exception {
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idle(4000);
        View startButton = splash.findViewById(R.id.al);
        assertEquals(View.VISIBLE, startButton.getVisibility());
        startButton.performClick();
        assertEquals(AdStartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        MainActivity main = (MainActivity) start(shadowOf(splash).getNextStartedActivity());
        TabLayout tabs = main.findViewById(R.id.i0);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Recorder", tabs.getTabAt(0).getText());
        assertEquals("Library", tabs.getTabAt(1).getText());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof RecorderFragment);
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof LibaryFragment);
    }
}
