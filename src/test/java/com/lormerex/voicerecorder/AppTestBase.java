package com.lormerex.voicerecorder;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lormerex.voicerecorder.services.VoiceRecorderServices;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdHelper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would for a test: permissions granted, recordings in a fresh folder,
 * ads on, and the service intents the app sends delivered to one VoiceRecorderServices.
 * Everything started is torn down afterwards, so no subscriber outlives its test. Lottie is
 * instrumented so that its frame clock is Robolectric's: an animation lasts its own length on the
 * test clock instead of running frames until real time catches up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.airbnb.lottie")
public abstract class AppTestBase {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    protected Application app;
    protected File folder;
    private final List<ActivityController<?>> activities = new ArrayList<>();
    private ServiceController<VoiceRecorderServices> service;

    @Before
    public void setUpApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        folder = temp.newFolder("records");
        Hawk.put("location_of_recorder", folder.getPath() + File.separator);
        AdHelper.adsEnabled = true;
    }

    @After
    public void tearDownApp() {
        ShadowAudioRecord.clearSource();
        for (ActivityController<?> controller : activities) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        if (service != null) {
            service.destroy();
        }
        idle(0);
    }

    protected <T extends Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        activities.add(controller);
        idle(0);
        return controller.get();
    }

    /**
     * Starts the activity an app intent asked for.
     */
    protected Activity start(Intent intent) throws ClassNotFoundException {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        activities.add(controller);
        idle(0);
        return controller.get();
    }

    /**
     * Sends the activity to the background and brings it back, as opening another screen and
     * going back does.
     */
    protected void leaveAndComeBack(Activity activity) {
        for (ActivityController<?> controller : activities) {
            if (controller.get() == activity) {
                controller.pause().stop().restart().resume();
            }
        }
        idle(0);
    }

    /**
     * Runs the main looper for the given time.
     */
    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The first view of the given type in the tree, depth first.
     */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps the anchor of a popup menu, then the item at position in the popup window it opened.
     */
    protected void choosePopupItem(View anchor, int position) {
        anchor.performClick();
        idle(0);
        List<View> roots = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                android.view.WindowManagerGlobal.class, "getInstance"), "mViews");
        ListView list = find(roots.get(roots.size() - 1), ListView.class);
        list.performItemClick(list.getChildAt(position), position, position);
        idle(0);
    }

    /**
     * Hands the service intents the app has sent to the service, as Android would, and destroys
     * it when the app stops it.
     */
    protected VoiceRecorderServices deliverServiceIntents() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(VoiceRecorderServices.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 1);
        }
        if (service != null && shadowOf(app).getNextStoppedService() != null) {
            service.destroy();
            service = null;
        }
        idle(0);
        return service == null ? null : service.get();
    }
}
