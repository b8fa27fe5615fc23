package app.task2

import app.map.util.Notification2

/**
 * A notification as an item of the task list: the same as [Notification], as a class that Java
 * code can test and cast to.
 */
data class NotificationItem(
    @JvmField val notification: Notification2
) : Task2(
    "NOTIFICATION_${notification.notificationId}",
    notification.priority,
    notification.created.time
)
