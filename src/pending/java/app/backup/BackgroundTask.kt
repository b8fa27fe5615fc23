/*
 * Runs one piece of deferred work inside a coroutine, choosing the branch from the integer kind
 * given to the constructor. Each branch casts params (and, in the fallback branch, value) to the
 * type it expects, so a caller must pair each kind with matching objects or the cast throws.
 * startTime is not always used as a time: some branches pass it on unchanged, and the fallback
 * branch rebuilds an IntSize from it as a packed value. Calling the task suspends until its branch
 * returns; the watchdog branch loops until the scope is no longer active.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.backup

import app.common.AppContext
import app.mapstyle.MapThemes
import app.logging4.LogCategories
import app.sensors3.SensorController
import app.dirs.AppRootDirs
import app.themes.ThemeDownloadListener
import app.async2.q1_2
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import g2.b_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import androidx.compose.ui.unit.IntSize
import x.w0_2
import x.y0_2
import kotlin.time.Duration.Companion.milliseconds

/**
 * A kind outside the four constants below falls into the fallback branch, which is the only one
 * that reads value.
 */
class BackgroundTask<T>(
    private val kind:       Int,
    private val startTime:  Long = 0L,
    private val value:      T? = null,
    private val params:     Any? = null
) {

    companion object {

        const val TYPE_BACKUP_MANAGER_MIGRATE = 0
        const val TYPE_DRAG_NODE = 1
        const val TYPE_SENSOR_CONTROLLER_WATCHDOG = 2
        const val TYPE_THEME_DOWNLOADER = 3
    }

    /**
     * Dispatches on kind; nothing is returned, so results are published through the objects passed
     * in params.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        when (kind) {
            TYPE_BACKUP_MANAGER_MIGRATE -> {
                (params as BackupManagerViewModel).run {
                    // process all migrate tasks
                    var sizeCleared = 0L
                    // Each migrate call returns a size that is summed, e.g. two backups returning
                    // 300 and 200 give 500.
                    migrateBackups.forEach {
                        sizeCleared += it.migrate(AppContext.getApp().getWorkDir())
                    }

                    // notify about results
                    pendingAction.value = sizeCleared
                    // Reports the free space left on the default root directory after all
                    // migrations have finished.
                    pendingResult.value = AppRootDirs.getDefaultRootDir().getUsableSpace()
                }
            }
            TYPE_DRAG_NODE -> {
                (params as q1_2).run {
                    // pass the start position to the callback
                    i0(scope, b_2(startTime))
                }
            }
            TYPE_SENSOR_CONTROLLER_WATCHDOG -> {
                (params as SensorController).run {
                    // do constant loop
                    while (scope.isActive) {
                        // log current state
                        val category = LogCategories.SENSORS_V2
                        // The debug message is built only when the category's minimum priority is
                        // 3 or lower.
                        if (category.minPriority.value <= 3) {
                            (Logger.logger ?: LoggerDefault).logDebug(
                                Logger.buildTag(category, null),
                                "runWatchdogTick($startTime), state: ${getConnectionStatus()}")
                        }

                        // check current state
                        when (getConnectionStatus().ordinal) {
                            // Branches on the status enum's ordinal, so reordering that enum
                            // changes which action runs.
                            0 -> {
                                startSensorPrivate2()
                            }

                            // waiting for sensor, check if timeout is over
                            1 -> {
                                // Reconnects when the last state is more than 30 seconds old, e.g.
                                // a state stamped at 100000 ms checked at 131000 ms gives 31000 >
                                // 30000.
                                if (System.currentTimeMillis() - getLastState().time > 30000L) {
                                    reconnect2()
                                }
                            }

                            // nothing to do
                            2, 3 -> {
                            }
                        }

                        // stop watchdog after some delay
                        if (limitMinutes != -1L && System.currentTimeMillis() > (startTimeMillis + limitMinutes) ) {
                            // A limitMinutes of -1 disables this check; otherwise the sensor job
                            // is stopped once the current time passes startTimeMillis +
                            // limitMinutes.
                            stopSensorJob()
                        }

                        // sleep some time
                        delay(20000L.milliseconds)
                    }
                }
            }
            TYPE_THEME_DOWNLOADER -> {
                (params as ThemeDownloadListener).run {
                    // get start time for better logging
                    val startTime = System.currentTimeMillis()

                    // A local startTime here shadows the constructor property and times only the
                    // theme load.
                    val themes = MapThemes.getThemesExternal2()
                    themeLoadState.setSuccess(themes)

                    // log
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(
                            Logger.buildTag(category, null),
                            "init(), themes loaded in ${(System.currentTimeMillis() - startTime)}")
                    }
                }
            }
            else -> {
                // animate to the target position with the given spec
                val holder = value as w0_2
                // Rebuilds the IntSize straight from the packed Long in startTime, which relies on
                // the suppressed visibility checks at the top of the file.
                holder.a.c(IntSize(startTime), (params as y0_2).L)
            }
        }
    }
}
