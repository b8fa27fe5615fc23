/*
 * Cancels posted notifications through NotificationManagerCompat and keeps the database in step.
 * Cancelling all reads the stored ids with a suspending query, cancels each untagged id, then runs
 * a second suspending database call. Cancelling one id cancels it, then runs a blocking database
 * call with that id. mode is fixed at construction, and params must be a Number whenever mode is
 * nonzero, or the cast throws ClassCastException.
 */
package app.notification.dismiss

import androidx.core.app.NotificationManagerCompat
import app.context.ContextHolder
import app.converters.DatabaseQueryFunction
import app.coroutines2.RequestSubmitter
import androidx.room.util.performSuspending
import androidx.room.util.performBlocking
import app.lambda.ErrorMessageSupplier
import app.usecase.UseCase
import app.work.MultiTask

// mode 0 cancels every stored notification, any other mode cancels the single id passed in
class NotificationCanceller(
    private val contextHolder: ContextHolder,
    private val submitter: RequestSubmitter,
    private val mode: Int
) : UseCase<Any, Unit>(0) {

    final override suspend fun execute(params: Any) {
        when (mode) {
            0 -> cancelAllNotifications()
            else -> cancelNotification((params as Number).toInt())
        }
    }

    suspend fun cancelAllNotifications() {
        val notifications: List<Int> = performSuspending(
            submitter.dao.database, true, false, DatabaseQueryFunction(2)
        ) as List<Int>
        notifications.forEach { notificationId ->
            NotificationManagerCompat.from(contextHolder.context).cancel(null, notificationId)
        }
        performSuspending(submitter.dao.database, false, true, ErrorMessageSupplier(27))
    }

    private fun cancelNotification(intValue: Int) {
        NotificationManagerCompat.from(contextHolder.context).cancel(null, intValue)
        // This runs synchronously on the calling thread even though execute itself is suspending.
        performBlocking(submitter.dao.database, false, true, MultiTask(intValue, 6))
    }
}
