package app.update

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateManager as UpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import app.base.BaseApplication
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

/**
 * Manager which is responsible for updating app if it's needed.
 */
class AppUpdateManager(
    context: BaseApplication
) {

    // Manager to check app updates
    val manager: UpdateManager

    /**
     * A cold flow: each collector triggers its own update-info request, and nothing is cached
     * between collectors.
     */
    val state: Flow<InAppUpdateInfo>

    init {
        // create manager, shared component is created only once
        manager = AppUpdateManagerFactory.create(context)

        state = flow { emit(checkUpdateAvailability2()) }
    }

    /**
     * Start check for available updates. This method is asynchronous.
     */
    suspend fun checkUpdateAvailability2(): InAppUpdateInfo {
        // get update info
        val availability = manager.appUpdateInfo.await()

        // log for debug
        val category = LogCategory.DEFAULT
        // The debug message is built only when the category's level priority is 3 or lower, so the
        // string work is skipped otherwise.
        if (category.minPriority.value <= 3) {
            val logger = Logger.logger ?: LoggerDefault
            logger.logDebug(
                Logger.createTag(category, null),
                "checkUpdateAvailability(), availability: ${availability.updateAvailability()}, " +
                        "staleness: ${availability.clientVersionStalenessDays()}, priority: ${availability.updatePriority()}")
        }

        // finish with answer
        return InAppUpdateInfo(
            updateAvailable = availability.updateAvailability() == 2,
            flexibleAllowed = availability.isUpdateTypeAllowed(0),
            immediateAllowed = availability.isUpdateTypeAllowed(1),
            clientVersionStalenessDays = availability.clientVersionStalenessDays(),
            updatePriority = availability.updatePriority()
        )
    }

    /**
     * Each call issues a fresh update-info request; the value returned is the info's installStatus.
     */
    suspend fun getUpdateStaleness(): Int {
        val availability = manager.appUpdateInfo.await()
        return availability.installStatus()
    }

    /**
     * Resume Immediate update which is already running. No check - just run.
     */
    suspend fun resumeImmediateUpdate2(activity: ActivityResultLauncher<IntentSenderRequest>): Boolean {
        // check if resuming update is possible
        return try {
            // we need to have up-to-date app update info instance
            val appUpdateInfo = manager.appUpdateInfo.await()

            // Only an availability of 3 starts the update; any other value returns false without
            // touching the manager.
            if (appUpdateInfo.updateAvailability() == 3) {
                // resume update - build request
                val request = AppUpdateOptions.newBuilder(1).build()
                // Reuses the info fetched just above. Type 1 is the same value checked by
                // isUpdateTypeAllowed for allowImmediate.
                manager.startUpdateFlowForResult(appUpdateInfo, activity, request)
                true
            } else {
                false
            }

        } catch (e: Exception) {
            // Any exception from the request or the start is logged and turned into false, so
            // callers never see it thrown.
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                val logger = Logger.logger ?: LoggerDefault
                logger.logError(Logger.buildTag(category, null), "resumeImmediateUpdate() failed", e)
            }
            false
        }
    }

}
