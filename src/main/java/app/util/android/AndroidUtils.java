package app.util.android;

import android.content.Context;
import android.content.Intent;
import android.app.PendingIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import app.common.ResourceStrings;

/**
 * Static helpers around the Android framework.
 */
public final class AndroidUtils {

    private AndroidUtils() {
    }

    // --- mainact: icon of the app behind an intent (MenuAction's toolbar buttons) ---
    /**
     * Icon of the activity that the intent opens, or null when no activity handles it.
     */
    public static Drawable getIntentIcon(Intent intent) {
        Context context = ResourceStrings.getContext();
        PackageManager pm = context.getPackageManager();
        ResolveInfo info = pm.resolveActivity(intent, 0);
        return info != null ? info.loadIcon(pm) : null;
    }

    // --- gnss: broadcast pending intent with the app context as default (USB permission request) ---
    /**
     * A pending intent that sends [intent] as a broadcast, immutable and updating an earlier one
     * of the same request code, like the app's other notification intents. A null context stands
     * for the application context. [defaults] is the compiled form's default-arguments mask.
     */
    public static PendingIntent getBroadcastPendingIntent(Intent intent, Context context, int requestCode,
            int defaults) {
        Context ctx = context != null ? context : ResourceStrings.getContext();
        return PendingIntent.getBroadcast(ctx, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
