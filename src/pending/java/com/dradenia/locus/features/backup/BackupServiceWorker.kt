package com.dradenia.locus.features.backup

import com.dradenia.android.library.androidCore.settings.values.set
import app.common.ntpTimeNow
import android.content.Context
import android.content.pm.ServiceInfo
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.backup.BackupHelper
import app.backup.BackupManager
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import core.LocusUtils
import log.timing.StopWatch
import device.DeviceUtils
import app.exceptions.AppException
import app.location3.FileUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import app.notification.dismiss.ChannelCreateFunction
import services.ServiceUtils
import app.base.LifecycleState as AppState
import app.common.AppContext
import util.AppLifecycle
import util.FormatUtils
import app.common.ResourceStrings as ResourceUtils
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes

/**
 * Background worker designed to perform automatic backup of data created inside
 * application.
 *
 * @property addNotificationUseCase use case to add notifications
 */
class BackupServiceWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val addNotificationUseCase: ChannelCreateFunction,
) : CoroutineWorker(context, workerParams) {

    companion object {

        /**
         * Flow to emit true or false whether a backup operation is currently running or not.
         */
        @JvmField
        val isRunning: MutableStateFlow<Boolean> = MutableStateFlow(false)
    }

    /**
     * Every path that does not reach performBackup() returns retry(), so WorkManager keeps this
     * work scheduled. Only performBackup() can end it with success or failure.
     */
    override suspend fun doWork(): Result {
        // init cached values
        LocusUtils.initBasic(applicationContext)

        // The message is built only when the category's minimum level admits debug output. This
        // avoids formatting timestamps on every run.
        if (LogCategory.APP.minLevel.priority <= 3) {
            (Logger.instance ?: LoggerDefault).logDebug(
                Logger.getTag(LogCategory.APP, null),
                "doWork(), dayInterval: ${BackupManager.autoBackupRepeatDays.get()}, " +
                        "lastStart: ${FormatUtils.formatTimestampPrecise(BackupHelper.lastStartPref.get())}, " +
                        "lastSuccess: ${FormatUtils.formatTimestampPrecise(BackupHelper.lastSuccessPref.get())}, " +
                        "isRunning: ${isRunning.value}, " +
                        "timeDiff: ${AppContext.ntpTimeNow - BackupHelper.lastSuccessPref.get()}, " +
                        "expectedTimeDiff: ${TimeUnit.DAYS.toMillis(BackupManager.autoBackupRepeatDays.get().toLong())}",
                null
            )
        }

        // start work
        setProgress(workDataOf("inProgress" to false))

        // check whether backup may start now
        val canStartBackup = if (AppLifecycle.isVisible.value) {
            if (LogCategory.APP.minLevel.priority <= 3) {
                (Logger.instance ?: LoggerDefault).logDebug(
                    Logger.getTag(LogCategory.APP, null),
                    "canStartBackup(), app is visible",
                    null
                )
            }
            // A visible app always blocks the backup, whatever the setting or service count.
            false
        } else if (ServiceUtils.getActiveServicesCount() <= 0) {
            if (LogCategory.APP.minLevel.priority <= 3) {
                (Logger.instance ?: LoggerDefault).logDebug(
                    Logger.getTag(LogCategory.APP, null),
                    "canStartBackup(), let's backup",
                    null
                )
            }
            // The auto-backup setting is consulted only here, after the visibility and
            // active-service checks have passed.
            BackupManager.autoBackupEnabled.get()
        } else {
            if (LogCategory.APP.minLevel.priority <= 3) {
                (Logger.instance ?: LoggerDefault).logDebug(
                    Logger.getTag(LogCategory.APP, null),
                    "canStartBackup(), any services active",
                    null
                )
            }
            false
        }

        // When false, the else branch below returns retry(), so a disabled or blocked backup is
        // rechecked on the next run.
        if (canStartBackup) {
            // required minimal time between backup attempts
            val timeMin = 1.hours.inWholeMilliseconds

            // checks whether we can try backup again
            val lastTryTimeDiff = AppContext.ntpTimeNow - BackupHelper.lastStartPref.get()
            // For example, a start 40 minutes ago gives 2,400,000 ms, which is below 3,600,000 ms,
            // so this run retries. A clock that moved backwards gives a negative difference and
            // also retries.
            if (lastTryTimeDiff < timeMin) {
                if (LogCategory.APP.minLevel.priority <= 5) {
                    (Logger.instance ?: LoggerDefault).logWarning(
                        Logger.getTag(LogCategory.APP, null),
                        "doWork(), too early since last try, diff: $lastTryTimeDiff, expected: 1h",
                        null
                    )
                }

                // we should not try backup yet
                return Result.retry()
            }

            // required minimal time between backups (75% of full interval)
            val lastSuccessTimeDiff = AppContext.ntpTimeNow - BackupHelper.lastSuccessPref.get()
            // For example, 7 days gives 604,800,000 ms, and 75% of it is 453,600,000 ms. A new
            // backup is therefore allowed 5.25 days after the last success. With 0 days the gate
            // never blocks, unless the difference is negative.
            val repeatTime = TimeUnit.DAYS.toMillis(BackupManager.autoBackupRepeatDays.get().toLong())

            // checks whether we can try backup again
            if (lastSuccessTimeDiff < repeatTime * 0.75) {
                if (LogCategory.APP.minLevel.priority <= 5) {
                    (Logger.instance ?: LoggerDefault).logWarning(
                        Logger.getTag(LogCategory.APP, null),
                        "doWork(), called too early since last success, diff: $lastSuccessTimeDiff, expected: $repeatTime",
                        null
                    )
                }

                // we should not try backup yet
                return Result.retry()
            }

            // The start time is stored before anything can fail. A crashed or failed attempt still
            // holds off the next one for an hour.
            try {
                // update last start
                BackupHelper.lastStartPref.set(AppContext.ntpTimeNow)

                // set long running worker as foreground
                isRunning.value = true
                // If this throws, the finally block still resets isRunning.
                setForeground(foregroundInfo())

                // perform backup
                return performBackup()
            } finally {
                // This runs on every exit, including the returns inside performBackup() and any
                // exception it throws.
                if (LogCategory.APP.minLevel.priority <= 3) {
                    (Logger.instance ?: LoggerDefault).logDebug(
                        Logger.getTag(LogCategory.APP, null),
                        "doWork(), entering finally block.",
                        null
                    )
                }

                // ensure we set running state flow back to false
                isRunning.value = false
            }

        } else {
            // do not make backup now
            return Result.retry()
        }
    }

    /**
     * Create the ForegroundInfo
     */
    fun foregroundInfo(): ForegroundInfo {
        // Cancel intent
        val cancelIntent = WorkManager.getInstance(applicationContext).createCancelPendingIntent(id)

        // build the notification object
        val notification = NotificationCompat.Builder(applicationContext, "channel_services").apply {
            setTicker(ResourceUtils.getString(R.string.automatic_backup))
            setContentTitle(ResourceUtils.getString(R.string.automatic_backup))
            setContentText("")
            setSmallIcon(R.drawable.ic_backup_store)
            setOngoing(true)
            // The action cancels this work by its id. The isStopped checks in performBackup()
            // observe the cancellation.
            addAction(R.drawable.ic_cancel, ResourceUtils.getString(R.string.cancel), cancelIntent)
        }.build()

        // return prepared foreground info
        return ForegroundInfo(
            114,
            notification,
            if (DeviceUtils.supportsForegroundServiceType) ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC else 0
        )
    }

    /**
     * Perform backup of data
     * @return backup result
     */
    suspend fun performBackup(): Result {
        if (LogCategory.APP.minLevel.priority <= 3) {
            (Logger.instance ?: LoggerDefault).logDebug(
                Logger.getTag(LogCategory.APP, null),
                "performBackup(), start",
                null
            )
        }
        // count duration
        val sw = StopWatch("Backup")
        // Timing starts before initFull() and the wait loop, so the logged durations include
        // initialization.
        sw.startTime = System.currentTimeMillis()

        // initialize application
        LocusUtils.initFull(applicationContext)

        // total time spent waiting for the application
        var totalWaitTime = 0L

        // wait until application is initialized
        while (true) {
            // only first 5 minutes, we will check for app availability
            if (totalWaitTime > 5.minutes.inWholeMilliseconds) {
                if (LogCategory.APP.minLevel.priority <= 3) {
                    (Logger.instance ?: LoggerDefault).logDebug(
                        Logger.getTag(LogCategory.APP, null),
                        "performBackup(), waiting too long, terminated",
                        null
                    )
                }
                return Result.retry()
            }

            // get current state
            val curState = AppState.observable.value

            if (LogCategory.APP.minLevel.priority <= 3) {
                (Logger.instance ?: LoggerDefault).logDebug(
                    Logger.getTag(LogCategory.APP, null),
                    "performBackup(), waiting for secondary init finished, current state: $curState",
                    null
                )
            }

            // These checks rely on the declaration order of AppState. A ready state with an
            // ordinal of 4 or more continues, even one above 6. Non-ready states from 4 to 6 keep
            // waiting, and non-ready states above 6 abort.
            if (curState.ordinal >= 4 && curState.ready) {
                // loaded, we can continue with backup
                if (LogCategory.APP.minLevel.priority <= 3) {
                    (Logger.instance ?: LoggerDefault).logDebug(
                        Logger.getTag(LogCategory.APP, null),
                        "performBackup(), secondary init finished.",
                        null
                    )
                }
                break
            } else if (curState.ordinal > 6) {
                // we are probably before onDestroy() or similar
                if (LogCategory.APP.minLevel.priority <= 5) {
                    (Logger.instance ?: LoggerDefault).logWarning(
                        Logger.getTag(LogCategory.APP, null),
                        "performBackup(), app state ($curState) is beyond tertiary, aborting backup.",
                        null
                    )
                }
                // retry() rather than failure(), so the backup is attempted again later.
                return Result.retry()
            } else {
                // we need to wait for application variables to be loaded
                totalWaitTime += 250
                // totalWaitTime counts only these 250 ms sleeps, so the 5-minute cap allows about
                // 1200 polls. Time spent in initFull() and the state checks is not counted.
                delay(250.milliseconds)
            }
        }

        try {
            // The elapsed time here covers initialization and the wait for the app state.
            sw.log(sw.elapsed, "before backup")

            // set as in progress
            setProgress(workDataOf("inProgress" to true))

            // this could took a while, so again check if we are supposed to run
            if (isStopped) {
                if (LogCategory.APP.minLevel.priority <= 3) {
                    (Logger.instance ?: LoggerDefault).logDebug(
                        Logger.getTag(LogCategory.APP, null),
                        "performBackup(), cancelled before starting.",
                        null
                    )
                }
                // No backup output exists yet, so there is nothing to clean up.
                return Result.failure()
            }

            // make backup
            val output = BackupManager.performAutoBackup()
                ?: throw AppException("BackupUtils.backupDataAllAuto() returned 'null'")

            // check if we could proceed
            if (isStopped) {
                // The output is removed because a stopped run neither schedules it nor records a
                // success.
                app.file.FileUtils.deleteQuietly2(output, true)
                return Result.failure()
            }

            // process created backup
            BackupManager.scheduleBackup(output, true, BackupManager.getBackupRoot())

            // we got output, we can finish
            sw.stop("performBackup(), success")

            // update success last time
            BackupHelper.lastSuccessPref.set(AppContext.ntpTimeNow)

            // lastSuccessPref changes only on this path, after scheduleBackup() returns without
            // throwing. It drives the 75% interval check in doWork().
            return Result.success()
        } catch (e: Exception) {
            // This also catches the AppException thrown when backupDataAllAuto() returns null.
            if (LogCategory.APP.minLevel.priority <= 6) {
                (Logger.instance ?: LoggerDefault).logError(
                    Logger.getTag(LogCategory.APP, null),
                    "performBackup()",
                    e
                )
            }

            // we are done with backup
            sw.stop("performBackup(), failed")

            // show information about failed backup
            addNotificationUseCase.runInBackground(BackupHelper.buildNotification())
            // A failure ends this work with a notification. lastStartPref was already set, so it
            // still counts as an attempt for the one-hour gap.
            return Result.failure()
        } finally {
            // we are done with backup
            setProgress(workDataOf("inProgress" to false))
        }
    }
}
