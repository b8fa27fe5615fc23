/*
 * Runs a track recording as a foreground service. checkPreconditions checks storage, creates a new
 * Track and its TrackRecorder, subscribes to GNSS fixes and puts the track on the map. Each fix
 * then reaches onLocation, which hands it to the recorder and refreshes the map item. Intents
 * reaching handleCommand finish, partially save, pause or resume the recording or add a point, and
 * saves go through saveTrack. Shared state sits in the companion and in TrackUiHelpers flags:
 * isTrackRecording marks an active recording and isInitialized a paused one, and the notification
 * icon, text and actions, the broadcast state and the run mode are all derived from them.
 */
package com.dradenia.locus.features.trackRecord

import android.app.Service
import android.content.Intent
import android.text.SpannableStringBuilder

import androidx.lifecycle.lifecycleScope

import app.db.schema.DataImportCoroutine

import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.core.MainActivityGis
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.PrefsExpert

import app.holder.EmptyHolder
import holder.RecordingStoppedEvent
import app.holder.StringTag

import app.support2.MapUtils

import app.location2.ExecutionMode
import app.location2.GnssManager
import app.location2.LocationConsumer
import location.LocationState
import app.location2.Priority

import launcher.CoroutineLauncher

import dispatchers.AppDispatchers

import java.io.IOException

import app.common.AppContext
import app.common.AppFormatter
import app.common.ResourceStrings
import app.common.TimeFormat

import locus.ui.helpers.TrackUiHelpers

import locus.api.objects.extra.Location
import locus.api.objects.geoData.Track
import locus.api.objects.styles.GeoDataStyle

import app.serial.ModelHelper

import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter

import app.geo4.PointHelper

import app.tasks4.DeferredAction

import app.helper.FragmentHelper

import app.util9.AppUtils

import androidx.core.app.NotificationCompat.Builder as NotificationBuilder

import service.ForegroundService

import app.track3.RecordingState
import app.track3.RecordingUpdateCoroutine
import app.track3.TrackRecorder
import app.track3.TrackSaveTask

import app.map.layer.TrackItem

import app.coordinate.RootDirectoryManager
import app.coordinate.ServiceHelpers

import app.units.UnitFormatter

import app.alert.NotificationHelper

import intents.PendingIntentUtils

import app.gis.GisUtils

import app.task4.BackgroundTask
import app.task4.TaskProgressDialog

import app.ui4.LifecycleEvent

import app.backup4.LocusWorkerBase

import store.TrackStateStore

import waypoints.WaypointsDb
import database.TrackDatabase as TracksDb

import org.greenrobot.eventbus.EventBus as AppEvents

import nmea.NmeaLogger

import background.launchIO

/**
 *  Service for track recording.
 */
class TrackRecordingService : ForegroundService(), LocationConsumer {

    // track recorder
    lateinit var recorder: TrackRecorder

    // currently recorded track
    companion object {
        /**
         * Set in checkPreconditions and nulled at the end of releaseResources. handleCommand
         * treats null as no recording and ignores commands, and statusText then returns an empty
         * string.
         */
        @JvmField
        var currentTrack: Track? = null

        // last time, when we ask for status update
        @JvmField
        var lastNotifyTime = 0L

        @JvmField
        val pendingLocations = ArrayList<app.menu.TrackRecordingFragment>()

        /**
         * Builds the notification text: elapsed trackTime as HH_MM_SS, trackLength formatted with
         * the weight formats, "↑ " with track.M.J formatted as a distance, then the point count,
         * joined by " • ". Nothing is cached, so every access reads the current TrackUiHelpers
         * values and the live track.
         */
        @JvmStatic
        val statusText: CharSequence get() {
            // Returns an empty string rather than null when no recording is active.
            val track = currentTrack ?: return ""

            SpannableStringBuilder().also { str ->
                // last update time
                AppFormatter.appendDuration(
                        str,
                        TimeFormat.HH_MM_SS,
                        TrackUiHelpers.trackTime
                )

                str.append(" • ")

                // accuracy
                AppFormatter.getWeightFormats().appendTo(
                    TrackUiHelpers.trackLength, str, true)

                str.append(" • ")

                // elevation up
                str.append("↑ ")
                AppFormatter.getDistanceFormats().appendTo(
                        track.M.J.toDouble(),
                        str, true)

                str.append(" • ")

                // number of points
                str.append(TrackUiHelpers.pointCount.toString())
                        .append(" ")
                        .append("\u205E")

                // also is inline, so this return leaves the getter itself and hands back the
                // builder as the CharSequence.
                return str
            }
        }

        /**
         * Get human readable status summary of recording
         */
        @JvmStatic
        fun getStatusSummary(): String {
            // get current track recording profile
            val p = TrackUiHelpers.loadRecordingProfile()

            // get text
            return with(StringBuilder()) {
                // Example: a profile named Walk with minStepTime 10 gives "Walk (<formatted
                // distance> | 10s)". " - " and a state word follow only while a recording is
                // active.
                append(p.name)
                append(" (")
                append(UnitFormatter.formatSpannable(
                        AppFormatter.getWeightFormats(),
                        p.minStepDist.toDouble()))
                append(" | ")
                append(p.minStepTime)
                append("s)")
                // isInitialized acts as the paused flag: true appends the paused string, false the
                // recording string.
                if (TrackUiHelpers.isTrackRecording) {
                    append(" - ")
                    if (TrackUiHelpers.isInitialized) {
                        append(ResourceStrings.getString(R.string.paused))
                    } else {
                        append(ResourceStrings.getString(R.string.recording))
                    }
                }
                return@with toString()
            }
        }
    }

    // current android notification
    @JvmField
    var notificationStyle: androidx.core.app.NotificationCompat.BigTextStyle? = null

    /**
     * The update coroutine and the event-bus post run on every call. The notification refresh is
     * throttled to one per 15 seconds unless withBroadcast is set. The statusText parameter
     * shadows the companion property, so the broadcast carries the caller's text, while
     * createNotification still reads the companion getter.
     */
    fun notifyStatus(statusText: String, recreate: Boolean, withBroadcast: Boolean) {
        launchIO(RecordingUpdateCoroutine(recreate, null))

        AppEvents.getDefault().post(EmptyHolder())

        // check last notification time
        val nowTime = System.currentTimeMillis()
        // Example: with the last update at 100000 ms and now at 110000 ms, the gap of 10000 ms is
        // under 15000, so a call without broadcast returns here. At 116000 ms it would go on.
        // Calls with withBroadcast always pass.
        if ((nowTime - lastNotifyTime) < 15 * 1000 && !withBroadcast) {
            return
        }
        // The timestamp lives in the companion, so the throttle is shared by every instance of the
        // service.
        lastNotifyTime = nowTime

        // With recreate false the builder is rebuilt by createNotification, which also replaces
        // notificationStyle and picks the Pause or Start action from the current flag. With
        // recreate true only updateNotification runs on the existing builder.
        if (!recreate) {
            // re-create UI
            notificationBuilder = createNotification()
            updateNotification()
        } else {
            updateNotification()
        }


        // broadcast event if needed
        if (withBroadcast) {
            // Not recording is checked first, so a leftover isInitialized never yields PAUSED once
            // the recording has ended.
            val state = when {
                !TrackUiHelpers.isTrackRecording -> RecordingState.INACTIVE
                TrackUiHelpers.isInitialized -> RecordingState.PAUSED
                else -> RecordingState.RECORDING
            }
            // Subscribers get the state together with the text passed in; releaseResources passes
            // an empty text.
            AppEvents.getDefault().post(StringTag(state, statusText))
        }
    }

    /**
     * Create basic notification for the state of application
     *
     * @return built notification
     */
    override fun createNotification(): NotificationBuilder {
        // Uses notification id 101, the same value getServiceId returns. The title is the profile
        // summary and the text is the companion status line.
        val builder = NotificationHelper.createNotification(this,
            101,
            "channel_track_rec",
            "",
            getStatusSummary(),
            statusText,
            R.drawable.ic_text_record,
            384
        )

        // add notification style
        notificationStyle = androidx.core.app.NotificationCompat.BigTextStyle().also {
                it.bigText(statusText)
        }
        // The style is kept in a field so configureNotification can replace its big text later
        // without building a new notification.
        builder.setStyle(notificationStyle)

        // load current recording profile
        TrackUiHelpers.loadRecordingProfile()

        // create action "Stop" for exit
        run {
            val title = ResourceStrings.getString(R.string.stop)
            ServiceHelpers.getPrefs().javaClass
            // Stop opens MainActivityGis with the stop action instead of sending a broadcast, so
            // stopping is routed through the activity.
            val pendingIntent =
                PendingIntentUtils.getActivityPendingIntent(
                        Intent(this, MainActivityGis::class.java).apply {
                            action = "com.dradenia.locus.gis.intent.action.ACTION_TRACK_RECORD_STOP"
                        },
                        this, 0, 6)
            builder.addAction(
                    R.drawable.ic_stop, title, pendingIntent)
        }

        // create action "Pause/Resume"
        if (!TrackUiHelpers.isInitialized) {
            // This branch runs while not paused and offers Pause. The else branch runs while
            // paused and offers Start, so the action follows isInitialized each time the builder
            // is rebuilt.
            val title = ResourceStrings.getString(R.string.pause)
            ServiceHelpers.getPrefs().javaClass
            val pendingIntent =
                PendingIntentUtils.getBroadcastPendingIntent(
                        Intent("locus.api.android.ACTION_TRACK_RECORD_PAUSE").apply {
                            // setPackage limits this implicit broadcast to receivers inside this
                            // app's package.
                            setPackage(packageName)
                            putExtra("INTENT_EXTRA_CLOSE_SYSTEM_DIALOGS", true)
                        },
                        this, 0, 6)
            builder.addAction(
                    R.drawable.ic_pause, title, pendingIntent)
        } else {
            val title = ResourceStrings.getString(R.string.start)
            ServiceHelpers.getPrefs().javaClass
            val pendingIntent =
                PendingIntentUtils.getBroadcastPendingIntent(
                        Intent("locus.api.android.ACTION_TRACK_RECORD_START").apply {
                            setPackage(packageName)
                            putExtra("INTENT_EXTRA_CLOSE_SYSTEM_DIALOGS", true)
                        },
                        this, 0, 6)
            builder.addAction(
                    R.drawable.ic_play, title, pendingIntent)
        }


        // return builder
        return builder
    }

    /**
     * Refreshes an existing builder. The small icon switches to the pause icon while paused, and
     * the title and text are recomputed. The stored big-text style, if createNotification has
     * built one, gets the new status too.
     */
    override fun configureNotification(builder: NotificationBuilder) {
        val sIcon = if (TrackUiHelpers.isInitialized) {
            R.drawable.ic_text_pause
        } else {
            R.drawable.ic_text_record
        }
        builder.setSmallIcon(sIcon)
        builder.setContentTitle(getStatusSummary())
        builder.setContentText(statusText)
        notificationStyle?.bigText(statusText)
    }

    /**
     * Returns false only when the saved root directory is missing. It must run once per instance
     * before handleCommand or onLocation, since it initialises the lateinit recorder and
     * currentTrack and starts recordThread. A second call on the same instance would throw,
     * because a Thread can be started only once.
     */
    override fun checkPreconditions(): Boolean {
        // A message is built and logged only when the category's minimum priority allows it: 3 for
        // debug, 5 for warnings and 6 for errors throughout. LoggerDefault is used when no logger
        // is installed.
        if (LogCategory.CORE.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault)
                    .logDebug(Logger.buildTag(LogCategory.CORE, null), "customOnCreate()")
        }

        // reset all variables
        TrackUiHelpers.trackTime = 0L
        // Resets the counters and the save flag, so statusText and the finish branch start from
        // zero rather than from values left by an earlier recording.
        TrackUiHelpers.trackLength = 0.0
        trackSaving = false

        // check database
        val root = RootDirectoryManager.loadSavedRoot()
        // A null or missing root aborts before any track, listener or map item exists, so this
        // path leaves nothing to undo.
        if (root == null || !root.exists()) {
            // problem with a database
            ToastPresenter(
                NotificationLevel.ALERT,
                ToastDuration.SHORT,
                null
            ).apply {
                text = ResourceStrings.getString(R.string.problem_with_storing_data)
                show(0L)
            }
            if (LogCategory.CORE.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault)
                        .logWarning(Logger.buildTag(LogCategory.CORE, null),
                                "customOnCreate(), problem with ROOT directory", null)
            }
            return false
        }

        // A failure to open the databases is only logged; unlike the root check, it does not stop
        // the recording.
        try {
            // just check if database is accessible
            WaypointsDb.getInstance()
            TracksDb.getInstance()
        } catch (e: Exception) {
            if (LogCategory.CORE.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault)
                        .logError(Logger.buildTag(LogCategory.CORE, null), "customOnCreate()", e)
            }
        }

        // create new track
        val newTrack = Track()
        // Published before the recorder is built; handleCommand needs it non-null to act on any
        // command.
        currentTrack = newTrack

        // init recorder
        recorder = TrackRecorder(newTrack).also { r ->
            TrackUiHelpers.isTrackRecording = true
            // From here on onLocation receives fixes; releaseResources removes the listener again.
            GnssManager.instance.addListener(this)
        }

        // recordThread is created when the service object is constructed and is started here.
        recordThread.start()

        // add track to map
        val track = currentTrack
        if (track == null) {
            if (LogCategory.CORE.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault)
                        .logWarning(Logger.buildTag(LogCategory.CORE, null),
                                "addTrackToMap(), but the track does not exists!", null)
            }
        } else {
            // The map item is registered under the key "TrackRecordingService". onLocation looks
            // it up and releaseResources removes it by the same key, so the three strings must
            // match.
            ServiceHelpers.getSyncHandler().addItem(
                    "TrackRecordingService",
                    TrackItem(track, GisUtils.getTrackStartStyle(track), null),
                    12)
        }

        return true
    }

    /**
     * Clears both flags first, so the following notifyStatus call broadcasts INACTIVE with an
     * empty text. Because withBroadcast is true, that call skips the 15-second throttle. It then
     * removes the listener and the map item, stops NMEA logging when it is set to follow the
     * track, and nulls currentTrack last.
     */
    override fun releaseResources() {
        TrackUiHelpers.isTrackRecording = false
        TrackUiHelpers.isInitialized = false
        notifyStatus("", false, true)
        GnssManager.instance.removeListener(this)
        ServiceHelpers.getSyncHandler().removeItem("TrackRecordingService")

        // stop NMEA logging recorded together with track
        if (Prefs.nmeaRecordMode.selectedValue()
                == ResourceStrings.getInteger(R.integer.VALUE_GPS_RECORD_NMEA_AS_TRACK_RECORD)) {
            // Runs only when NMEA recording is tied to track recording and the expert option to
            // stop with the track is set. The log is flushed before the file name is cleared.
            if (PrefsExpert.nmeaStopWithTrack.get()) {
                NmeaLogger.flush(true)
                NmeaLogger.currentFileName = ""
            }
        }
        // From here on handleCommand ignores intents and statusText is empty.
        currentTrack = null
    }

    /**
     * The when branches are tried in order and the first match wins, so an intent carrying both
     * EXTRA_FINISH and EXTRA_PAUSE finishes the recording. An intent with none of the flags
     * ensures the GNSS source and broadcasts the recording state. Every path returns START_STICKY,
     * failures included.
     */
    override fun handleCommand(intent: Intent?): Int {
        if (LogCategory.CORE.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault)
                    .logDebug(Logger.buildTag(LogCategory.CORE, null),
                            "onStartCommand($intent), id: ${hashCode()}")
        }

        // Without an intent or an active recording, nothing is executed.
        if (intent == null || currentTrack == null) {
            return Service.START_STICKY
        }

        val hasParam = { param: String -> intent.hasExtra(param) }

        // execute action
        when {
            // Finish: refused while trackSaving is set. Otherwise the last known location is added
            // as a final point, and the track is then saved and disposed, or discarded if empty.
            intent.getBooleanExtra("EXTRA_FINISH", false) -> {
                // just in case we have another save
                if (trackSaving) {
                    if (LogCategory.CORE.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault)
                                .logWarning(Logger.buildTag(LogCategory.CORE, null),
                                        "onStartCommand($intent), " +
                                        "track save is currently in progress, another request canceled", null)
                    }
                    return Service.START_STICKY
                }
                // finish track recording
                val loc = LocationState.getLastLocation(true)
                // set last point
                recorder.addLocation(loc, true)
                // get track style
                val tStyle: GeoDataStyle? = if (intent.hasExtra("style")) {
                    // The style extra holds a serialized GeoDataStyle. Without it, the default
                    // line style from Prefs is copied into a new style.
                    AppUtils.parseGeoDataStyle(
                            intent.getByteArrayExtra("style"))
                } else {
                    null
                }
                // if style is not defined, than create a new one
                val style = tStyle
                        ?: GeoDataStyle("").apply {
                            Prefs.trackDefLineStyle.copyLineStyle(this)
                        }
                val tName = intent.getStringExtra("name")
                val tDescription = intent.getStringExtra("desc")
                val tExtra = intent.getStringExtra("extra")
                // Defaults for missing extras: the current profile's activity type, useFolderStyle
                // false, save true and autoSave false.
                val tActivityType = intent.getIntExtra(
                        "activity_type",
                        TrackUiHelpers.loadRecordingProfile().activityType)
                val tLaunchReplay = intent.getBooleanExtra("useFolderStyle", false)
                val tSave = intent.getBooleanExtra("save", true)
                val tAutoSave = intent.getBooleanExtra("autoSave", false)

                try {
                    val track = currentTrack
                    if (track == null) {
                        AppEvents.getDefault().post(RecordingStoppedEvent())
                        stopSelf()
                    } else {
                        // When track.H is empty there is nothing to save: the stored files are
                        // deleted, RecordingStoppedEvent is posted and the service stops.
                        // Otherwise saveTrack runs with finishRecording true, and this path makes
                        // no stopSelf call.
                        if (track.H.isEmpty()) {
                            recorder.deleteStoredFiles()
                            AppEvents.getDefault().post(RecordingStoppedEvent())
                            stopSelf()
                        } else {
                            saveTrack(name = tName,
                                    description = tDescription,
                                    extra = tExtra,
                                    activityType = tActivityType,
                                    useFolderStyle = tLaunchReplay,
                                    style = style,
                                    saveTrack = tSave,
                                    autoSave = tAutoSave,
                                    finishRecording = true)
                        }
                        (AppContext.getApp() as LocusWorkerBase).getRepository()
                    }
                } catch (e: Exception) {
                    // Any exception in the finish path is logged, and the method still returns
                    // START_STICKY.
                    if (LogCategory.CORE.minPriority.value <= 6) {
                        (Logger.logger ?: LoggerDefault)
                                .logError(Logger.buildTag(LogCategory.CORE, null), "finishTrackRecord()", e)
                    }
                }
            }
            // Partial save keeps recording (finishRecording false). It always uses the profile's
            // activity type, the default line style, useFolderStyle true and saveTrack true,
            // ignoring any style or activity_type extras.
            intent.getBooleanExtra("EXTRA_PARTIAL_SAVE", false) -> {
                // save current progress without destroying
                val tName = intent.getStringExtra("name")
                val tDescription = intent.getStringExtra("desc")
                val tExtra = intent.getStringExtra("extra")
                val tActivityType = TrackUiHelpers.loadRecordingProfile().activityType
                val style = GeoDataStyle("").apply {
                    Prefs.trackDefLineStyle.copyLineStyle(this)
                }
                saveTrack(name = tName,
                        description = tDescription,
                        extra = tExtra,
                        activityType = tActivityType,
                        useFolderStyle = true,
                        style = style,
                        saveTrack = true,
                        autoSave = false,
                        finishRecording = false)
                return Service.START_STICKY
            }
            // Matched by the mere presence of EXTRA_PAUSE; its boolean value then picks pause
            // (true) or resume (false). Ignored when no recording is active.
            hasParam("EXTRA_PAUSE") -> {
                // just in case we are recording any track
                if (!TrackUiHelpers.isTrackRecording) {
                    return Service.START_STICKY
                }

                // set last point
                recorder.addLocation(LocationState.getLastLocation(true), true)

                // paused state changed
                TrackUiHelpers.isInitialized = intent.getBooleanExtra("EXTRA_PAUSE", false)
                var sDesc: String? = null

                // Example: EXTRA_PAUSE=true sets isInitialized. The notification is then rebuilt
                // with the pause icon and a Start action, the broadcast state becomes PAUSED, and
                // getRunMode returns FOREGROUND if gpsKeepOnTrackRecord is off. Before that, stats
                // are updated and the recorder state is persisted.
                if (TrackUiHelpers.isInitialized) {
                    // record is paused
                    recorder.recorder.updateTrackStats()

                    // track state save
                    TrackStateStore.instance.saveState(recorder.track.r(), recorder.recordState, false)

                    // description of state
                    sDesc = if (intent.hasExtra("EXTRA_PAUSE_NOTIFY_TEXT")) {
                        // A caller-supplied pause text replaces the default paused string.
                        intent.getStringExtra("EXTRA_PAUSE_NOTIFY_TEXT")
                    } else {
                        ResourceStrings.getString(R.string.paused)
                    }

                    (AppContext.getApp() as LocusWorkerBase).getRepository()
                } else {
                    // record is resumed
                    GnssManager.ensureGnssSource()
                    // Resuming asks for the GNSS source again, since fixes are needed once more.
                    sDesc = ResourceStrings.getString(R.string.recording)
                }

                // The coroutine runs on the service's lifecycle scope with the io dispatcher,
                // after both pause and resume.
                CoroutineLauncher.launch(lifecycleScope, AppDispatchers.io, null,
                        DataImportCoroutine(2, null, 8), 2)

                // update notification bar
                notifyStatus(sDesc!!, false, true)

                // check if stop service too
                if (intent.getBooleanExtra("EXTRA_ALSO_DESTROY", false)) {
                    // With EXTRA_ALSO_DESTROY the service is stopped right after the notification
                    // update.
                    stopSelf()
                    return Service.START_STICKY
                }
            }
            // The location arrives serialized in EXTRA_LOCATION. An IOException while reading it
            // is logged, and control falls through to the final START_STICKY.
            intent.getBooleanExtra("EXTRA_ADD_CURRENT_LOCATION", false) -> {
                // add just current location to track
                try {
                    val loc = Location().apply {
                        // read from intent
                        read(intent.getByteArrayExtra("EXTRA_LOCATION")!!)
                    }
                    // just add location to track, no need to broadcast
                    recorder.addLocation(loc, true)
                    return Service.START_STICKY
                } catch (e: IOException) {
                    if (LogCategory.CORE.minPriority.value <= 6) {
                        (Logger.logger ?: LoggerDefault)
                                .logError(Logger.buildTag(LogCategory.CORE, null),
                                        "onStartCommand(), add current location", e)
                    }
                }
            }
            intent.getBooleanExtra("EXTRA_ADD_WAYPOINT", false) -> {
                // add waypoint to track
                try {
                    // An IOException while building the point from the intent is logged, and
                    // control falls through to the final START_STICKY.
                    val loc = PointHelper.pointFromIntent(intent)
                    // just add waypoint to track, no need to broadcast
                    recorder.addWaypoint(loc)
                    return Service.START_STICKY
                } catch (e: IOException) {
                    if (LogCategory.CORE.minPriority.value <= 6) {
                        (Logger.logger ?: LoggerDefault)
                                .logError(Logger.buildTag(LogCategory.CORE, null),
                                        "onStartCommand(), add waypoint", e)
                    }
                }
            }
            else -> {
                // notify service enabled
                GnssManager.ensureGnssSource()

                // notify about status
                notifyStatus(ResourceStrings.getString(R.string.recording), false, true)

                (AppContext.getApp() as LocusWorkerBase).getRepository()
            }
        }

        // return normal status for action
        return Service.START_STICKY
    }

    /**
     * Each fix goes to the recorder as a regular point: the second argument is false, while
     * command paths pass true. The map item is reset only when addLocation returns true, and the
     * safe call skips the reset once releaseResources has removed the item.
     */
    override fun onLocation(location: Location) {
        // add new record do recorder
        if (recorder.addLocation(location, false)) {
            // track was changed, refresh its map item
            val processor = ServiceHelpers.getSyncHandler()
            processor.getItem("TrackRecordingService")?.reset(true)
        }
    }

    /**
     * Matches the id createNotification passes to NotificationHelper.
     */
    override fun getServiceId() = 101

    override fun getPriority() = Priority.MEDIUM

    override fun isBackgroundAllowed() = true

    override fun getRunMode(): ExecutionMode
        {
            // FOREGROUND only while paused with gpsKeepOnTrackRecord off. Recording, or paused
            // with the option on, gives BACKGROUND.
            return if (TrackUiHelpers.isInitialized && !Prefs.gpsKeepOnTrackRecord.get()) {
                ExecutionMode.FOREGROUND
            } else {
                ExecutionMode.BACKGROUND
            }
        }

    /**
     * Save created track.
     *
     * @param name name of track
     * @param description  track description
     * @param extra information
     * @param activityType  activity type
     * @param useFolderStyle  whether use folder style or not
     * @param style  style for track
     * @param saveTrack  whether track should be saved
     * @param autoSave  whether track is saved automatically
     * @param finishRecording  indicate, that track is finished and should be disposed
     */
    fun saveTrack(
        name: String?,
        description: String?,
        extra: String?,
        activityType: Int,
        useFolderStyle: Boolean,
        style: GeoDataStyle,
        saveTrack: Boolean,
        autoSave: Boolean,
        finishRecording: Boolean
    ) {
        // The TrackSaveTask constructor takes the values in a different order than this method:
        // name, description, style, useFolderStyle, activityType, extra, autoSave. Both lists must
        // be kept in step when either changes.
        if (LogCategory.CORE.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault)
                    .logDebug(Logger.buildTag(LogCategory.CORE, null),
                            "saveTrack($name, $description, $extra, "
                            + "$activityType, $useFolderStyle, $style, "
                            + "$saveTrack, $autoSave, $finishRecording)")
        }

        // create task for track save
        val task = TrackSaveTask(
                this,
                saveTrack,
                finishRecording,
                name,
                description,
                style,
                useFolderStyle,
                activityType,
                extra,
                autoSave)

        // With a usable fallback activity (present, not finishing and not destroyed), the task
        // runs under a progress dialog tagged DIALOG_TAG_TRACK_RECORD_SAVE. Otherwise it runs as a
        // BackgroundTask with no UI.
        val activity = AppContext.fallbackActivity
        if (activity != null && !activity.isFinishing
                && activity.lifecycleState != LifecycleEvent.ON_DESTROY) {
            TaskProgressDialog().also { fragment ->
                fragment.setTaskInfo(task)
                FragmentHelper.showDialog(activity, fragment, "DIALOG_TAG_TRACK_RECORD_SAVE")
            }
        } else {
            BackgroundTask(task, null).execute()
        }
    }

    /**
     * Background thread started together with the recording.
     */
    @JvmField
    val recordThread = Thread(DeferredAction(this, 17))

    /**
     * Flag that a track save is currently in progress.
     */
    @JvmField
    var trackSaving = false
}
