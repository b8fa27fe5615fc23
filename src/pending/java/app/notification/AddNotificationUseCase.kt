package app.notification

/** The name under which CheckStoreUpdatesWorker imports ChannelCreateFunction. */
typealias AddNotificationUseCase = app.notification.dismiss.ChannelCreateFunction
