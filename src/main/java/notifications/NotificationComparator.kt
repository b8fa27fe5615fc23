package notifications

/** Orders notification list items by read state (unread first), under the name StartupLambda uses ([app.features.ReadFirstComparator]). */
typealias NotificationComparator = app.features.ReadFirstComparator
