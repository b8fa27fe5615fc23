/*
 * Holds shared in-app update state in static fields: the current update job, a download flag, a
 * launcher field, three persisted preferences and a lazily built AppUpdateManager.
 * launchFlexibleUpdate cancels any running update job, clears the download flag and starts a new
 * job in the caller's scope. showDownloadedNotification sets the flag and sends a high-priority
 * notification with a rendered icon and a URI string as its target, suspending while it is sent.
 */
package app.update;

import androidx.activity.result.ActivityResultLauncher;
import app.colors.BitmapUtils;
import colors.Colors;
import app.colors.IconBuilder;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.gis.t4gis.R;

import common.AppUtils;
import app.common.ResourceStrings;

import components.AppComponent;

import app.coroutine.SuspendTaskLambda;

import entrypoints.NotificationEntryPoint;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;

import app.map.util.MapSource;
import lf.MapUtils;
import app.map.util.Priority;

import notifications.NotificationSender;

import services.AppServices;

import app.settings2.SwitchSupplier;

import app.ui.Utils;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class InAppUpdateNotifier {
    public static ActivityResultLauncher activityResultRegistry;
    public static Job updateJob;
    /**
     * Set when the downloaded notification is sent and cleared each time a new flexible update job
     * is launched.
     */
    public static boolean downloadInProgress;

    // State persistence prefs
    public static final PrefLong lastCheckPref = new PrefLong("KEY_L_IN_APP_UPDATE_LAST_CHECK", 0L, com.google.android.gms.internal.firebase_auth_api.y8_2.prim);
    /**
     * Last-check and last-dismiss timestamps persist across restarts and read as 0 before anything
     * is stored.
     */
    public static final PrefLong lastDismissPref = new PrefLong("KEY_L_IN_APP_UPDATE_LAST_DISMISS", 0L, com.google.android.gms.internal.firebase_auth_api.y8_2.prim);
    public static final PrefBoolean immediateInProgressPref = new PrefBoolean("KEY_B_IN_APP_UPDATE_IMMEDIATE_IN_PROGRESS", false);
    public static final kotlin.Lazy lazyNotifier;

    static {
        SwitchSupplier supplier = new SwitchSupplier(14);
        // The notifier is built from the supplier on first getValue, and getNotifier casts it to
        // AppUpdateManager.
        lazyNotifier = kotlin.LazyKt.lazy(supplier);
    }

    /**
     * The flag is set before sending, so it stays true even if sending fails; the method returns
     * the suspension marker while sending suspends, otherwise Unit.
     */
    public static final Object showDownloadedNotification(kotlin.coroutines.Continuation continuation) {
        downloadInProgress = true;
        NotificationSender sender = ((AppComponent) (NotificationEntryPoint) ky.e_2.q(AppUtils.getApp(), NotificationEntryPoint.class)).notificationSender();
        String title = ResourceStrings.getString(R.string.in_app_update_notification_title);
        String text = Utils.nameOf(R.string.in_app_update_downloaded, title);
        IconBuilder builder = new IconBuilder();
        builder.iconRes = -1;
        Integer icon = R.drawable.ic_update;
        builder.iconRes = icon != null ? icon.intValue() : R.drawable.var_empty;
        builder.background = Colors.Blank;
        // The icon is drawn on a blank background and passed on as PNG bytes.
        byte[] iconBytes = BitmapUtils.getPngBytes(builder.build());
        AppServices.get();
        // The message goes out on the channel_info channel with high priority and the map source,
        // and carries a URI string as its last argument.
        Object result = sender.send(MapUtils.createMessage(
                title,
                text,
                iconBytes,
                "channel_info",
                Priority.HIGH,
                MapSource.MAP,
                "t4gis://in-app-update"),
                continuation
        );
        // Passing the marker up lets the calling coroutine suspend until the sender resumes it.
        if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * The manager is built on the first call and the same instance is returned by every later one.
     */
    public static AppUpdateManager getNotifier() {
        return (AppUpdateManager) lazyNotifier.getValue();
    }

    /**
     * Cancels a running update job and launches a new one in the given scope.
     */
    public static void launchFlexibleUpdate(CoroutineScope coroutineScope, AppUpdateManager notifier) {
        // Cancelling the stored job first means a new launch replaces an earlier one instead of
        // running beside it.
        Job job = updateJob;
        if (job != null) {
            job.cancel(null);
        }
        // Cleared so the new job starts without the downloaded state of an earlier one.
        downloadInProgress = false;
        // The handle is kept in updateJob so the next launch can cancel this job.
        updateJob = BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskLambda(21, notifier, null));
    }
}
