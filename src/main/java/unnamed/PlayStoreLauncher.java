package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * Opens store pages and web links, and shows the app's version.
 */
public class PlayStoreLauncher {
    private static final String POLICY_URL = "https://app.example/policy";

    /**
     * Opens this app's page in the store app, or in the browser when no store app is installed.
     */
    public static void openStore(Context context) {
        String id = context.getPackageName();
        try {
            openUrl(context, "market://details?id=" + id);
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + id);
        }
    }

    public static void openMoreApps(Context context) {
        try {
            openUrl(context, "market://search?q=pub:Lormerex");
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/search?q=pub:Lormerex");
        }
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showVersion(Context context, TextView textView) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            textView.setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            textView.setText("");
        }
    }

    /**
     * Makes the text a link to the privacy policy.
     */
    public static void setupLinks(Context context, TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(context, POLICY_URL);
            }
        });
    }
}
