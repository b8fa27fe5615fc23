package app.util.android;

import android.content.Context;
import android.content.Intent;
import android.app.PendingIntent;
import intents.PendingIntentUtils;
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
     * PendingIntentUtils' broadcast pending intent, with the application context where the caller
     * gives none. [defaults] is the compiled form's default-arguments mask.
     */
    public static PendingIntent getBroadcastPendingIntent(Intent intent, Context context, int requestCode,
            int defaults) {
        Context ctx = context != null ? context : ResourceStrings.getContext();
        return PendingIntentUtils.getBroadcastPendingIntent(intent, ctx, requestCode, defaults);
    }
}
