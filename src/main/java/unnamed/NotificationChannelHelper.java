/*
 * Registers one channel for the recording notification on Android 8.0 and later; older versions
 * have no channels, so nothing is done there.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Creates the channel the recording service posts its notification on.
 */
public class NotificationChannelHelper {
    /**
     * Notifications must name this id to be posted on the channel.
     */
    public static final String CHANNEL_ID = "Recorder-channel";

    public static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Voice Recorder", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
