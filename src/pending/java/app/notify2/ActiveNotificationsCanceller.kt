/*
 * Runs as a coroutine task that first cancels loaded notification ids with no active notification,
 * then keeps showing notifications as the "notification" table changes. The loaded ids come from
 * the settings loader and the active set from NotificationManagerCompat. A flow over the table
 * passes through CompositeDataSource and StepDispatcher, and each emitted batch goes to a single
 * NotificationBatchShower. run() suspends for as long as that flow is collected.
 */
package app.notify2

import androidx.core.app.NotificationManagerCompat
import app.base.BaseApplication
import app.collections2.ListUtils

import app.converters.DatabaseQueryFunction
import app.coroutines2.StepDispatcher
import app.datasource.CompositeDataSource
import app.intent.AppUtils
import app.notification.dismiss.ChannelActionFunction
import app.notification.dismiss.ChannelLoadFunction
import app.notification.dismiss.HandlerWrapper
import app.notification.dismiss.NotificationCanceller
import kotlinx.coroutines.flow.collectLatest

internal class ActiveNotificationsCanceller(
    private val settings: ChannelLoadFunction,
    private val notificationManager: NotificationManagerCompat,
    private val dao: HandlerWrapper,
    private val channel: NotificationCanceller,
    private val sourceRepository: BaseApplication,
    private val expanded: ChannelActionFunction
) : CoroutineExecutable {

    override suspend fun run() {
        val settingsIds = settings.load(Unit)
        val activeIds = notificationManager
            .activeNotifications
            .map { it.id }
        // Ids in the difference of the loaded ids and the currently active ids are
        // cancelled before the table is observed.
        settingsIds.subtract(activeIds).forEach {
            // E.g. loaded ids {1, 2, 3} with only 2 active cancel 1 and 3.
            channel.cancel(it)
        }

        // observe the "notification" table and show each emitted batch
        val notificationDao = dao.notificationDao
        val dbFlow = AppUtils.createFlow(
            notificationDao.database,
            arrayOf("notification"),
            DatabaseQueryFunction(notificationDao, 0),
        )
        // Built once outside collection, so the same shower handles every emitted batch.
        val batchShower = NotificationBatchShower(sourceRepository, expanded, channel)
        // collectLatest cancels a batch still being shown when a newer emission arrives, so only
        // the latest table state is shown to the end.
        StepDispatcher(CompositeDataSource(dbFlow, 3), 7).collectLatest {
            batchShower.run(it)
        }
    }
}
