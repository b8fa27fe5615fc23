package background

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.common.ResourceStrings

/**
 * Schedules background work with the application's WorkManager.
 */
object WorkScheduler {

    /**
     * Builds [request] and enqueues it as the unique periodic work [name]; [policy] says what
     * happens when work of that name is already enqueued.
     */
    @JvmStatic
    fun enqueuePeriodic(name: String, request: PeriodicWorkRequest.Builder, policy: ExistingPeriodicWorkPolicy) {
        WorkManager.getInstance(ResourceStrings.getContext())
            .enqueueUniquePeriodicWork(name, policy, request.build())
    }
}
