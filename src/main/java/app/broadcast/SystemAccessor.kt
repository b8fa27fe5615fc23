package app.broadcast

/**
 * Entry point of the application component through which the notifications database is reached,
 * under the name the HGT download notice reads its notification repository through.
 */
typealias SystemAccessor = app.notifications.NotificationsEntryPoint
