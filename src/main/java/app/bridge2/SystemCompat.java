/*
 * Thin static wrappers that forward straight to Android and java.nio calls and hold no state. They
 * fix one notification channel id, shared by the lookup and the creation, and fix base paths under
 * /proc and /etc that caller-supplied segments extend.
 */
package app.bridge2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Canvas;
import android.os.StrictMode;
import android.view.View;

import java.nio.file.Path;
import java.nio.file.Paths;

public abstract class SystemCompat {
    /**
     * Returns null when no channel with this id has been registered, so callers can decide whether
     * to create one.
     */
    public static NotificationChannel findAvailabilityChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String str) {
        return new NotificationChannel("com.google.android.gms.availability", str, 4);
    }

    public static Path mapFilesPath(String[] strArr) {
        // Segments append below the base, so {"123-456"} gives /proc/self/map_files/123-456 and an
        // empty array gives the base itself.
        return Paths.get("/proc/self/map_files", strArr);
    }

    public static void setViewFocusable(int i2, View view) {
        view.setFocusable(i2);
    }

    public static void clipOutArea(Canvas canvas, float f, float f2, float f3, float f4) {
        canvas.clipOutRect(f, f2, f3, f4);
    }

    public static void detectUnbufferedIoPolicy(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static Path osReleasePath(String[] strArr) {
        return Paths.get("/etc/os-release", strArr);
    }
}
