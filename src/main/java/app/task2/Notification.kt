package app.task2

import app.map.util.Notification2

/**
 * Class for notification, that is used inside a Task list.
 */
data class Notification(
    val notification: Notification2
): Task2(
    "NOTIFICATION_${notification.notificationId}",
    notification.priority,
    notification.created.time
)
