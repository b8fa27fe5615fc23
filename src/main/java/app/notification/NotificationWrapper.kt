package app.notification

import kotlinx.coroutines.flow.Flow

/** The notification repository as NotificationViewModel sees it: it reaches the storage. */
interface NotificationWrapper {

    /** The store of the notifications. */
    val storage: Storage

    interface Storage {

        /**
         * Emits whenever the stored notifications change. NotificationViewModel invalidates its
         * controller on every emission, whatever the value is.
         */
        fun observeNotifications(): Flow<*>
    }
}
