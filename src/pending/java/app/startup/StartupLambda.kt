/*
 * Four unrelated coroutine bodies sit behind one three-argument suspend lambda type. `branch`
 * picks the body, and `captured` holds the object that body needs: a side panel activity, the
 * application, a notifications view model or measurement settings. `invoke` builds a fresh
 * instance for the same branch, stores the first two arguments in `firstArg` and `secondArg`, and
 * calls `invokeSuspend` straight away with the third argument as completion. None of the bodies
 * suspends, so each call returns its result in the same pass. Branch 0 colours the system bars,
 * branch 1 runs the tertiary startup stage, branch 2 merges and sorts notification items, and
 * branch 3 chooses between two measurement flag sets.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.startup

import access.AppPermission
import actions.MainActivityTask
import actions.StartupAction
import actions.TertiaryInitTask
import analytics.Analytics
import android.os.Bundle
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import background.ServiceMonitor
import background.WorkScheduler
import com.dradenia.android.library.logger.Logger as LibraryLogger
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.store.updates.CheckStoreUpdatesWorker
import com.dradenia.locus.gis.core.MainActivityGis
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.PrefsExpert
import app.common.AppContext
import core.AppResources
import app.common.FeatureFlags
import events.EventBus
import flavors.Distribution
import gps.GpsStarter
import inbox.Message
import androidx.core.view.WindowInsetsCompat as InsetsState
import items.Announcement
import items.AnnouncementItem
import items.MessageItem
import app.task2.NotificationItem
import app.task2.Task2
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lambdas.BackgroundLambda
import lambdas.ComparatorLambda
import las.LasManager
import app.logging4.LogCategories
import main.MainApplication
import measurement.MeasurementFlags
import measurement.MeasurementRules
import measurement.MeasurementSettings
import messages.AppEvent
import notices.StartupNotices
import notifications.NotificationComparator
import app.features.NotificationsViewModel
import app.numbers.NumberParser
import permissions.PermissionChecker
import preferences.PrimaryPreferences
import prefs.update
import remote.RemoteConfig
import scope.AppScope
import app.dialog.SidePanelActivity
import sessions.LasRequest
import app.base.LifecycleState
import tasks.ScopedTask
import app.ui4.SystemBarsColors
import app.ui4.ViewUtils2
import updates.UpdateCheck
import updates.UpdateCheckTask
import util.AppUtils
import wms.WmsProviderFactory as WmsManager
import app.maps.wmts.WmtsMapSource as WmtsManager
import workflow.InitResult

/**
 * Suspend lambda with four bodies; [branch] selects which one runs.
 */
class StartupLambda(
    val branch: Int,
    val captured: Any?,
    completion: Continuation<Any?>?,
) : SuspendLambda(3, completion), (Any?, Any?, Any?) -> Any? {
    /**
     * Holds the first `invoke` argument: insets, the app's lifecycle state, the message list or
     * the newer measurement flags, depending on the branch. It is filled only on the instance that
     * `invoke` creates. `invokeSuspend` depends on that, because a null here makes its non-null
     * cast throw.
     */
    var firstArg: Any? = null
    /**
     * Holds the second `invoke` argument: system bar colours, the Android `Lifecycle.State`, the
     * announcement list or the previous measurement flags.
     */
    var secondArg: Any? = null

    /**
     * `invoke` never runs a body on the receiving instance. It builds a new `StartupLambda` with
     * the same branch, casting `captured` to that branch's type, so a wrong receiver throws
     * `ClassCastException` here rather than later. Any branch other than 0, 1 or 2 is treated as
     * 3. The `Result.success(Unit)` handed on is never read by the bodies.
     */
    override fun invoke(a: Any?, b: Any?, c: Any?): Any? = when (branch) {
        0 -> StartupLambda(0, captured as SidePanelActivity, c as Continuation<Any?>?).apply {
            firstArg = a as InsetsState
            secondArg = b as SystemBarsColors
        }.invokeSuspend(Result.success(Unit))
        1 -> StartupLambda(1, captured as MainApplication, c as Continuation<Any?>?).apply {
            firstArg = a as LifecycleState
            secondArg = b as Lifecycle.State
        }.invokeSuspend(Result.success(Unit))
        // These casts only check that both arguments are lists. The element types are not checked
        // here; a wrong element fails later, when branch 2 wraps it in an item.
        2 -> StartupLambda(2, captured as NotificationsViewModel, c as Continuation<Any?>?).apply {
            firstArg = a as List<*>
            secondArg = b as List<*>
        }.invokeSuspend(Result.success(Unit))
        else -> StartupLambda(3, captured as MeasurementSettings, c as Continuation<Any?>?).apply {
            firstArg = a as MeasurementFlags
            secondArg = b as MeasurementFlags
        }.invokeSuspend(Result.success(Unit))
    }

    /**
     * The `result` parameter is ignored and there are no suspension points. Branches 2 and 3
     * return their value directly, while branches 0 and 1 fall through to the final `Unit`.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (branch) {
            0 -> {
                val insets = firstArg as InsetsState
                val colors = secondArg as SystemBarsColors
                // The colours are applied to the window of the captured side panel activity, using
                // the insets and colours passed in.
                ViewUtils2.applySystemBarColors((captured as SidePanelActivity).window, insets, colors)
            }
            1 -> {
                val state = firstArg as LifecycleState
                val newState = secondArg as Lifecycle.State
                // This is only an outer gate: either the stored state is `INITIALIZED_SECONDARY`
                // or the Android state has reached `RESUMED`. The real work is checked again
                // further down. For example, a `RESUMED` event while the stored state is still
                // before secondary does nothing beyond the debug log.
                if (state == LifecycleState.INITIALIZED_SECONDARY || newState == Lifecycle.State.RESUMED) {
                    val defaultLogger = LoggerDefault.logger
                    val initCategory = LogCategories.INIT
                    // The debug message is built only when the `INIT` category's minimum priority
                    // is 3 or less, so the string concatenation is skipped otherwise. It reports
                    // secondary init status as read from the init manager, which is separate from
                    // the `LifecycleState` flow checked below.
                    if (initCategory.minLevel.priority <= 3) {
                        val logger = Logger.instance ?: defaultLogger
                        val tag = Logger.createTag(initCategory, null)
                        // If either `secondaryInit` or its status is null, the `?.` chain yields
                        // null. `secondaryDone` is then false, and the log prints false.
                        val secondaryStatus =
                            AppContext.get().initManager().secondaryInit?.status?.value as InitResult?
                        val secondaryDone = secondaryStatus == InitResult.FINISHED_OK
                        val current = AppContext.currentActivity
                        logger.d(
                            tag,
                            "startTertiaryInit(), secondaryDone: " + secondaryDone + ", activityStarted: " +
                                (current != null && current.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)),
                            null,
                        )
                    }
                    val stateFlow = LifecycleState.state
                    // The tertiary stage needs two things: the shared state must be exactly
                    // `INITIALIZED_SECONDARY`, and a current activity must be at least `STARTED`.
                    // If either is missing, this call does nothing further.
                    if (stateFlow.value == LifecycleState.INITIALIZED_SECONDARY) {
                        val activity = AppContext.currentActivity
                        if (activity != null &&
                            activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                            stateFlow.value != LifecycleState.INITIALIZING_TERTIARY
                        ) {
                            // The state is switched before any work begins. Any later call during
                            // this pass then sees a value other than `INITIALIZED_SECONDARY` and
                            // skips. The stage ends by moving to `INITIALIZED_TERTIARY` just after
                            // launching `TertiaryInitTask` further down.
                            LifecycleState.setState(LifecycleState.INITIALIZING_TERTIARY)

                            // report new install or update
                            if (FeatureFlags.newInstall().get()) {
                                // A new install takes precedence. When the new-install flag is
                                // set, only the new-install event is logged, even if the updated
                                // flag is also true.
                                Analytics.logEvent("lco_start_new_install", null)
                            } else if (FeatureFlags.updated().get()) {
                                val bundle = Bundle()
                                // The previous version comes from primary preferences with a
                                // default of 0. It is read as a `Number` and sent as an integer
                                // string; for example, a stored 143 becomes "143".
                                bundle.putString(
                                    "prev_version",
                                    (PrimaryPreferences.prim.getValue(0, "KEY_S_APPLICATION_VERSION_LAST") as Number)
                                        .toInt().toString(),
                                )
                                Analytics.logEvent("lco_start_update", bundle)
                            }
                            // The launch counter is raised once per tertiary pass, before the
                            // `STARTED` event is posted and services are restarted.
                            Prefs.launchCounter.increase()
                            EventBus.post(AppEvent.STARTED)
                            AppUtils.restartServices()

                            // react to the "always finish activities" system option
                            val alwaysFinishActivities = try {
                                // Only the exact value 1 counts as enabled. A missing setting
                                // falls back to 0, and any exception during the read counts as
                                // disabled.
                                Settings.System.getInt(activity.contentResolver, "always_finish_activities", 0) == 1
                            } catch (e: Exception) {
                                false
                            }
                            if (alwaysFinishActivities) {
                                val action = StartupAction(activity, 1)
                                // The task is launched in the activity's `lifecycleScope`, so it
                                // is cancelled together with that activity's lifecycle.
                                activity.lifecycleScope.launch(block = ScopedTask(activity, action, null, 1))
                            }

                            // periodic check of store updates
                            val constraints = Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .setRequiresBatteryNotLow(true)
                                .build()
                            // Asks for a store update check every 28 hours, and only with a
                            // connected network and a battery that is not low. `KEEP` is passed
                            // under the fixed name "checkStoreUpdates", which in WorkManager
                            // leaves an already enqueued request of that name unchanged rather
                            // than restarting its period.
                            val request = PeriodicWorkRequest.Builder(
                                CheckStoreUpdatesWorker::class.java,
                                28L,
                                TimeUnit.HOURS,
                            )
                            // The constraints are set on the builder before it is handed to
                            // `WorkScheduler`.
                            request.setConstraints(constraints)
                            WorkScheduler.enqueuePeriodic("checkStoreUpdates", request, ExistingPeriodicWorkPolicy.KEEP)

                            // in-app update check
                            if (!AppResources.getBool(R.bool.param_in_app_updates_enabled, true)) {
                                // This is the first of several skip reasons, checked in order:
                                // resource flag, remote config, expert preference, then feature
                                // and distribution requirements. The first one that fails logs its
                                // reason, and no update check is launched.
                                if (LogCategory.CORE.minLevel.priority <= 3) {
                                    (Logger.instance ?: defaultLogger).d(
                                        Logger.createTag(LogCategory.CORE, null),
                                        "checkForUpdate(), skipped (disabled)",
                                        null,
                                    )
                                }
                            } else if (!RemoteConfig.isInAppUpdateEnabled()) {
                                if (LogCategory.CORE.minLevel.priority <= 3) {
                                    (Logger.instance ?: defaultLogger).d(
                                        Logger.createTag(LogCategory.CORE, null),
                                        "checkForUpdate(), skipped (disabled by remote config)",
                                        null,
                                    )
                                }
                            } else if (!PrefsExpert.inAppUpdates.get()) {
                                if (LogCategory.CORE.minLevel.priority <= 3) {
                                    (Logger.instance ?: defaultLogger).d(
                                        Logger.createTag(LogCategory.CORE, null),
                                        "checkForUpdate(), skipped (disabled by expert preference)",
                                        null,
                                    )
                                }
                            } else if (FeatureFlags.inAppUpdatesAvailable &&
                                !Distribution.offlineMode().isEnabled() &&
                                !Distribution.managedInstall().isEnabled()
                            ) {
                                // Even when every flag allows it, the check is skipped while
                                // `ServiceMonitor` reports more than zero active services.
                                if (ServiceMonitor.activeCount() > 0) {
                                    if (LogCategory.CORE.minLevel.priority <= 3) {
                                        (Logger.instance ?: defaultLogger).d(
                                            Logger.createTag(LogCategory.CORE, null),
                                            "checkForUpdate(), skipped (services)",
                                            null,
                                        )
                                    }
                                } else {
                                    // 86400000 ms is 24 hours. For example, a last check 20 hours
                                    // ago gives 72000000, which is below the limit, so the check
                                    // is skipped; after 25 hours it runs. A stored time of 0 gives
                                    // the full epoch millis, so the check runs.
                                    val sinceLastCheck = System.currentTimeMillis() - UpdateCheck.lastCheckTime.get()
                                    // at most one check per day
                                    if (sinceLastCheck < 86400000L) {
                                        if (LogCategory.CORE.minLevel.priority <= 3) {
                                            (Logger.instance ?: defaultLogger).d(
                                                Logger.createTag(LogCategory.CORE, null),
                                                "checkForUpdate(), skipped (cooldown)",
                                                null,
                                            )
                                        }
                                    } else {
                                        val scope = activity.lifecycleScope
                                        // `UpdateCheckTask` receives the same activity scope it is
                                        // launched in.
                                        scope.launch(block = UpdateCheckTask(scope, null, 0))
                                    }
                                }
                            } else {
                                if (LogCategory.CORE.minLevel.priority <= 3) {
                                    (Logger.instance ?: defaultLogger).d(
                                        Logger.createTag(LogCategory.CORE, null),
                                        "checkForUpdate(), skipped (requirements)",
                                        null,
                                    )
                                }
                            }

                            // add missing default WMS services when updated to version 144
                            if (FeatureFlags.updated().get()) {
                                // The package `versionCode` is read again for each migration
                                // below. A failure is logged at error level and yields 0, which
                                // matches none of 52, 53, 54 or 144, so every version-based step
                                // is skipped.
                                val versionCode = try {
                                    val context = AppContext.get()
                                    context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                                } catch (e: Exception) {
                                    if (LogCategory.CORE.minLevel.priority <= 6) {
                                        (Logger.instance ?: defaultLogger).e(
                                            Logger.createTag(LogCategory.CORE, null),
                                            "versionCurrent",
                                            e,
                                        )
                                    }
                                    0
                                }
                                // This migration runs only when the updated flag is set and the
                                // installed version code is exactly 144.
                                if (versionCode == 144) {
                                    val defaults = AppResources.getString(R.string.params_ws_wms_defaults)
                                    // The defaults resource is split on "|" and only its first
                                    // four entries are used. Any URL already held by a provider is
                                    // skipped, so running this again adds nothing. For example,
                                    // "a|b|c|d|e" with b present adds a, c and d.
                                    for (url in defaults.split("|").take(4)) {
                                        if (WmsManager.getInstance().providers.any { it.url == url }) {
                                            continue
                                        }
                                        // `addServices` gets one URL per call here, whereas the
                                        // version 52 step below passes the whole unsplit defaults
                                        // string.
                                        WmsManager.getInstance().addServices(url)
                                    }
                                }
                            }

                            if (!Distribution.lightMode().isEnabled()) {
                                // The background task is skipped entirely in light mode and
                                // otherwise runs on the Default dispatcher.
                                AppScope.runTask(Dispatchers.Default, BackgroundLambda(2, null, 10))
                            }

                            // The LAS and main activity steps run only when the started activity
                            // is a `MainActivityGis`; other activities skip straight to the
                            // antenna check.
                            val mainActivity = activity as? MainActivityGis
                            if (mainActivity != null) {
                                if (LogCategory.CORE.minLevel.priority <= 3) {
                                    (Logger.instance ?: defaultLogger).d(
                                        Logger.createTag(LogCategory.CORE, null),
                                        "onMainActivityInitialized, start",
                                        null,
                                    )
                                }
                                // There are three LAS paths. An active session whose expiration
                                // millis are still in the future resumes through
                                // `MainActivityTask` on Main. Otherwise, a blank token starts a
                                // fresh session, but only when `autoStart` is on. A non-blank
                                // token is handed to `ScopedTask`.
                                if (LasManager.mode != AppResources.getInt(R.integer.VALUE_LAS_MODE_DISABLED)) {
                                    if (LasManager.isActive && LasManager.expiration.get() > System.currentTimeMillis()) {
                                        CoroutineScope(Dispatchers.Main)
                                            .launch(block = MainActivityTask(mainActivity, null, 1))
                                    } else {
                                        // The stored token must be a non-null `String`; any other
                                        // value makes this cast throw.
                                        val token = LasManager.token.get() as String
                                        if (token.isBlank()) {
                                            if (LasManager.autoStart) {
                                                LasManager.reset()
                                                val sessionId = LibraryLogger.sessionId()
                                                // The new request carries the library logger's
                                                // session id and has empty title and description
                                                // before `start` is called. `reset` runs first, so
                                                // the start begins from a cleared state.
                                                val request = LasRequest(-1, 4, null, sessionId)
                                                request.title = ""
                                                request.description = ""
                                                request.extra = null
                                                LasManager.start(mainActivity, request)
                                            }
                                        } else {
                                            CoroutineScope(Dispatchers.Main)
                                                .launch(block = ScopedTask(token, mainActivity, null, 20))
                                            // The "end" debug line is written only on the
                                            // stored-token path, not on the active-session or
                                            // auto-start paths.
                                            if (LogCategory.CORE.minLevel.priority <= 3) {
                                                (Logger.instance ?: defaultLogger).d(
                                                    Logger.createTag(LogCategory.CORE, null),
                                                    "onMainActivityInitialized, end",
                                                    null,
                                                )
                                            }
                                        }
                                    }
                                }
                                // This runs for every `MainActivityGis`, whatever the LAS mode, on
                                // the Default dispatcher and after any LAS launch above.
                                AppScope.runTask(Dispatchers.Default, MainActivityTask(mainActivity, null, 0))
                            }

                            // a stored non-zero antenna offset is removed and reported
                            val antennaOffset = NumberParser.parseDouble(
                                PrimaryPreferences.prim.getValue("", "KEY_S_ANTENNA_PHASE_CENTER_OFFSET") as String,
                            )
                            // `parseDouble` gives null for unparsable text, and null or 0.0 leave
                            // the preference alone. Any other value, for example "0.05", removes
                            // the key and launches `StartupAction` for that activity.
                            if (antennaOffset != null && antennaOffset.toDouble() != 0.0) {
                                PrimaryPreferences.prim.remove("KEY_S_ANTENNA_PHASE_CENTER_OFFSET")
                                val action = StartupAction(activity, 0)
                                activity.lifecycleScope.launch(block = ScopedTask(activity, action, null, 1))
                            }

                            // replace the NMEA "as track record" mode by "always"
                            val nmeaMode = (Prefs.gpsRecordNmea().get() as String).toIntOrNull()
                            // The NMEA mode is stored as a string. Text that is not numeric gives
                            // null and is left unchanged. Only a value equal to the
                            // as-track-record integer is rewritten, as the string form of the
                            // always value.
                            val nmeaAsTrackRecord = AppResources.getInt(R.integer.VALUE_GPS_RECORD_NMEA_AS_TRACK_RECORD)
                            if (nmeaMode != null && nmeaMode == nmeaAsTrackRecord) {
                                Prefs.gpsRecordNmea().update(
                                    AppResources.getInt(R.integer.VALUE_GPS_RECORD_NMEA_ALWAYS).toString(),
                                )
                            }

                            // reset WMS services to defaults when updated to version 52
                            if (FeatureFlags.updated().get()) {
                                val versionCode = try {
                                    val context = AppContext.get()
                                    context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                                } catch (e: Exception) {
                                    if (LogCategory.CORE.minLevel.priority <= 6) {
                                        (Logger.instance ?: defaultLogger).e(
                                            Logger.createTag(LogCategory.CORE, null),
                                            "versionCurrent",
                                            e,
                                        )
                                    }
                                    0
                                }
                                if (versionCode == 52) {
                                    // Providers are removed one by one, always the first in the
                                    // list, until the list is empty. The full defaults string is
                                    // then passed to `addServices` in one call. This applies only
                                    // when updated to exactly version 52.
                                    while (WmsManager.getInstance().providers.isNotEmpty()) {
                                        WmsManager.getInstance().removeProvider(WmsManager.getInstance().providers.first(), true, false)
                                    }
                                    val manager = WmsManager.getInstance()
                                    val defaults = AppResources.getString(R.string.params_ws_wms_defaults)
                                    manager.addServices(defaults)
                                }
                            }

                            // rename the Geoportail service on new install or version 54
                            var renameGeoportail = FeatureFlags.newInstall().get()
                            // Unlike the other version steps, this one does not need the updated
                            // flag. Either a new install or a version code of exactly 54 triggers
                            // the rename.
                            if (!renameGeoportail) {
                                val versionCode = try {
                                    val context = AppContext.get()
                                    context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                                } catch (e: Exception) {
                                    if (LogCategory.CORE.minLevel.priority <= 6) {
                                        (Logger.instance ?: defaultLogger).e(
                                            Logger.createTag(LogCategory.CORE, null),
                                            "versionCurrent",
                                            e,
                                        )
                                    }
                                    0
                                }
                                renameGeoportail = versionCode == 54
                            }
                            if (renameGeoportail) {
                                // The provider must match both the fixed URL and the generic name.
                                // A provider the user already renamed has a different name and is
                                // left untouched.
                                val provider = WmsManager.getInstance().providers.firstOrNull {
                                    it.url == "https://data.geopf.fr/wms-r/wms" && it.name == "WMS/WMTS/TMS server"
                                }
                                if (provider != null) {
                                    // The service is looked up through the type manager for the
                                    // provider's `typeId` and then by URL. The rename happens only
                                    // if that lookup finds one.
                                    val manager = ServiceTypes.getManager(provider.typeId)
                                    val service = manager.findByUrl(provider.url, null)
                                    if (service != null) {
                                        ServiceTypes.rename(service, "G\u00e9oportail")
                                    }
                                }
                            }

                            // add default WMTS services when updated to version 53
                            if (FeatureFlags.updated().get()) {
                                val versionCode = try {
                                    val context = AppContext.get()
                                    context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                                } catch (e: Exception) {
                                    if (LogCategory.CORE.minLevel.priority <= 6) {
                                        (Logger.instance ?: defaultLogger).e(
                                            Logger.createTag(LogCategory.CORE, null),
                                            "versionCurrent",
                                            e,
                                        )
                                    }
                                    0
                                }
                                // The WMTS defaults string is added in one call, only when updated
                                // to exactly version 53.
                                if (versionCode == 53) {
                                    val manager = WmtsManager.getInstance()
                                    val defaults = AppResources.getString(R.string.params_ws_wmts_defaults)
                                    manager.addServices(defaults)
                                }
                            }

                            // `TertiaryInitTask` runs on the IO dispatcher in the activity's
                            // scope. The state becomes `INITIALIZED_TERTIARY` right after the
                            // launch, without waiting for the task to finish.
                            activity.lifecycleScope.launch(Dispatchers.IO, block = TertiaryInitTask(activity, null))
                            LifecycleState.setState(LifecycleState.INITIALIZED_TERTIARY)

                            // restore GPS state after start
                            if (LogCategory.CORE.minLevel.priority <= 3) {
                                (Logger.instance ?: defaultLogger).d(
                                    Logger.createTag(LogCategory.CORE, null),
                                    "restoreGpsState(), gps required: " + GpsStarter.isGpsRequired() +
                                        ", start mode: " + Prefs.gpsStartMode.getIntValue(),
                                    null,
                                )
                            }
                            // GPS is decided in order. Missing fine location permission disables
                            // it. Otherwise a required GPS is restored. Otherwise the start mode
                            // decides: always enables, never disables, and any other mode falls
                            // back to the automatic start preference, which defaults to true.
                            if (!PermissionChecker.isGranted(AppPermission.ACCESS_FINE_LOCATION, AppContext.get())) {
                                if (LogCategory.CORE.minLevel.priority <= 5) {
                                    (Logger.instance ?: defaultLogger).w(
                                        Logger.createTag(LogCategory.CORE, null),
                                        "restoreGpsStateAfterStart(), permission not granted",
                                        null,
                                    )
                                }
                                GpsStarter.disableGps(true)
                            } else if (GpsStarter.isGpsRequired()) {
                                GpsStarter.restoreGps()
                            } else {
                                val startMode = Prefs.gpsStartMode.getIntValue()
                                if (startMode == AppResources.getInt(R.integer.VALUE_GPS_TURN_ON_DURING_START_ALWAYS)) {
                                    GpsStarter.enableGps()
                                } else if (startMode == AppResources.getInt(R.integer.VALUE_GPS_TURN_ON_DURING_START_NEVER)) {
                                    GpsStarter.disableGps(true)
                                } else if (
                                    PrimaryPreferences.prim.getValue(true, "KEY_B_START_GPS_AUTOMATICALLY") as Boolean
                                ) {
                                    GpsStarter.enableGps()
                                } else {
                                    GpsStarter.disableGps(true)
                                }
                            }
                            // The startup notices are shown last, after all migrations and the GPS
                            // decision.
                            StartupNotices.show("")
                        }
                    }
                }
            }
            2 -> {
                // These casts are unchecked; a wrong element type fails only when the item is
                // wrapped by `MessageItem` or `AnnouncementItem`.
                val messages = firstArg as List<Message>
                val announcements = secondArg as List<Announcement>
                // Messages come first and announcements after them, but the final order is decided
                // by the comparator chain, not by this concatenation.
                val items = listOf<Task2>(
                    *messages.map { MessageItem(it) }.toTypedArray(),
                    *announcements.map { AnnouncementItem(it) }.toTypedArray(),
                )
                // For example, 3 messages and 2 announcements, one of them important, give 1 item
                // with `onlyImportant` set and 5 without. The result is a new sorted list.
                val viewModel = captured as NotificationsViewModel
                // with the filter on, only important announcements remain
                return items
                    .filter { !viewModel.onlyImportant || (it is AnnouncementItem && it.announcement.important) }
                    .sortedWith(ComparatorLambda(ComparatorLambda(NotificationComparator(), 6), 7))
            }
            else -> {
                val next = firstArg as MeasurementFlags
                val previous = secondArg as MeasurementFlags
                val settings = captured as MeasurementSettings
                // higher priority wins, equal priority is decided by the rules
                val selected = when {
                    // For example, a previous priority of 2 against a next priority of 1 returns
                    // previous. Equal priorities call `isPreferred` with the previous detail first
                    // and the current settings.
                    previous.priority > next.priority -> true
                    previous.priority < next.priority -> false
                    else -> MeasurementRules.isPreferred(previous.detail, next.detail, settings)
                }
                // One of the two given instances is returned as is; nothing is merged or copied.
                return if (selected) previous else next
            }
        }
        // Only branches 0 and 1 reach this return.
        return Unit
    }
}
