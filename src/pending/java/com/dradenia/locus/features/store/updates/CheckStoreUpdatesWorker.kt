/*
 * Runs as a WorkManager coroutine job that checks whether store items on the device have newer
 * versions and, if so, posts one notification with their count. doWork requires app
 * initialization, a logged-in user and at least 28 days since the previous attempt. It then stores
 * the attempt time in a persisted preference, fetches store updates and passes the result to
 * handleResult, which either builds the notification or logs the error. The returned Result shows
 * only whether the fetch succeeded, not whether anything was notified.
 */
package com.dradenia.locus.features.store.updates

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.account4.UserManager2
import app.api.ApiSuccess
import app.api.ApiError
import app.api.ApiResult
import app.colors.BitmapUtils
import app.colors.ButtonStyle
import app.colors.IconBuilder
import app.common.ResourceStrings
import app.intent.AppUtils
import app.map.util.MapSource
import app.map.util.MapUtils
import app.map.util.Priority
import app.notification.AddNotificationUseCase
import app.notify.BasePreference
import app.store.items.fetchStoreUpdates
import app.store.items.getItemsOnDevice
import com.dradenia.locus.api.v2.server.data.StoreDataItem
import com.dradenia.android.library.androidCore.settings.values.PrefLong
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

/**
 * Worker which periodically check for updates
 * @param context application context
 * @param workerParameters worker params
 * @param addNotificationUseCase use case for adding notifications
 */
class CheckStoreUpdatesWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val addNotificationUseCase: AddNotificationUseCase
): CoroutineWorker(context, workerParameters) {

    /**
     * Persisted time in milliseconds of the last started check. The default of 0 lets the very
     * first run pass the interval test, since the current time is far more than 28 days past zero.
     */
    private val lastCheckPref = PrefLong("KEY_L_CHECK_STORE_UPDATES_LAST", 0L)

    override suspend fun doWork(): Result {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "doWork(), userLogged: ${UserManager2.findCurrentUser(true) != null}")
        }

        // check application
        AppUtils.checkInitialization2(applicationContext)

        // only for logged users
        if (UserManager2.findCurrentUser(true) == null) {
            // With no logged-in user the run fails before the timestamp is saved, so the next run
            // that has a user checks at once.
            return Result.failure()
        }

        // too frequent request (less than 28 days since last check)
        if (System.currentTimeMillis() - lastCheckPref.getValue() < 2419200000L) {
            // Example: the last check was at T and now is T plus 10 days (864000000 ms); the
            // difference is below 2419200000, so the run ends here without fetching.
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.createTag(category, null),
                    "doWork(), incorrect too frequent request, " +
                    "last check: ${lastCheckPref.getValue()}, " +
                    "currentTime: ${System.currentTimeMillis()}")
            }
            return Result.success()
        }

        // save start of new check procedure
        BasePreference.setValueChecked(lastCheckPref, System.currentTimeMillis())

        // just read current version of installed items and compare it with
        // server items
        val resItems = fetchStoreUpdates()
        // The timestamp is saved before fetching, so a failed fetch still postpones the next check
        // for the full interval. The notification step finishes before the Result is chosen.
        handleResult(resItems)

        // return result
        return if (resItems is ApiSuccess) {
            Result.success()
        } else {
            Result.failure()
        }
    }

    /**
     * On success the fetched list is cast to StoreDataItem and passed to getItemsOnDevice, and
     * only a non-empty returned list produces a notification. On error only a log entry is
     * written.
     */
    private suspend fun handleResult(res: ApiResult) {
        val category = LogCategory.GENERAL
        when (res) {
            // items loaded
            is ApiSuccess -> {
                // available updates count
                val updates = getItemsOnDevice(res.value as List<StoreDataItem>)
                if (updates.isEmpty()) {
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(
                            Logger.buildTag(category, null),
                            "  no items to update")
                    }
                    return
                }

                // create notification
                addNotificationUseCase.runInBackground(
                    MapUtils.createRecord(
                        title = ResourceStrings.getString(R.string.check_for_updates_exists),
                        message = ResourceStrings.getString(
                            R.string.check_for_updates_exists_desc_X,
                            "${updates.size}"
                        ),
                        smallIconData = BitmapUtils.toPngBytes(
                            IconBuilder().apply {
                                // The icon is built as a bitmap and stored as PNG bytes for the
                                // notification's small icon. The message receives the update count
                                // as text, for example "3" for three items.
                                iconRes = R.drawable.ic_update
                                style = ButtonStyle.NOTIFICATION
                            }.buildBitmap()
                        ),
                        altTitle = "",
                        priority = Priority.HIGHEST,
                        mapSource = MapSource.NONE,
                        deepLink = "locus-actions://2"
                    )
                )
            }

            // loading failed
            is ApiError -> {
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(
                        Logger.createTag(category, null),
                        "handleResult($res), failed",
                        null
                    )
                }
            }
        }
    }
}
