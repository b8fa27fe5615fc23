/*
 * Passes a Notification2 on to the handler's submitRequest unless its channel has been turned off,
 * returning the submit result, or null when skipped.
 */
package app.notification.dismiss;

import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;

import app.system.BuildFlags;
import app.context.ContextHolder;
import app.coroutines2.RequestSubmitter;
import app.coroutines4.CorrectionSource;
import app.map.util.Notification2;
import app.util9.AppUtils;

import androidx.core.app.NotificationManagerCompat;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ChannelCreateFunction extends AppUtils {
    public final ContextHolder environment;
    public final RequestSubmitter handler;

    public ChannelCreateFunction(ContextHolder environment, RequestSubmitter handler) {
        super();
        environment.getClass();
        handler.getClass();
        this.environment = environment;
        this.handler = handler;
    }

    @Override
    public Object handleEvent(Object obj, CorrectionSource continuation) {
        Notification2 notification2 = (Notification2) obj;
        String channelId = notification2.channelId;
        ContextHolder contextHolder2 = this.environment;
        contextHolder2.getClass();
        channelId.getClass();
        boolean z = true;
        // With the flag off, no channel lookup happens and every notification is submitted.
        if (BuildFlags.checkNotificationChannels) {
            Context context = contextHolder2.context;
            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
            NotificationChannel it;
            // Channels exist from API 26; below it, or for an unknown channel id, it stays null
            // and the notification is submitted.
            if (Build.VERSION.SDK_INT >= 26) {
                it = managerCompat.getNotificationChannel(channelId);
            } else {
                it = null;
            }
            // A channel with importance 0 has been turned off.
            z = true ^ (it != null && it.getImportance() == 0);
        }
        if (z) {
            Object result = this.handler.submitRequest(notification2, continuation);
            // The suspension marker is returned as is so the caller suspends; any other result is
            // expected to be an Integer, and the cast throws otherwise.
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            } else {
                return (Integer) result;
            }
        } else {
            // null tells the caller that nothing was submitted.
            return null;
        }
    }
}
