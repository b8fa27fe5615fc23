/*
 * Builds and posts one system notification from a Notification2. It maps the priority ordinal to
 * an Android priority and sets the icon, title, text, big-text view and optional large bitmap. It
 * adds up to three tap actions, attaches a delete intent carrying the notification id to
 * NotificationsBroadcastReceiver, and posts under that same id.
 */
package app.notify2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import app.map.util.Notification2;
import app.serial.ModelHelper;
import app.util.android.AndroidUtils;
import app.util2.AppUtils;

import com.dradenia.android.library.notifications.view.NotificationsBroadcastReceiver;
import com.dradenia.gis.t4gis.R;

import i2.m_2;

import androidx.core.app.NotificationManagerCompat;

public final class NotificationHelper {
    public static kotlinx.coroutines.flow.Flow channel;

    /**
     * Build and show {@link Notification} with initialized system view
     *
     * @param ctx    Context for notification builder
     * @param notify Data used for building notification
     */
    public static final void showNotification(Context ctx, Notification2 notify) {
        int androidPriority;
        // Ordinals 0 to 4 map to the NotificationCompat priorities -2 to 2; for example ordinal 2
        // gives 0, the default priority.
        switch (notify.priority.ordinal()) {
            case 0:
                androidPriority = -2;
                break;
            case 1:
                androidPriority = -1;
                break;
            case 2:
                androidPriority = 0;
                break;
            case 3:
                androidPriority = 1;
                break;
            case 4:
                androidPriority = 2;
                break;
            default:
                // Any other ordinal calls m_2.a() and returns without showing a notification.
                m_2.a();
                return;
        }

        // init notification builder
        androidx.core.app.NotificationCompat.Builder ntfBuilder = new androidx.core.app.NotificationCompat.Builder(ctx, notify.channelId);
        Notification ntf = ntfBuilder.v;

        // defaults
        {
            // set icon
            ntf.icon = R.drawable.ic_notification_icon;
            ntfBuilder.setContentTitle(notify.title);
            ntfBuilder.setContentText(notify.message);
            ModelHelper expandedView = new ModelHelper(20, false);
            expandedView.bigText = androidx.core.app.NotificationCompat.Builder.c(notify.message);
            ntfBuilder.h(expandedView);

            // bitmap
            if (notify.getImage() != null) {
                Bitmap bmp = AppUtils.getNotificationBitmap(notify);
                ntfBuilder.setLargeIcon(bmp);
            } else {
                ntfBuilder.setLargeIcon((Bitmap) null);
            }
            // set priority
            ntfBuilder.setPriority(androidPriority);
        }

        // auto-cancel flag
        ntfBuilder.setAutoCancel(true);

        // action(general)
        {
            Intent intent = AppUtils.createActionIntent(
                    ctx, notify.getPrimaryAction(), notify.getPrimaryActionData());
            // The tap action is only set when createActionIntent returns an intent; otherwise
            // tapping the notification does nothing.
            if (intent != null) {
                PendingIntent pIntent = intents.PendingIntentUtils.getActivityPendingIntent(
                        intent, ctx, 0, 4);
                ntfBuilder.setContentIntent(pIntent);
            }
        }

        // action(left)
        {
            String name = notify.getSecondaryActionName();
            Intent intent = AppUtils.createActionIntent(
                    ctx, notify.getSecondaryAction(), notify.getSecondaryActionData());
            // Side buttons need both a label and an intent; a missing one drops only that button,
            // and left is added before right.
            if (name != null && intent != null) {
                PendingIntent pIntent = intents.PendingIntentUtils.getActivityPendingIntent(
                        intent, ctx, 0, 4);
                ntfBuilder.addAction(
                        R.drawable.var_empty,
                        name,
                        pIntent);
            }
        }
        // action(right)
        {
            String name = notify.getTertiaryActionName();
            Intent intent = AppUtils.createActionIntent(
                    ctx, notify.getTertiaryAction(), notify.getTertiaryActionData());
            if (name != null && intent != null) {
                PendingIntent pIntent = intents.PendingIntentUtils.getActivityPendingIntent(
                        intent, ctx, 0, 4);
                ntfBuilder.addAction(
                        R.drawable.var_empty,
                        name,
                        pIntent);
            }
        }
        // cancel intent
        int nid = notify.id;
        // The delete intent is a broadcast, so swiping the notification away reaches
        // NotificationsBroadcastReceiver with the id in "notification_id".
        Intent delIntent = new Intent(ctx, NotificationsBroadcastReceiver.class);
        delIntent.setAction("com.dradenia.locus.ACTION_CANCEL_NOTIFICATION");
        delIntent.putExtra("notification_id", nid);
        // Using the id as the request code keeps delete intents of different notifications apart,
        // so each dismissal reports its own id.
        ntf.deleteIntent = PendingIntent.getBroadcast(ctx, nid, delIntent, 67108864);

        // show notification
        NotificationManagerCompat.from(ctx).notify(nid, ntfBuilder.build());
    }
}
