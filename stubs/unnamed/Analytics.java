// Stand-in for the analytics service: nothing is sent anywhere, each event is written to the log
// under the tag "Analytics".
package unnamed;

import android.content.Context;
import android.util.Log;

public class Analytics {
    public static void trackScreen(Context context) {
        Log.d("Analytics", "screen " + context.getClass().getSimpleName());
    }

    public static void trackFeedback(Context context, int rating, String feedback) {
        Log.d("Analytics", "feedback rating=" + rating + " text=" + feedback);
    }
}
