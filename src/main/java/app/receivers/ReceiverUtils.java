package app.receivers;

import android.content.BroadcastReceiver;

import app.media.AppUtils;

/**
 * Broadcast receiver helpers: hands on to {@link AppUtils}.
 */
public final class ReceiverUtils {
    /** Unregisters the receiver from the application context; one that is not registered is ignored. */
    public static void unregister(BroadcastReceiver receiver) {
        AppUtils.unregisterReceiverQuietly(receiver);
    }
}
