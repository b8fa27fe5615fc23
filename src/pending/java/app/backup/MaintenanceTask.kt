/*
 * Runs a fixed set of named maintenance steps, each an enum constant that carries its work as a
 * suspend lambda in body. Callers pick a constant and invoke body, and the returned value is
 * whatever that lambda yields. The steps close the activity through a dialog, store both managers'
 * active items, connect a purchase repository, check root directories to decide whether to open
 * the file manager or show a backup reminder, start the alive-checker service, clear shader and
 * WMS/WMTS tile caches, register directory observers and log memory figures. MEMORY_PRINT_SERVICE
 * keeps state in MemoryStats across runs: each run logs its readings as differences from the
 * previous snapshot and then overwrites that snapshot.
 */
package app.backup

import android.content.Intent
import android.os.Debug
import android.view.Choreographer
import app.purchase2.PurchaseRepository
import callbacks.DirTypeCallback
import com.dradenia.android.library.androidCore.utils.lifecycle.IsAliveCheckerService
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.fileManager.FileManagerActivity
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.SettingsDirCallback
import app.common.AppContext
import app.common.AppFormatter
import app.common.FeatureFlags
import app.common.ResourceStrings
import app.dialogs2.CloseDialogFragment
import dirs.BaseDirType
import app.contentprovider.DirType
import app.contentprovider.CacheFileHelper as FileHelper
import app.startup2.FileManagerStartChecker
import filters.TrackFilter
import app.helper.FragmentHelper
import handlers.ResultCallbackHandler
import app.work.AppHelper
import app.logging4.LogCategories
import maintenance.MaintenanceTaskManager
import memory.MemoryStats
import primary.PrimaryManager
import app.ui7.RemoteUri
import app.dirs.AppRootDirs
import app.dirs.RootDir
import secondary.SecondaryManager
import services.ServiceHelper
import sources.SourceRegistry
import store.CommonUtilsStore
import app.tiles3.TileCacheBase
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.account4.UserManager2

/**
 * body has an Any? receiver and returns Any?, so each constant may return a value; most end with
 * an explicit Unit to discard the result of their last call, while KEEP_INVINCIBLE and
 * CHOREOGRAPHER return the object they build or fetch.
 */
enum class MaintenanceTask(val body: suspend Any?.() -> Any?) {

    CLEAR_ACTIVITY({
        FragmentHelper.scheduleRun()
        // The trailing Unit keeps showCloseDialog's return value from becoming this task's result.
        CloseDialogFragment.showCloseDialog(4, AppContext.fallbackActivity)
        Unit
    }),

    KEEP_INVINCIBLE({
        // The result of this task is the RemoteUri built from the source that is current when the
        // task runs.
        RemoteUri(SourceRegistry.instance.current(), 6)
    }),

    APP_INITIALIZER1({
    }),

    APP_INITIALIZER2({
    }),

    APPLICATION_RECEIVER1({
    }),

    MAP_FRAGMENT({
    }),

    ACTIVITY_LAUNCHER({
    }),

    CHOREOGRAPHER({
        // Returns the Choreographer of the calling thread; the platform throws if that thread has
        // no Looper.
        Choreographer.getInstance()
    }),

    MAINTENANCE_TASK_MANAGER({
        MaintenanceTaskManager.run()
        Unit
    }),

    // store the active item of both managers
    CORRECT_MANAGER_PREFS({
        val primary = PrimaryManager.instance
        val primarySec = primary.sec
        // The key embeds the manager type's name, so each manager writes to its own key; for a
        // type named X the key is "KEY_S_MANAGER_X_ACTIVE". When no item is active, an empty id is
        // passed instead of null.
        val primaryKey = "KEY_S_MANAGER_${primary.managerType().name}_ACTIVE"
        primarySec.Y0(primary.active?.id ?: "", primaryKey)

        val secondary = SecondaryManager.instance
        val secondarySec = secondary.sec
        val secondaryKey = "KEY_S_MANAGER_${secondary.managerType().name}_ACTIVE"
        secondarySec.Y0(secondary.active?.id ?: "", secondaryKey)
    }),

    STORE_PREMIUM_OPTIONS({
        // The repository is only built and connected, with a handler that wraps the same
        // repository; the trailing Unit drops the reference.
        PurchaseRepository(
            AppContext.get(),
            CommonUtilsStore(),
            AppHelper.billingPreferences(),
            false)
            .also { it.connect(ResultCallbackHandler(it, 3)) }
        Unit
    }),

    // checks root directories and whether the file manager should be started
    FILE_MANAGER_CHECK(check@{
        // Only validated roots are kept, each wrapped as a RootDir so its active state and
        // location can be queried.
        val dirs = AppRootDirs.getValidatedAppDirs2(AppRootDirs.getPossibleRootDirs(false)).map { RootDir(it) }
        val activeDirs = dirs.filter { it.isActive }
        // Inactive directories inside the private folder are excluded, so only inactive
        // directories outside it can open the file manager below.
        val inactiveDirs = dirs.filter { !it.isActive && !it.isInPrivateFolder() }

        // exactly one directory has to be active
        if (activeDirs.size != 1) {
            val logCategory = LogCategories.STORAGE
            if (logCategory.level.priority <= 5) {
                (Logger.logger ?: LoggerDefault).warn(Logger.tag(logCategory, null),
                        "startCheck(), invalid active state detected: $activeDirs", null)
            }
            return@check Unit
        }

        val logCategory = LogCategories.STORAGE
        if (logCategory.level.priority <= 3) {
            (Logger.logger ?: LoggerDefault).debug(Logger.tag(logCategory, null),
                    "startCheck(), dirs: \n  " + dirs.joinToString("\n  "), null)
        }

        // With the storage-check flag on, a running migration stops the task, and otherwise the
        // first listed inactive directory opens the file manager and ends the task.
        if (FeatureFlags.storageCheck().get()) {
            if (AppRootDirs.isMigrationRunning()) {
                return@check Unit
            }
            if (inactiveDirs.isNotEmpty()) {
                FileManagerActivity.forceStartMainDir(AppContext.mainActivity,
                        inactiveDirs.first().dir.absolutePath)
                return@check Unit
            }
        }

        // Without the storage-check route, auto-start opens the file manager for the first
        // inactive directory; failing that, a backup reminder is considered only when the active
        // directory is in the private folder, the start counter has reached 10 and the resource
        // flag (default true) allows it.
        if (FileManagerStartChecker.autoStart.get() && inactiveDirs.isNotEmpty()) {
            FileManagerActivity.forceStartMainDir(AppContext.mainActivity,
                    inactiveDirs.first().dir.absolutePath)
        } else if (activeDirs.first().isInPrivateFolder()
                && FeatureFlags.startCounter.get() >= 10
                && ResourceStrings.getBoolean(R.bool.param_start_A11_check_backup_setup, true)) {

            // check if interval (30 days) since the last check has passed
            val lastCheck = FileManagerStartChecker.lastBackupNotify
            // 2_592_000_000 ms is 30 × 86_400_000 ms, i.e. 30 days; with a stored time of 0 the
            // check passes at once.
            if (System.currentTimeMillis() - lastCheck.get() >= 2_592_000_000L) {

                // save that user has been prompted
                lastCheck.set(System.currentTimeMillis())

                // Auto-backup disabled shows one toast; auto-backup enabled with a configured
                // backup but no location shows the other; any other state shows nothing.
                if (!BackupManager.autoBackupEnabled.get()) {
                    ToastPresenter(NotificationLevel.INFO, ToastDuration.MEDIUM, TrackFilter(3)).show(5000L)
                } else if (Prefs.backupConfig().isConfigured() && BackupSettings.backupLocation() == null) {
                    ToastPresenter(NotificationLevel.INFO, ToastDuration.MEDIUM, TrackFilter(4)).show(5000L)
                }
            }
        }
        Unit
    }),

    // start the alive-checker service if it isn't running
    START_KEEP_ALIVE_SERVICE({
        val context = AppContext.get()
        // Starting only when isRunning is false avoids sending a second start intent to a service
        // that is already up.
        if (!IsAliveCheckerService.isRunning) {
            ServiceHelper.startService(context, Intent(context, IsAliveCheckerService::class.java))
        }
        Unit
    }),

    // clean cache shaders
    CLEAR_CACHE_SHADERS({
        try {
            arrayOf(
                    FileHelper.getDirectory(DirType.MAP_SHADER_ASPECT),
                    FileHelper.getDirectory(DirType.MAP_SHADER_BIL),
                    FileHelper.getDirectory(DirType.MAP_SHADER_HILL),
                    FileHelper.getDirectory(DirType.MAP_SHADER_SLOPE))
                    .forEach {
                        // The try wraps the whole loop, so an exception on one directory skips the
                        // remaining shader directories and is only logged.
                        TileCacheBase.clearCacheData2(it, 1000, Long.MAX_VALUE)
                    }
        } catch (e: Exception) {
            val category = LogCategory.APP
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "clearCacheShader()", e)
            }
        }
        Unit
    }),

    // clean cache for WMS maps
    CLEAR_CACHE_WMS({
        try {
            // A failure here is caught and logged, so it never propagates to the caller of body.
            TileCacheBase.clearWmsTiles(1000, Long.MAX_VALUE)
        } catch (e: Exception) {
            val category = LogCategory.APP
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "clearCacheWmsMaps()", e)
            }
        }
        Unit
    }),

    // clean cache for WMTS maps
    CLEAR_CACHE_WMTS({
        try {
            TileCacheBase.clearWmtsTiles(1000, Long.MAX_VALUE)
        } catch (e: Exception) {
            val category = LogCategory.APP
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "clearCacheWmtsMaps()", e)
            }
        }
        Unit
    }),

    // register a callback for every directory type
    CLEAN_NON_PERSISTENT_CACHE({
        // Both enum sets are walked, registering a SettingsDirCallback for each BaseDirType key
        // and a DirTypeCallback for each DirType key.
        for (dirType in BaseDirType.entries) {
            FileHelper.observe(dirType.key, SettingsDirCallback(dirType, 27))
        }
        for (dirType in DirType.entries) {
            FileHelper.observe(dirType.key, DirTypeCallback(dirType, 10))
        }
    }),

    // prints the memory status for debugging
    MEMORY_PRINT_SERVICE({
        // With memory debugging off, the task does nothing and leaves the saved snapshot
        // untouched.
        if (FeatureFlags.isMemoryDebugEnabled()) {

            // invoke garbage collector to get better results
            Runtime.getRuntime().gc()

            // read current state
            val mi = MemoryStats.memoryInfo
            // The shared MemoryInfo object is filled in place, so mi holds the fresh readings
            // while MemoryStats' separate fields still hold the previous run's values.
            Debug.getMemoryInfo(mi)

            val category = LogCategory.APP
            if (category.minPriority.value <= 4) {
                val logger = Logger.logger ?: LoggerDefault
                val tag = Logger.tag(category, null)
                // versionName stays empty when the package lookup throws or returns null, and the
                // header is still logged.
                var versionName = ""
                try {
                    val context = AppContext.get()
                    val name = context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    if (name != null) {
                        versionName = name
                    }
                } catch (e: Exception) {
                    val errorCategory = LogCategory.APP
                    if (errorCategory.level.priority <= 6) {
                        (Logger.logger ?: LoggerDefault).error(Logger.tag(errorCategory, null), "versionName", e)
                    }
                }
                // Header line pairing the app version with the user manager's state, framing the
                // memory block that follows.
                logger.info(tag, "---------------- $versionName | ${UserManager2.lazyInstance} ----------------")
            }
            if (category.minPriority.value <= 4) {
                (Logger.logger ?: LoggerDefault).logInfo(Logger.buildTag(category, null),
                        "Memory info: MemoryPrintService (${System.currentTimeMillis() - MemoryStats.startTime}ms)")
            }
            if (category.minPriority.value <= 4) {
                val logger = Logger.logger ?: LoggerDefault
                val tag = Logger.tag(category, null)
                // Each figure is printed with its change since the previous snapshot in
                // parentheses; a current dalvikPss of 5000 against a stored 4200 prints "5000
                // (800)".
                logger.info(tag, "           PrivDirty      Pss     SharedDirty\n  dalvik: " +
                        "${mi.dalvikPrivateDirty} (${mi.dalvikPrivateDirty - MemoryStats.dalvikPrivateDirty}), " +
                        "${mi.dalvikPss} (${mi.dalvikPss - MemoryStats.dalvikPss}), " +
                        "${mi.dalvikSharedDirty} (${mi.dalvikSharedDirty - MemoryStats.dalvikSharedDirty})\n  native: " +
                        "${mi.nativePrivateDirty} (${mi.nativePrivateDirty - MemoryStats.nativePrivateDirty}), " +
                        "${mi.nativePss} (${mi.nativePss - MemoryStats.nativePss}), " +
                        "${mi.nativeSharedDirty} (${mi.nativeSharedDirty - MemoryStats.nativeSharedDirty})\n\n")
            }
            if (category.minPriority.value <= 4) {
                (Logger.logger ?: LoggerDefault).logInfo(Logger.buildTag(category, null),
                        "          nativeHeapSize: " +
                        AppFormatter.instance.formatBytes(Debug.getNativeHeapSize()))
            }
            if (category.minPriority.value <= 4) {
                (Logger.logger ?: LoggerDefault).logInfo(Logger.buildTag(category, null),
                        " nativeHeapAllocatedSize: " +
                        AppFormatter.instance.formatBytes(Debug.getNativeHeapAllocatedSize()))
            }
            if (category.minPriority.value <= 4) {
                (Logger.logger ?: LoggerDefault).logInfo(Logger.buildTag(category, null),
                        "      nativeHeapFreeSize: " +
                        AppFormatter.instance.formatBytes(Debug.getNativeHeapFreeSize()))
            }
            if (category.minPriority.value <= 4) {
                (Logger.logger ?: LoggerDefault).logInfo(Logger.buildTag(category, null),
                        "--------------------------------------------------")
            }

            // save current state
            MemoryStats.let {
                // The snapshot is saved even when info logging is filtered out, so the next run's
                // differences always compare against this run.
                it.dalvikPrivateDirty = mi.dalvikPrivateDirty
                it.dalvikPss = mi.dalvikPss
                it.dalvikSharedDirty = mi.dalvikSharedDirty
                it.nativePrivateDirty = mi.nativePrivateDirty
                it.nativePss = mi.nativePss
                it.nativeSharedDirty = mi.nativeSharedDirty
            }
        }
    })

}
