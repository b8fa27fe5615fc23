/*
 * Performs one-time startup work selected by the constructor's type code, returning a ResultInfo
 * for the step or throwing when a step cannot complete. Code 0 migrates stored tolerances and
 * copies PDF export assets for older installs. Code 1 copies bundled mnt files into the export
 * directory and resets the geoid helper. Code 2 deletes a few stale files and brings the
 * notification groups and channels in line with a fixed set. Code 3 wires analytics,
 * install-referrer, track-recording resume and the custom CRS; any other code checks the geoid
 * model.
 */
package app.init

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import app.account3.AuthManager
import app.action.ActionId
import app.actions5.ActionRegistry
import app.async2.TaskQueueSuspendLambda
import app.async2.taskItemsProducer
import app.backup.BackupHelper
import app.backup4.LocusWorkerBase
import app.collections2.ListUtils
import app.collections2.findVisibleProfile
import app.common.AppContext
import app.common.ResourceStrings
import app.coordinate.RootDirectoryManager
import app.coordinate.ServiceHelpers
import app.crs2.CrsUtils
import app.dashboard3.DashboardMetrics
import app.dispatch.MultiTypeCallback
import app.dispatch9.TaskDispatcher
import app.fragment.FragmentUtils
import app.geoid.GeoidHelper
import app.gis.GisUtils
import app.initialize.BaseInitTask
import app.limits.StreamCopier
import app.location3.FileUtils
import app.log.ResultInfo
import app.logging4.LogCategories
import app.map.layer.TrackItem
import app.measure.tools.SensorToolItems
import app.notification.dismiss.ChannelActionFunction
import app.notification.dismiss.ChannelLoadFunction
import app.notification.dismiss.ChannelSyncFunction
import app.notify2.ChannelSyncTask
import app.notify2.NotificationHelper
import app.parse.ValueParser
import app.support2.MapUtils
import app.support3.AppUtils
import androidx.work.ExistingWorkPolicy as DotBase
import app.tolerance.ToleranceDefaults
import app.ui4.ViewUtils
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.android.library.androidCore.settings.values.update
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.trackRecord.TrackRecordingService
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.PrefsTrackRecLco
import com.android.installreferrer.api.InstallReferrerClient
import com.google.android.gms.internal.firebase_auth_api.y8_2
import modules.AppComponent
import config.ProxyConfig
import coroutine.CoroutineBuilders
import dagger.hilt.EntryPoints as ComponentAccess
import execution.ExecutionContext
import app.flow.StateFlows
import injection.AppComponentImpl
import app.middlepoint.StreamCloser
import java.io.File
import java.util.Locale
import json.JsonFactory
import jsonsupport.JsonSupport
import jsontypes.JsonTypes
import locus.api.objects.geoData.Track
import locus.ui.helpers.TrackUiHelpers
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationChannelGroupCompat
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.flow.callbackFlow
import app.track3.TrackRecordPrefFactory
import app.track3.TrackRecordUtils
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Intrinsics

/**
 * Runs one of five startup steps picked by type: 0, 1, 2 and 3 each have a branch, and any other
 * value runs the geoid step. getOrder and titleResId switch on the same codes, so a new type
 * needs a branch in all three.
 */
class InitTask(private val type: Int) : BaseInitTask() {

    override fun execute(ec: ExecutionContext): ResultInfo? {
        return when (type) {
            0 -> {
                // The cast to Number throws ClassCastException if the stored value is not numeric;
                // the version is read again further down, so the two version thresholds are
                // checked independently.
                val versionLast = (y8_2.prim.M0(0, "KEY_S_APPLICATION_VERSION_LAST") as Number).toInt()
                if (versionLast < 68) {
                    // The preference's default is the JSON of the default tolerances, so a missing
                    // value still parses to that list.
                    val tolerancesPref = PrefString("KEY_S_TOLERANCES", JsonFactory.builder(arrayOf<Any>(), null, 6).adapterFor(List::class.java).toJson(ToleranceDefaults.defaultTolerances()))
                    val toleranceNamePref = PrefString("KEY_S_SELECTED_TOLERANCE_NAME", ToleranceDefaults.defaultTolerances().first().name)
                    val currentTolerances = tolerancesPref.value2 as String
                    // A parse failure is only logged and turned into null, which selects the
                    // single-entry fallback list below instead of aborting the step.
                    val parsedList = try {
                        JsonFactory.builder(arrayOf<Any>(), null, 6).adapter(
                            JsonTypes.parameterized(List::class.java, Tolerance::class.java), JsonSupport.DEFAULT_FACTORY, null
                        ).fromJson(currentTolerances) as List<Tolerance>?
                    } catch (e: Exception) {
                        // Priority 5 is the warning threshold used here; the message is built only
                        // when the category allows it.
                        val category = LogCategory.GENERAL
                        if (category.minPriority.value <= 5) {
                            (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "fromJsonList($currentTolerances)", e)
                        }
                        null
                    } ?: listOf(
                        Tolerance("defaul", ResourceStrings.getString(R.string.defaul), 1, null, null, null, ResourceStrings.getString(R.string.DEFAULT_MIN_VALID_ACCURACY).toDouble(), null, null, false, false, false)
                    )
                    // The list is written back even when it parsed fine, so the stored JSON is
                    // rewritten in the adapter's own format.
                    tolerancesPref.update(JsonFactory.builder(arrayOf<Any>(), null, 6).adapterFor(List::class.java).toJson(parsedList))
                    // the selected tolerance is stored by its id; a name only counts when exactly one tolerance matches it
                    var existingMatch: Tolerance? = null
                    // matchCount++ == 0 stores the first hit; a second hit makes the count 2 and
                    // stops the loop, which is enough to know the name is ambiguous.
                    var matchCount = 0
                    for (item in parsedList) {
                        if (item.name == toleranceNamePref.value2) {
                            if (matchCount++ == 0) existingMatch = item else break
                        }
                    }
                    // Example: two tolerances both named "Fine" leave matchCount at 2, so the
                    // match is cleared and the English-label lookup runs instead.
                    if (matchCount != 1) existingMatch = null
                    if (existingMatch != null) {
                        toleranceNamePref.update(existingMatch.id)
                    } else {
                        var englishMatch: Tolerance? = null
                        matchCount = 0
                        for (item in parsedList) {
                            // Each tolerance id is used as a string resource name, and that
                            // resource's English text is compared with the stored value, so a
                            // selection saved as an English label is mapped back to its id.
                            if (ResourceStrings.getStringInLocale(AppContext.app.resources.getIdentifier(item.id, "string", AppContext.app.applicationContext.packageName), Locale.ENGLISH) == toleranceNamePref.value2) {
                                if (matchCount++ == 0) englishMatch = item else break
                            }
                        }
                        if (matchCount != 1) englishMatch = null
                        if (englishMatch != null) {
                            toleranceNamePref.update(englishMatch.id)
                        } else {
                            // Nothing matched uniquely, so the first tolerance becomes the
                            // selection; first() throws on an empty list, so parsedList must hold
                            // at least one item here.
                            toleranceNamePref.update(parsedList.first().id)
                        }
                    }
                }
                if ((y8_2.prim.M0(0, "KEY_S_APPLICATION_VERSION_LAST") as Number).toInt() < 70) {
                    // Every asset under pdf_export is copied into data/pdf_export/ below the root
                    // path.
                    for (file in StreamCloser.listAssets("pdf_export")) {
                        StreamCloser.copyAsset(File(FragmentUtils.concatStrings(RootDirectoryManager.rootPath, "data/pdf_export/")), file)
                    }
                }
                ResultInfo.success()
            }
            1 -> {
                for (file in StreamCloser.listAssets("various")) {
                    // Only assets with the mnt extension are considered; other files in the folder
                    // are ignored.
                    if (FileUtils.getExtension(file) == "mnt") {
                        val fileName = FileUtils.getFileName(file)
                        val rootDir = Prefs.instance.exportDirectory.directory2
                        val localFile = rootDir.findChild(fileName)
                        // copy the bundled file only when it is missing or empty
                        if (localFile == null || localFile.document.length() <= 0L) {
                            // createFile may return null, in which case the !! below throws
                            // NullPointerException and the step fails.
                            val newFile = rootDir.createFile("application/octet-stream", fileName)
                            // use closes the asset input stream; the output stream is closed
                            // separately after the copy.
                            AppContext.app.assets.open("various/$fileName").use { input ->
                                val output = newFile!!.openOutputStream()!!
                                StreamCopier.copy(input, output, null)
                                StreamCloser.closeQuietly(output)
                            }
                        }
                    }
                }
                // Runs after the copy loop whether or not any file was copied.
                GeoidHelper.reset()
                ResultInfo.success()
            }
            2 -> {
                val ctx = AppContext.app
                // The three files are deleted from the app's private files directory;
                // deleteQuietly is called the same way for each.
                FileUtils.deleteQuietly(File(ctx.filesDir, "_libraries.conf"), true)
                FileUtils.deleteQuietly(File(ctx.filesDir, "libproj.so"), true)
                FileUtils.deleteQuietly(File(ctx.filesDir, "libjsqlite.so"), true)
                val app = AppContext.app
                val manager = NotificationManagerCompat.from(app)
                val groupDefaults = listOf(
                    NotificationChannelGroupCompat.Builder("group_services").setName(ResourceStrings.getString(R.string.channel_notify_service_name)).build(),
                    NotificationChannelGroupCompat.Builder("group_info").setName(ResourceStrings.getString(R.string.info)).build()
                )
                val channelDefaults = listOf(
                    NotificationChannelCompat.Builder("channel_info", 2).setName(ResourceStrings.getString(R.string.channel_notify_info_name)).setDescription(ResourceStrings.getString(R.string.channel_notify_info_desc)).setGroup("group_info").build(),
                    NotificationChannelCompat.Builder("channel_track_rec", 3).setName(ResourceStrings.getString(R.string.track_record)).setGroup("group_services").build(),
                    NotificationChannelCompat.Builder("channel_services", 3).setName(ResourceStrings.getString(R.string.channel_notify_service_name)).setGroup("group_services").build()
                )

                // create the wanted channel groups, then remove all others
                val groupIds = groupDefaults.map { it.id }
                // Groups are created before the scan so the wanted ones are present when the
                // unwanted ones are filtered out.
                manager.createNotificationChannelGroupsCompat(groupDefaults)
                val existingGroups = manager.notificationChannelGroupsCompat
                val groupsToDelete = existingGroups.map { it.id }.filter { it !in groupIds }
                for (id in groupsToDelete) {
                    // On Android, deleting a channel group also deletes the channels inside it.
                    manager.deleteNotificationChannelGroup(id)
                }

                // create the wanted channels, then remove all others
                val channelIds = channelDefaults.map { it.id }
                manager.createNotificationChannelsCompat(channelDefaults)
                // Keeps only the three listed channel ids; since creation happened first, a wanted
                // channel is never removed and recreated.
                manager.deleteUnlistedNotificationChannels(channelIds)
                // The flow is only built here and published to NotificationHelper.channel below;
                // it produces nothing until collected.
                val channelScope = callbackFlow(taskItemsProducer)

                val managerWrapper = manager
                // The Hilt entry point is cast to AppComponentImpl, which throws
                // ClassCastException if the component is another implementation.
                val component = ComponentAccess.get(app.applicationContext, AppComponent::class.java) as AppComponentImpl
                val actionFunction = ChannelActionFunction(component.notificationStoreProvider.get())
                val loadFunction = ChannelLoadFunction(component.notificationStoreProvider.get(), 3)
                val handler = component.handlerWrapper()
                val syncFunction = ChannelSyncFunction(component.notificationStoreProvider.get(), 0)
                // The sync task is launched in the process lifecycle scope, so it is not cancelled
                // when a single activity goes away.
                CoroutineBuilders.launch(
                    ProcessLifecycleOwner.get().lifecycleScope, null, null,
                    ChannelSyncTask(actionFunction, managerWrapper, loadFunction, handler, app, syncFunction, null), 3
                )
                NotificationHelper.channel = channelScope
                // These values are read and discarded; their only effect is what accessing them
                // triggers, such as initializing those classes.
                ServiceHelpers.instance()
                DashboardMetrics.EMPTY_CELL
                SensorToolItems.coordinatesItem
                // Returns a ResultInfo with a code and tag instead of ResultInfo.success().
                ResultInfo(10600, "InitTaskCore")
            }
            3 -> {
                val analytics = MapUtils.analytics
                if (analytics != null) {
                    // An empty string is sent when there is no user or no uid.
                    val userId = AuthManager.getUser2()?.uidAs ?: ""
                    analytics.setUserId(userId)
                    (AppContext.app as LocusWorkerBase).getRepository()
                }
                val app = AppContext.app
                // The install-referrer connection is opened only when the proxy preference holds
                // non-blank text; the listener receives the client itself.
                if (ProxyConfig.pref.value2.isNotBlank()) {
                    val client = InstallReferrerClient.newBuilder(app).build()
                    client.startConnection(InstallReferrerListener(client))
                }
                // The boolean resource defaults to true, so track handling runs unless a build
                // sets it to false.
                if (ResourceStrings.getBoolean(R.bool.param_allow_track_record, true)) {
                    val ctx = AppContext.app
                    // the auto-start branch replaces the default action
                    var runDefaultAction = true
                    if (TrackUiHelpers.isTrackRecording) {
                        val track: Track? = TrackRecordingService.currentTrack
                        if (track == null) {
                            val category = LogCategory.GENERAL
                            if (category.minPriority.value <= 5) {
                                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "addTrackToMap(), but the track does not exists!", null)
                            }
                        } else {
                            // An active recording's track is posted to the sync handler as a map
                            // item with its start style.
                            ServiceHelpers.syncHandler.post("TrackRecordingService", TrackItem(track, GisUtils.getTrackStartStyle(track), null), 12)
                        }
                    } else if (!TrackRecordUtils.startTrackRecordIfInterrupted(ctx)) {
                        val pref = PrefsTrackRecLco.getPrefAutoStart()
                        val selectedId = pref.value2 as String
                        // An empty preference means no auto-start profile; otherwise the stored
                        // text is parsed as a profile id, with 0 as the parse fallback.
                        val profile = if (selectedId.isEmpty()) null else findVisibleProfile(ValueParser.parseInt(0, selectedId))
                        if (profile != null) {
                            // The profile's recording is started after a 1000 ms delay.
                            ViewUtils.runDelayed(1000L, TrackRecordPrefFactory(profile, 3))
                        }
                        // Even when no profile is found, the default action is skipped in this
                        // branch.
                        runDefaultAction = false
                    }
                    // The default action needs a fallback activity; without one nothing is
                    // executed.
                    if (runDefaultAction && AppContext.fallbackActivity != null) {
                        ActionRegistry.executeWithDefaults(10008L, AppContext.fallbackActivity!!, null, ActionId.UNTRACKABLE)
                    }
                }
                var result: ResultInfo? = null
                // The CRS for srid 4326 is registered under 84, and the cached entry for 84 is
                // dropped so later lookups do not return an older cached value.
                val crs = CrsUtils.findCrs(4326)
                if (crs != null) {
                    CrsUtils.customCrs.put(84, crs)
                    CrsUtils.crsCache.remove(84)
                    // With KEEP, an already scheduled unique worker is left in place rather than
                    // replaced.
                    BackupHelper.setupWorker2(DotBase.KEEP)
                    result = ResultInfo.success()
                } else {
                    // Throws IllegalArgumentException, so the method never returns the null
                    // initial value of result.
                    Intrinsics.throwIllegalArgument("registerCustomCrsMeta(84, 4326), invalid setup srid")
                }
                result
            }
            else -> {
                val geoid = GeoidHelper.getGeoid()
                val category = LogCategories.DTM
                // Priority 3 is the debug threshold for the DTM category.
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "executePrivate(), geoidModel, ready: " + geoid.isAvailable())
                }
                // When the geoid is not available, the value from getProjection becomes the step's
                // result instead of success.
                if (geoid.isAvailable()) ResultInfo.success() else geoid.getProjection()
            }
        }
    }

    /**
     * Gives each type code a fixed number used by the base class; unknown codes share 50 with the
     * geoid step.
     */
    override fun getOrder(): Int {
        return when (type) {
            0 -> 140
            1 -> 110
            2 -> 10
            3 -> 130
            else -> 50
        }
    }

    /**
     * Codes 0, 1 and 3 share the same generic title; only the core-setup and geoid steps have
     * their own.
     */
    override val titleResId: Int
        get() = when (type) {
            0, 1 -> R.string.initializing
            2 -> R.string.init_check_core_setup
            3 -> R.string.initializing
            else -> R.string.init_download_geoid_file
        }
}
