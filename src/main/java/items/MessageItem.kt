package items

/** A notification as an item of the notification list, under the name StartupLambda uses ([app.task2.NotificationItem]). */
typealias MessageItem = app.task2.NotificationItem
