package app.notification.data

/** The name under which DispatchLambda imports Notification2. */
typealias NotificationData = app.map.util.Notification2
