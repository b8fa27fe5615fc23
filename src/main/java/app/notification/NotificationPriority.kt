package app.notification

/** Priority of a notification ([NotificationItem.priority]). */
typealias NotificationPriority = app.map.util.Priority
