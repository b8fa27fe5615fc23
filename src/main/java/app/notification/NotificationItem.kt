package app.notification

/** A notification of the app, under the name that the notification screens read. */
typealias NotificationItem = app.map.util.Notification2
