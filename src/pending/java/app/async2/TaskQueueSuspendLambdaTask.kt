package app.async2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine bodies of TaskQueueSuspendLambda.kt that Java callers launch, selected by [kind].
 * The kinds follow the order of the bodies in that file (0 frameLoop, 1 tickEmitter,
 * 2 periodicUpdatesLoop, 3 stateToggle, 4 delayedMainLaunch, ...); only kinds 2 and 4 are
 * launched, and both are bodies run in a coroutine scope:
 * - kind 2, [periodicUpdatesLoop]: PeriodicUpdateScheduler starts it once periodic-update
 *   listeners are found and the setting is on; the loop sends the update container every second
 *   while that worker (service_worker_periodic_updates) stays registered.
 * - kind 4, [delayedMainLaunch]: AppEventSubscriber starts it while an activity is current; after
 *   half a second it hands on to the main thread.
 */
class TaskQueueSuspendLambda(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> periodicUpdatesLoop(scope)
            4 -> delayedMainLaunch(scope)
            else -> throw IllegalStateException("TaskQueueSuspendLambda kind $kind has no body")
        }
    }
}
