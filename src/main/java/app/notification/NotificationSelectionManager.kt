package app.notification

/** Shows the notification that NotificationViewModel has selected. */
interface NotificationSelectionManager {

    /**
     * Shows [selection], or nothing when it is null (the screen is not started or not active).
     * Suspends while it shows; a newer selection cancels an unfinished call.
     */
    suspend fun show(selection: Any?)
}
