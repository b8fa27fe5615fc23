/*
 * Supplies task-queue and periodic-service data as coroutine lambdas and flow producers.
 * `sendTaskItems` creates the shared `TaskManager` on first use, turns each queued `TaskAction`
 * into a `TaskItem` with status text, priority and click callbacks, and offers the list to a
 * producer channel. `taskItemsProducer` calls it once at start and then relies on an EventBus
 * subscriber for later updates until the channel closes. The other lambdas are loops or one-shot
 * actions: a per-frame wait, a once-per-second tick emitter, a once-per-second periodic update
 * sender that runs while its worker is registered, a state switch, a delayed main-thread launch
 * and a single-value emitter.
 */
package app.async2

import androidx.compose.runtime.withFrameNanos
import androidx.paging.ExperimentalPagingApi
import androidx.paging.RemoteMediator
import androidx.compose.material3.SheetState as o9_2
import app.compass2.ActionDispatcher as TaskManagerCallback
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.tasksQueue.actions.ActionDownloadStore
import com.dradenia.locus.features.tasksQueue.tasks.TaskAction
import com.dradenia.locus.settings.Prefs as SettingsValues
import app.common.AppContext as AppInstance
import app.common.ResourceStrings as Res
import device.DeviceState
import formatting.MessageFormatter
import app.ui7.ResourceImage as ImageSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import launchers.ScopeLauncher
import util.AppLifecycle
import mapcontent.MapContent
import org.greenrobot.eventbus.EventBus
import periodic.PeriodicUpdatesService
import app.map.util.Priority
import startup.MainThreadLambda
import app.task2.Task as TaskItem
import app.task2.TaskState as TaskItemState
import taskmanager.TaskEventsSubscriber
import app.tasks5.TaskActionRunnable as TaskItemCallback
import app.tasks5.TaskQueueManager as TaskManager
import app.tasks6.ActionState as TaskState
import ticker.Tick
import ticker.Ticks
import updates.UpdateSender
import app.worker3.WorkerRegistry
import app.worker3.BackgroundWorker
import kotlin.time.Duration.Companion.milliseconds

/**
 * Builds list items for all queued task actions and sends them to the producer.
 */
fun sendTaskItems(scope: ProducerScope<List<TaskItem>>) {
    // Double-checked creation: the outer check skips the lock once the instance exists, and the
    // inner check stops two threads that both passed the outer check from each creating a manager.
    if (TaskManager.instance == null) {
        synchronized(TaskManager.lock) {
            if (TaskManager.instance == null) {
                TaskManager.instance = TaskManager()
            }
        }
    }
    val manager = TaskManager.instance!!
    // Only `TaskAction` entries become items, so other task types are left out of the list
    // entirely.
    val items = manager.tasks.filterIsInstance<TaskAction>().map { action ->
        val state = action.state
        // Status text by precedence: WAITING shows the waiting string, RUNNING shows a non-blank
        // progress label, and anything else shows the formatted result for a failed action, else
        // the result message, else the description. For example, RUNNING with a blank label falls
        // through to the result or description.
        val status = if (state == TaskState.WAITING) {
            Res.getString(R.string.waiting)
        } else if (state == TaskState.RUNNING && !action.progressLabel.isBlank()) {
            action.progressLabel.toString()
        } else {
            val message = action.result
            if (action.state == TaskState.FINISHED_FAILED && message != null) {
                MessageFormatter.format(message).toString()
            } else {
                action.result?.message?.toString() ?: action.description
            }
        }
        // RUNNING ranks highest, failed and invalid results rank high, waiting is normal, paused
        // is low and successful results rank lowest.
        val priority = when (action.state) {
            TaskState.WAITING -> Priority.NORMAL
            TaskState.RUNNING -> Priority.HIGHEST
            TaskState.PAUSED -> Priority.LOW
            TaskState.FINISHED_INVALID -> Priority.HIGH
            TaskState.FINISHED_SUCCESS -> Priority.LOWEST
            TaskState.FINISHED_FAILED -> Priority.HIGH
            else -> TODO()
        }
        val itemState = when (action.state) {
            TaskState.WAITING -> TaskItemState.WAITING
            TaskState.RUNNING -> TaskItemState.RUNNING
            TaskState.PAUSED -> TaskItemState.PAUSED
            TaskState.FINISHED_INVALID -> TaskItemState.FINISHED_INVALID
            TaskState.FINISHED_SUCCESS -> TaskItemState.FINISHED_SUCCESS
            TaskState.FINISHED_FAILED -> TaskItemState.FINISHED_FAILED
            else -> TODO()
        }
        val queuedAction = action.action
        val isStoreDownload = queuedAction is ActionDownloadStore
        // Stays null unless the queued action exists and has an `onClickAction`, so items without
        // one get no click handler.
        var onClick: (() -> Unit)? = null
        if (queuedAction != null) {
            val onClickAction = queuedAction.onClickAction
            if (onClickAction != null) {
                onClick = { onClickAction() }
            }
        }
        TaskItem(
            action.taskId,
            action.title,
            status,
            ImageSource(action.iconRes),
            action.createdTime,
            priority,
            itemState,
            action.progress,
            isStoreDownload,
            onClick,
            TaskItemCallback(action, 0),
            TaskItemCallback(action, 1),
            TaskManagerCallback(kind = 27, first = manager, second = action)
        )
    }
    // `trySend` does not suspend, and its result is ignored, so if the channel cannot accept the
    // list it is dropped without an error.
    scope.trySend(items)
}

/**
 * Suspends until each frame and repeats until the coroutine is cancelled.
 */
val frameLoop: suspend CoroutineScope.() -> Unit = {
    while (coroutineContext.isActive) {
        withFrameNanos { }
    }
}

/**
 * Emits the current tick value once per second.
 */
val tickEmitter: suspend FlowCollector<Tick>.() -> Unit = {
    while (true) {
        // Emits before the first delay, so a collector gets a tick at once and then one about
        // every second.
        emit(Ticks.current())
        delay(1000.milliseconds)
    }
}

/**
 * Sends the update container every second while the periodic updates worker is registered.
 */
val periodicUpdatesLoop: suspend CoroutineScope.() -> Unit = {
    while (true) {
        // Checked under the registry lock, before the delay, on each pass; the loop ends when no
        // worker with the periodic-updates id is found or the coroutine is no longer active.
        val registered = synchronized(WorkerRegistry.lock) {
            WorkerRegistry.workers.firstOrNull { worker ->
                (worker as BackgroundWorker).workerId == Res.getInteger(R.integer.service_worker_periodic_updates)
            } != null
        }
        if (!registered || !isActive) {
            break
        }
        delay(1000.milliseconds)
        // A send happens only when all five conditions hold; otherwise a debug line logs the app,
        // setting and map readiness values.
        if (AppLifecycle.isStarted() && !DeviceState.isRestricted()
            && SettingsValues.periodicUpdates.get() as Boolean
            && MapContent.isInitialized() && MapContent.get().isReady()
        ) {
            // Exceptions are caught and logged so that one failed send does not end the loop.
            try {
                UpdateSender.sendUpdateContainer(AppInstance.get(), PeriodicUpdatesService.updateContainer)
            } catch (e: Exception) {
                val category = LogCategory.SERVICE
                // Errors are logged only when the category's minimum priority value is at most 6;
                // the debug branch below uses 3.
                if (category.minPriority.value <= 6) {
                    val logger = Logger.logger ?: LoggerDefault
                    logger.logError(Logger.buildTag(category, null), "sendUpdateContainer()", e)
                }
            }
        } else {
            val category = LogCategory.SERVICE
            if (category.minPriority.value <= 3) {
                val logger = Logger.logger ?: LoggerDefault
                logger.logDebug(
                    Logger.tag(category, null),
                    "isReady(), service not ready, app:${AppInstance.get()}, " +
                        "updates: ${SettingsValues.periodicUpdates.get()}, " +
                        "mapContent: ${MapContent.get().isReady()}")
            }
        }
    }
}

val stateToggle: suspend (o9_2) -> Unit = { state ->
    when (state.c().ordinal) {
        0 -> {}
        1 -> state.f()
        2 -> state.b()
    }
}

/**
 * Waits 500 ms, then launches on the main dispatcher within this scope.
 */
val delayedMainLaunch: suspend CoroutineScope.() -> Unit = {
    delay(500.milliseconds)
    ScopeLauncher.launch(this, Dispatchers.Main, MainThreadLambda(2, null, 10))
}

/**
 * Sends the task items now and again on every task event until the channel is closed.
 */
val taskItemsProducer: suspend ProducerScope<List<TaskItem>>.() -> Unit = {
    val subscriber = TaskEventsSubscriber(this)
    EventBus.getDefault().register(subscriber)
    sendTaskItems(this)
    awaitClose { EventBus.getDefault().unregister(subscriber) }
}

/**
 * Emits exactly one value and then completes.
 */
@OptIn(ExperimentalPagingApi::class)
val initialRefreshEmitter: suspend FlowCollector<y6.z_2>.() -> Unit = {
    // Without an initialize action no refresh is requested on launch.
    val initializeAction: RemoteMediator.InitializeAction? = null
    emit(y6.z_2(initializeAction == RemoteMediator.InitializeAction.LAUNCH_INITIAL_REFRESH, y6.a0_2.d))
}
