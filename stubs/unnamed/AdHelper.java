// Stand-in for the ad service: no ad network is reached. Every placement "loads" a placeholder ad,
// reported on the main thread, and showing one inflates the given layout into the given container.
// A test may set adsEnabled to false to make every load fail.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

public class AdHelper {
    public static boolean adsEnabled = true;
    private static final Set<String> loaded = new HashSet<>();

    public static boolean isAdEnabled(Context context, String placement) {
        return adsEnabled;
    }

    public static boolean isAdLoaded(Context context, String placement) {
        return loaded.contains(placement);
    }

    public static void trackScreen(Context context, String placement) {
        Log.d("AdHelper", "screen " + placement);
    }

    public static void preloadAd(Context context, String placement) {
        loadAd(context, placement, new AdCallback());
    }

    public static void loadAd(Context context, String placement, AdCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adsEnabled) {
                    loaded.add(placement);
                    callback.onAdLoaded();
                } else {
                    loaded.remove(placement);
                    callback.onAdError();
                }
            }
        });
    }

    public static void loadAd(Context context, String placement, ViewGroup container, int layout) {
        loadAd(context, placement, new AdCallback() {
            @Override
            public void onAdLoaded() {
                showAd(context, placement, container, layout);
            }
        });
    }

    public static void showAd(Context context, String placement, ViewGroup container, int layout) {
        container.removeAllViews();
        LayoutInflater.from(context).inflate(layout, container, true);
    }

    public static void loadFullAd(Context context, String placement, AdCallback callback) {
        loadAd(context, placement, callback);
    }

    public static void showFullAd(Context context, String placement) {
        Log.d("AdHelper", "full screen ad " + placement);
    }
}
