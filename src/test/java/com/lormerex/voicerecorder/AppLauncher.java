/*
 * Walks the app's chain of started activities. Each pass turns an intent into a set-up activity,
 * advances the main looper four seconds, captures the screen, and then takes the next intent that
 * activity started. screenshot draws the window and writes the file.
 */
package com.lormerex.voicerecorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the app as Android does (the manifest's Application, then the launcher
 * activity), runs the main looper through the splash's timers, and follows every activity that
 * gets started. Each activity reached is printed and drawn to target/screens/NAME.png.
 * Run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The walk ends as soon as an activity has started nothing further.
        while (intent != null) {
            // The class is loaded from the intent's component name, so each intent must be
            // explicit. asSubclass throws ClassCastException if the named class is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, post-create, resume and visible, so the views are
            // attached and laid out before they are drawn.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Four seconds of looper time lets delayed posts, such as the splash timers, fire and
            // start the next activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            System.out.println("Reached " + type.getSimpleName());
            screenshot(activity, type.getSimpleName());
            // Returns null when the activity started nothing, which stops the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A zero width or height makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // The path is relative to the working directory, and the folder is created on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + file.getPath());
    }
}
