/*
 * Runs as a coroutine task for one notification: when mode is true it performs the channel action
 * for the id and shows the notification, otherwise it passes the id to the canceller.
 */
package app.notify2

import android.content.Context
import app.map.util.Notification2
import app.notification.dismiss.ChannelActionFunction
import app.notification.dismiss.NotificationCanceller

internal class NotificationShowCoroutine(
    private val mode: Boolean,
    private val channelAction: ChannelActionFunction,
    private val item: Notification2,
    private val context: Context,
    private val canceller: NotificationCanceller
) : CoroutineExecutable {

    override suspend fun run() {
        if (mode) {
            channelAction.perform(item.id)
            NotificationHelper.showNotification(context, item)
        } else {
            canceller.execute(item.id)
        }
    }
}
