package app.notification

/** Keeps the shown notifications; NotificationViewModel invalidates it when the storage changes. */
interface NotificationController {

    /** Marks what is shown as out of date, so it is built again from the storage. */
    fun invalidate()
}
