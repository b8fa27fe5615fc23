package app.util.android;

import android.content.Context;
import android.content.Intent;
import android.app.PendingIntent;
import app.telemetry.PendingIntentFlags;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;

import androidx.activity.compose.PredictiveBackHandlerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.unit.Dp;
import androidx.fragment.app.FragmentActivity;

import app.common.ResourceStrings;
import app.util.ContextUtils;

import com.google.android.play.core.splitinstall.internal.zzbw;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

import kotlin.jvm.functions.Function2;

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
     * A mutable broadcast pending intent of this app, with the application context where the caller
     * gives none. [defaults] is the compiled form's default-arguments mask.
     */
    public static PendingIntent getBroadcastPendingIntent(Intent intent, Context context, int requestCode,
            int defaults) {
        Context ctx = context != null ? context : ResourceStrings.getContext();
        // The USB permission reply fills "device" and "permission" into the intent, which an
        // immutable pending intent drops; a mutable one must name its package (API 34).
        intent.setPackage(ctx.getPackageName());
        return PendingIntent.getBroadcast(ctx, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.flagMutable);
    }

    // --- compose: back gestures of the pane scaffold (PopUntilSupport) ---
    /**
     * Composable: while enabled, system back (and its predictive progress) goes to onBack, a
     * suspend lambda that collects the back events; androidx PredictiveBackHandler does the work.
     */
    public static void NavigationBackHandler(boolean enabled, Function2 onBack, Composer composer, int changed) {
        PredictiveBackHandlerKt.PredictiveBackHandler(enabled, onBack, composer, changed, 0);
    }

    // --- attribute table: width of the id column ---
    /**
     * The larger of two dp values.
     */
    public static Dp max(Dp a, Dp b) {
        return a.getValue() >= b.getValue() ? a : b;
    }

    // --- attributes: the activity behind a compose context (enumeration picker) ---
    /**
     * The fragment activity behind the context, as ContextUtils.findActivity gives it: null when
     * there is none, unless required.
     */
    public static FragmentActivity getAppSignature(Context context, boolean required) {
        return ContextUtils.findActivity(context, required);
    }

    // --- core: the app's signing certificate (client data of the tools and store servers) ---
    /**
     * The first signing certificate of this app's package, or null when the package manager gives
     * none; ServerHelper and StoreServerUtils send its hash (0 for null) with their client data.
     */
    @SuppressWarnings("deprecation")
    public static Signature getAppSignature() {
        Context context = ResourceStrings.getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return info.signatures != null && info.signatures.length > 0 ? info.signatures[0] : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** CRC sum of the package, computed once (the installed package does not change while the app runs). */
    private static volatile Long apkCrc;

    /**
     * CRC-32 sum of this app's package file (the installed APK), the package CRC that ServerHelper
     * and StoreServerUtils send with their client data; 0 when the file can't be read.
     */
    public static long getApkCrc() {
        Long cached = apkCrc;
        if (cached != null) {
            return cached;
        }
        CRC32 crc = new CRC32();
        try (InputStream in = new FileInputStream(ResourceStrings.getContext().getPackageCodePath())) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                crc.update(buffer, 0, read);
            }
        } catch (IOException e) {
            return 0L;
        }
        long value = crc.getValue();
        apkCrc = value;
        return value;
    }

    // --- split install: local testing of feature modules ---
    /**
     * Split id of a split APK file, as the feature-delivery library derives it from the file name
     * (e.g. "feature-en.apk" gives "feature.config.en", "feature-master.apk" gives "feature"); a
     * non-APK file throws IllegalArgumentException.
     */
    public static String splitIdOf(File file) {
        return zzbw.zza(file);
    }
}
