/*
 * Runs one of four start-up steps chosen by the constructor's kind; the init framework reads its
 * title, weight and priority from the overridden properties. doWork branches on the same kind:
 * restore the last active project, wait while the backupData2 unique work reports progress, check
 * the version's time validity, or compare offline map files with registered map sources to choose
 * between a full map re-initialisation and a bounds update. Kinds outside 0 to 3 fall into every
 * else branch, so they run the offline map step under the InitTaskLastProject name with the
 * default priority.
 */
package app.init

import app.backup4.LocusWorkerBase
import app.classmap.FileUtils
import app.colors.IconBuilder
import app.common.AppContext
import app.common.AppFormatter
import app.common.ResourceStrings
import app.dispatch6.OfflineMapManager
import androidx.work.WorkManager
import app.initialize.InitPriority
import app.initialize.InitTaskBase
import app.log.ResultInfo
import app.logging4.LogCategories
import app.map.MapItem
import app.net.HtmlTextUtils
import app.premium.Restrictions
import app.project2.ProjectsManager
import app.selection.SelectionGeometry
import app.ui7.LabelSpec
import app.tasks.TaskReporter
import app.text.StringUtils
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.ui.DatabaseQuery
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import com.google.android.gms.internal.firebase_auth_api.y8_2
import java.util.Calendar
import log.timing.StopWatch

/**
 * Start-up tasks selected by [kind]: last project (0), running backup check (1),
 * time limitation (2) and offline maps (3, critical priority).
 */
class InitTask2(val kind: Int) : InitTaskBase() {

    // task name for kinds 0 - 2, priority for kind 3
    val taskId: Any = when (kind) {
        1 -> "InitTaskCheckBackup"
        2 -> "InitTaskTimeLimitation"
        // Kind 3 keeps a priority here instead of a name, and priority casts it back, so kinds 0
        // to 2 must keep a String because their results cast taskId to String.
        3 -> InitPriority.CRITICAL
        else -> "InitTaskLastProject"
    }

    override val priority: InitPriority get() = when (kind) {
        // Only kind 3 overrides the base priority; every other kind, including unknown ones, keeps
        // the inherited value.
        3 -> taskId as InitPriority
        else -> super.priority
    }

    override val titleRes: Int get() = when (kind) {
        0 -> R.string.init_load_project
        1 -> R.string.init_check_running_backup
        2 -> R.string.init_check_time_limitations
        else -> R.string.init_offline_maps
    }

    /**
     * Kind 3 and any unknown kind share the weight 70.
     */
    override val weight: Int get() = when (kind) {
        0 -> 120
        1 -> 20
        2 -> 30
        else -> 70
    }

    override fun doWork(progressListener: TaskReporter): ResultInfo {
        when(kind) {
            // The one-second sleep holds the calling thread before the project list is read.
            0 -> {
                // load last active project
                Thread.sleep(1000)

                // read loaded project
                val loadedId = ProjectsManager.lastActiveProject.value
                val pm = SelectionGeometry.getProjectsManager()
                Logger.logD("restoreState(), last: $loadedId, projects: ${pm.projects.size}")

                // restore project
                val lastActiveProj = pm.projects.firstOrNull { it.projectId == ProjectsManager.lastActiveProject.value }
                // When no project matches, nothing is opened or reported and the step still
                // returns the normal result below.
                if (lastActiveProj != null) {
                    try {
                        // set active project
                        com.dradenia.android.library.logger.Logger.logW("open(), project: ${lastActiveProj.title}")
                        // An exception from doOpen2 is logged and turned into false, so it is
                        // handled exactly like a refused open: alert toast, then close.
                        val opened = try { lastActiveProj.doOpen2() } catch (e: Exception) {
                            com.dradenia.android.library.logger.Logger.logE(e, "open()")
                            false
                        }
                        if (!opened) {
                            val message = ResourceStrings.getString(R.string.project_X_cannot_be_opened, lastActiveProj.title)
                            ToastPresenter(NotificationLevel.ALERT, ToastDuration.SHORT, null).apply {
                                text = message
                            }.show(0L)

                            // close project
                            lastActiveProj.close(false)
                        }
                    } catch (e: Exception) {
                        // This outer catch only sees failures outside doOpen2, such as building
                        // the toast or closing the project, and reports them as a layer loading
                        // problem.
                        val message = ResourceStrings.getString(R.string.problem_with_loading_layers_for_X, lastActiveProj.title)
                        ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null).apply {
                            text = message
                        }.show(0L)
                        Logger.logE("restoreState()", e)
                    }
                }

                // The same result is returned whether the project opened, failed or was absent.
                return ResultInfo(10600, taskId as String)
            }
            1 -> {
                // Polls once per second with no upper limit, so start-up waits as long as the
                // backup keeps reporting progress.
                while (true) {
                    // get task status
                    // get() blocks this init thread until the query finishes on the serial
                    // executor.
                    val status = WorkManager.getInstance(AppContext.app)
                        .getWorkInfosForUniqueWork("backupData2").get()

                    // compute running task
                    val inProgress = (status.firstOrNull()?.progress?.keyValueMap?.get("inProgress") as? Boolean) ?: false
                    if (inProgress) {
                        // Progress is reported with zero and a working label on each pass, so the
                        // listener sees repeated identical updates while waiting.
                        progressListener.report(0, LabelSpec(R.string.working))
                        Thread.sleep(1000)
                    } else {
                        break
                    }
                }

                // everything ok
                return ResultInfo(10600, taskId as String)
            }
            2 -> {
                // define result
                var result: ResultInfo? = null

                // show toast about valid to as necessary
                val lWarning = ToastDuration.MEDIUM
                val lWarningSource: Int? = R.drawable.ic_warning

                // validate date
                val cVersionValid = Calendar.getInstance()
                (AppContext.app as LocusWorkerBase).repository
                val cValidityExpired = Calendar.getInstance()
                cValidityExpired.timeInMillis = Long.MAX_VALUE

                // validate time limitation
                if (!cVersionValid.after(cValidityExpired) && cValidityExpired.timeInMillis - cVersionValid.timeInMillis < 31536000000L) {
                    y8_2.prim.Y0(true, "KEY_B_GLOBAL_TIME_VALID")
                    if (Restrictions.getFeatureMaps().isEnabled()) {
                        ToastPresenter(NotificationLevel.WARNING, lWarning, null).apply {
                            val validTill = ResourceStrings.getString(
                                R.string.test_version_valid_till, AppFormatter.formatDate(cValidityExpired.timeInMillis, app.common.DetailLevel.FULL)
                            )
                            // A lookup failure and a null versionName both become an empty string,
                            // so the toast text then ends with empty parentheses.
                            val versionName = try {
                                AppContext.app.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName }
                            } catch (e: Exception) {
                                Logger.logE("versionName", e)
                                ""
                            } ?: ""
                            text = "$validTill ($versionName)"
                            startIcon = IconBuilder().apply {
                                iconRes = lWarningSource ?: R.drawable.var_empty
                            }.build()
                        }.show(0L)
                    }
                    return ResultInfo(10600, taskId as String)
                }

                // validity expired
                if (cVersionValid.after(cValidityExpired) == true) {
                    y8_2.prim.Y0(false, "KEY_B_GLOBAL_TIME_VALID")
                    // With the maps feature enabled, the expiry only shows a toast and execution
                    // falls through to the normal result.
                    if (Restrictions.getFeatureMaps().isEnabled() == true) {
                        // show message that valid time expired
                        y8_2.prim.Y0(0, "KEY_I_GLOBAL_VERSION_TYPE")
                        ToastPresenter(NotificationLevel.WARNING, lWarning, null).apply {
                            text = ResourceStrings.getString(R.string.test_version_expired)
                            startIcon = IconBuilder().apply {
                                iconRes = lWarningSource ?: R.drawable.var_empty
                            }.build()
                        }.show(0L)
                    } else {
                        // report expired version
                        result = ResultInfo(11555, taskId as String)
                        result.title = ResourceStrings.getString(R.string.version_expired1)
                        val appName = try {
                            ResourceStrings.getString(R.string._app_name)
                        } catch (e: Exception) {
                            Logger.logE("appName", e)
                            "App"
                        }
                        result.message = (HtmlTextUtils.toSpanned(ResourceStrings.getString(R.string.version_expired3_X, appName)))
                        val purchaseAppUrl = ResourceStrings.getString(R.string.param_google_play_purchase_app)
                        // The more-info label and the initializer are attached only when the
                        // purchase URL resource is non-empty, so a blank resource yields a result
                        // without them.
                        if (purchaseAppUrl.isNullOrEmpty() == false) {
                            result.extra = ResourceStrings.getString(R.string.more_info)
                            result.initializer = DatabaseQuery(purchaseAppUrl, 13)
                        }
                        return result
                    }
                }

                // everything ok
                return ResultInfo(10600, taskId as String)
            }
            else -> {
                progressListener.report(0, LabelSpec(R.string.personal_maps))

                // check if we have not loaded more maps than we should...
                val logTask = StopWatch("MapManager.existsNewMaps", "StopWatch", LogCategories.MAPS_CORE)
                // The start time is set explicitly before any map work, so the elapsed value
                // logged after preparation covers reading files and sources.
                logTask.startTime = System.currentTimeMillis()
                var isNewFile = false
                try {
                    // compute number of files
                    val files = OfflineMapManager.allMapFiles

                    // check available maps
                    val srcSizes = HashMap<String, Long>()
                    // Sources sharing one filePath collapse into a single entry, so srcSizes can
                    // be smaller than the source list.
                    OfflineMapManager.getMapSources().forEach { fi ->
                        srcSizes[fi.filePath] = fi.dataSize
                    }
                    logTask.log(logTask.elapsed, "prepared")

                    // check, maybe number of preloaded maps is not the same as number of available files
                    if (srcSizes.size != files.size) {
                        isNewFile = true
                        Logger.logD(LogCategories.MAPS, "existsNewMaps() - TRUE, not all files initialized, readyFiles: ${srcSizes.size}, files: ${files.size}")
                    } else {
                        // check existing maps for size
                        for (r in files) {
                            // precompute file and it's size
                            val mapFile = r.file
                            val length = mapFile.length()
                            val type = r.mapType
                            var realSize = length

                            // open map directories and tile maps to get their real size
                            if (OfflineMapManager.isMapDirectory(mapFile) || type == 100501) {
                                val lMap = OfflineMapManager.parseMap2(mapFile, false, false)
                                if (lMap != null) {
                                    realSize = lMap.size
                                    lMap.onInit()
                                }
                            } else if (type == 101605) {
                                // Type 101605 adds the length of the found POI or OSM database, or
                                // nothing when none is found.
                                realSize += FileUtils.findPoiOrOsmDb(r.file)?.length() ?: 0L
                            }

                            // check sizes
                            val storedSize = srcSizes[mapFile.canonicalPath]
                            // Example: a file measured at 5000 bytes against a stored 4800 marks
                            // new maps and stops the loop at the first mismatch.
                            if (storedSize == null || realSize != storedSize) {
                                Logger.logD(LogCategories.MAPS, "existsNewMaps() - TRUE, not loaded: ${mapFile}, sizes: $realSize vs $storedSize")
                                isNewFile = true
                                break
                            }
                        }
                    }

                } catch (e: Exception) {
                    Logger.logE("existsNewMaps()", e)
                    // Any failure while comparing is treated as new maps, so errors lead to a full
                    // re-initialisation instead of a skipped one.
                    isNewFile = true
                } finally {
                    // The stopwatch is stopped on every path, including exceptions.
                    logTask.stop(null)
                }

                // reinit everything or just update bounds
                if (isNewFile) {
                    // A full re-initialisation gets the progress listener through MapItem;
                    // otherwise only shared bounds are refreshed.
                    OfflineMapManager.initializeWithDialog(null, true, null, MapItem(progressListener))
                } else {
                    OfflineMapManager.updateSharedBounds()
                }

                // return unclosed lock
                return ResultInfo.success()
            }
        }
    }
}
