/*
 * Keeps the state of one active track recording: it filters incoming locations against the
 * recording profile, feeds accepted ones to a TrackStatsUpdater, and persists them in three cache
 * files so the recording can be picked up again by a later instance. The constructor either
 * restores locations, breaks and waypoints from those files, when TrackRecordUtils reports a track
 * on card, or deletes them. addLocation runs two notification checks, then a chain of filters, and
 * on acceptance passes the location to writeLocations, which batches points in memory and flushes
 * them to the locations file. addWaypoint rewrites the whole waypoints file on each call, and
 * deleteStoredFiles removes all three files.
 */
package app.track3

import android.location.LocationManager
import android.text.format.DateUtils
import app.action.ActionId

import audio.SoundPlayer

import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.PrefsExpert
import com.dradenia.locus.settings.dialogs.PrefGpsAutoOff
import com.google.android.gms.internal.firebase_auth_api.y8_2

import app.util5.AppUtils

import app.contentprovider.CacheFileHelper
import app.contentprovider.DirType

import app.system.BuildFlags

import g0.TrackOverviewLoader

import app.location2.GnssManager
import app.location2.LocationState

import java.io.File
import java.util.ArrayList

import app.common.AppContext
import app.common.AppFormatter
import app.common.ResourceStrings

import locus.ui.helpers.TrackUiHelpers

import serialization.ObjectLoader

import locus.api.objects.extra.Location
import locus.api.objects.geoData.Point
import locus.api.objects.geoData.Track

import app.location.permission.ReplayLocationSource

import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter

import app.track.TrackStatsUpdater
import app.track.TrackUtils

import app.util8.ObjectReader
import app.util8.ObjectWriter

import app.collections2.findVisibleProfile
import app.collections2.ListUtils

import app.coordinate.ServiceHelpers

import app.location3.FileUtils

import app.geo.StreamCloser as LocationUtils

import app.flow.BaseMainActivity

import app.tolerance.ToleranceStore

import devicecontrol.ScreenOnReason

import app.ui.support.MapAppHelper

/**
 * The constructor mutates the passed Track (style index, restored data, temporary name) before
 * exposing it as the track property.
 */
class TrackRecorder(track: Track) {

    /**
     * Track object, where all information is stored.
     */
    val track: Track

    /**
     * Manager, that is used for calculating all changed values.
     */
    val recorder: TrackStatsUpdater

    /**
     * List of points that are added to file with track record.
     */
    private val pendingLocations = ArrayList<Location>()

    /*
     * File with locations of currently recorded track.
     */
    val locationsFile: File
    /**
     * Its raw bytes are passed unchanged to track.t when a previous recording is restored, and it
     * is deleted together with the other two files.
     */
    private val breaksFile: File
    /**
     * Holds the serialized list of waypoints; addWaypoint rewrites it completely, and the
     * constructor reads it back with ObjectLoader.readList.
     */
    private val waypointsFile: File

    /**
     * Determine if we are currently moving. Field starts as <code>false</code>.
     */
    private var moving = false

    /**
     * Time of last write of buffered locations to file.
     */
    private var lastWriteTime: Long = 0

    /**
     * Last age of location.
     */
    var lastFixAge: Long = 0

    /**
     * Time when user was notified about probably invalid pause.
     */
    private var lastPauseNotified: Long = 0

    /**
     * Time when user was notified about probably pending recording.
     */
    private var lastPendingNotified: Long = 0

    /**
     * Default constructor.
     */
    init {
        // Created before any restore so that replacePoints and refreshStats2 below work on this
        // same track.
        recorder = TrackStatsUpdater(track, null)
        // The first matching condition picks the style index: visibility pref on gives 2,
        // otherwise a non-zero count pref gives 3, otherwise release builds get 5 and all others
        // 10. Example: visibility off and count 4 yield 3 whatever the build type.
        TrackUiHelpers.setTrackStyleIndex(track, when {
            Prefs.getVisibilityPref().value -> 2
            Prefs.getCountPref().value != 0 -> 3
            BuildFlags.isRelease -> 5
            else -> 10
        })

        // set locations
        locationsFile = TrackRecordUtils.getTrackFile()
        // Makes sure the track recording cache directory exists before breaksFile is built in it;
        // locationsFile and waypointsFile come from TrackRecordUtils instead.
        val dir = CacheFileHelper.getDirectory(DirType.TRACK_REC).apply {
            FileUtils.ensureDirectory(this)
        }
        // The file name embeds the id of MapAppHelper's lazy instance, so a different id reads and
        // deletes a different breaks file.
        breaksFile = File(dir, "track_breaks_" + MapAppHelper.getLazyInstance().id + ".lb")
        waypointsFile = TrackRecordUtils.getTrackWptsFile()

        // check we haven't data from previous instance of app
        if (TrackRecordUtils.existsTrackOnCard()) {
            // file exists, load breaks file
            FileUtils.readBytes(breaksFile, -1)?.let {
                // Applied only when readBytes returns bytes; otherwise the track is left
                // untouched.
                track.t(it)
            }

            // load locations
            val locations = ArrayList<Location>()
            // writeLocations appended locations back to back, so they are read one after another
            // until the reader runs past the end of the data.
            try {
                FileUtils.readBytes(locationsFile, -1)?.let {
                    if (it.isNotEmpty()) {
                        val ob = ObjectReader(it)
                        // No count is stored, so the loop ends only by exception:
                        // ArrayIndexOutOfBoundsException marks the end of the data, and any other
                        // exception is logged. In both cases the locations read so far are kept.
                        while (true) {
                            locations.add(
                                ObjectLoader.read(Location::class.java, ob))
                        }
                    }
                }
            } catch (e: ArrayIndexOutOfBoundsException) {
                // file end reached, do nothing
            } catch (e: Exception) {
                // Priority 6 is used for errors; the message is built and logged only when the
                // category's minimum priority allows it, the same pattern as every log call in
                // this class.
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(Logger.getTag(category, null),
                            "readLocations($locationsFile)", e)
                }
            }
            // H is replaced by whatever was decoded, which is an empty list when the file was
            // missing, empty or failed on its first entry.
            track.H = locations

            // read waypoints
            try {
                FileUtils.readBytes(waypointsFile, -1)?.let {
                    if (it.isNotEmpty()) {
                        // Swaps in the restored waypoints; a decoding failure is logged and leaves
                        // the recorder's points as they were.
                        recorder.replacePoints(ObjectLoader.readList(Point::class.java, it))
                    }
                }
            } catch (e: Exception) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(Logger.getTag(category, null),
                            "problem with decoding waypoints!", e)
                }
            }

            // force update stats
            track.let {
                // With at least one restored location, c takes the D value of element 0 before the
                // stats are recomputed; with none, c is left as is.
                if (it.H.size > 0) {
                    it.c = it.s(0).D
                }
            }
            // Recomputes the statistics from the restored locations and waypoints.
            recorder.refreshStats2()

        } else {
            // no track on card, clear old files
            deleteStoredFiles()
        }
        // Set after both branches, so it holds for restored and fresh recordings alike.
        track.E = true

        // finalize temporary track name, will be changed during save
        track.a = 999899899L
        // A null result from formatDateCustom is replaced by an empty string.
        track.b = AppFormatter.formatDateCustom(
                0L, 13, "yyyy-MM-dd HH:mm") ?: ""
        // The style is cleared here; TrackSaveTask sets the saved track's style from its own
        // parameter.
        track.f = null
        // Assigned last, after every change made to the constructor parameter.
        this.track = track
    }

    /**
     * Add new location to track recording.
     */
    fun addLocation(location: Location, forced: Boolean): Boolean {
        // Returns true only when the location passes every filter below and recorder.addPoint3
        // accepts it; every rejection returns false, most of them after logging a warning.
        var profile = TrackUiHelpers.loadRecordingProfile()
        // Under ReplayLocationSource the profile is replaced by findVisibleProfile's result with a
        // zero minimum step distance and movingOnly off, so the distance and movement checks below
        // do not drop replayed points; the !! throws when no profile matches the id.
        if (GnssManager.source is ReplayLocationSource) {

            // always force user to move in simulation, so user do not miss any point
            profile = findVisibleProfile(profile.id)!!
            profile.setMinStepDist(0f)
            profile.movingOnly = false
            y8_2.prim.Y0(false, profile.movingOnlyKey)
        }

        // check if user not recorded track with pause
        if ((profile.notifyDetectedInvalidPause.value as com.dradenia.android.library.androidCore.settings.values.PrefBoolean).getCurrent() &&
                TrackUiHelpers.isTrackRecording && TrackUiHelpers.isInitialized) {
            // Each of the two notifications fires at most once until a location is stored, since a
            // successful store resets both timestamps to 0.
            if (lastPauseNotified > 0) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.getTag(category, null),
                            "checkInvalidPauseMode(), probably incorrect pause, " +
                            "but already notified")
                }
            } else {
                // Needs at least one recorded point; with an empty H the check is skipped.
                ListUtils.lastOrNull(track.H)?.let { last ->

                    // get both time and distance difference
                    val timeDiff = location.D - last.D
                    val distDiff = LocationUtils.distance(last, location)

                    // get is moving
                    val isMoving = LocationState.filterRadius > 0.5f

                    // show notification
                    val timeLimit = TrackUiHelpers.loadRecordingProfile().minStepTime * 1000L
                    // Limits come from a fresh loadRecordingProfile call, so the replay overrides
                    // made to profile above do not apply to either notification check.
                    val distLimit = TrackUiHelpers.loadRecordingProfile().minStepDist
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(Logger.getTag(category, null),
                                "checkInvalidPauseMode(), timeDiff: " + timeDiff +
                                " (" + timeLimit + "), distDiff: " + distDiff +
                                " (" + distLimit + "), moving: " + isMoving)
                    }

                    // check if we can notify user
                    if (timeDiff > timeLimit + 5 * DateUtils.MINUTE_IN_MILLIS &&
                            distDiff > distLimit + 50f && isMoving) {
                        // An invalid pause is suspected when the gap exceeds minStepTime plus 5
                        // minutes, the distance exceeds minStepDist plus 50 and the filter radius
                        // shows movement. Example: minStepTime 10 and minStepDist 20 give limits
                        // of 310000 ms and 70. The notification's action starts recording.
                        lastPauseNotified = System.currentTimeMillis()
                        showNotification(R.string.track_rec_invalid_pause_detected, R.drawable.ic_play) {
                            TrackRecordActions.start(it, ActionId.NOTIFICATION)
                        }
                    }
                }
            }
        }

        // check if user not recorded track with invalid pending state
        if ((profile.notifyDetectedPendingRec.value as com.dradenia.android.library.androidCore.settings.values.PrefBoolean).getCurrent() &&
                TrackUiHelpers.isTrackRecording && !TrackUiHelpers.isInitialized) {
            // Runs only while isInitialized is false, the opposite of the pause check and the same
            // state in which points are stored below.
            if (lastPendingNotified > 0) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.getTag(category, null),
                            "checkPendingRecordingMode(), probably pending recording, " +
                            "but already notified")
                }
            } else {
                ListUtils.lastOrNull(track.H)?.let { last ->

                    // get both time and distance difference
                    val timeDiff = location.D - last.D
                    val distDiff = LocationUtils.distance(last, location)

                    // get is moving
                    val isMoving = LocationState.filterRadius > 0.5f

                    // show notification
                    val timeLimit = TrackUiHelpers.loadRecordingProfile().minStepTime * 1000L
                    val distLimit = TrackUiHelpers.loadRecordingProfile().minStepDist
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(Logger.getTag(category, null),
                                "checkPendingRecordingMode(), timeDiff: " + timeDiff +
                                " (" + timeLimit + "), distDiff: " + distDiff +
                                " (" + distLimit + "), moving: " + isMoving)
                    }

                    // check if we can notify user
                    if (timeDiff > timeLimit + 2 * DateUtils.MINUTE_IN_MILLIS &&
                            distDiff < distLimit && !isMoving) {
                        // Pending recording is suspected when the gap exceeds minStepTime plus 2
                        // minutes while the distance stays under minStepDist and no movement is
                        // seen. Example: minStepTime 10 needs more than 130000 ms. The
                        // notification's action pauses recording.
                        lastPendingNotified = System.currentTimeMillis()
                        showNotification(
                                R.string.track_rec_pending_recording_detected, R.drawable.ic_stop) {
                            TrackRecordActions.pause(it, false, null, ActionId.NOTIFICATION)
                        }
                    }
                }
            }
        }

        // check if track recording is enabled
        if (TrackUiHelpers.isTrackRecording && !TrackUiHelpers.isInitialized) {
            // Filtering and storing run while holding the lock on the literal
            // "TrackRecordingService", the same lock that TrackSaveTask.bind takes, so adding a
            // point and saving never run at the same time.
            synchronized("TrackRecordingService") {

                // check GPS status
                if (!forced && GnssManager.source.receivedCount <= 10) {
                    // While the source has received 10 or fewer fixes, an unforced location is
                    // dropped unless GPS auto-off is active.
                    val off: PrefGpsAutoOff = Prefs.gpsAutoOff
                    if (!off.isAutoOffActive()) {
                        val category = LogCategory.DEFAULT
                        if (category.minPriority.value <= 5) {
                            (Logger.logger ?: LoggerDefault).logWarning(Logger.getTag(category, null),
                                    "addLocation($location, false), discarded, " +
                                    "received: ${GnssManager.source.receivedCount}, " +
                                    "autoOff: ${off.isAutoOffActive()}", null)
                        }
                        return false
                    }
                }

                // check HDOP value
                if ((location.c(52.toByte()) ?: 0f) > 10f) {
                    // Reached only when the value under key 52 is present and above 10; an absent
                    // value counts as 0 and passes. The VDOP check below follows the same rule
                    // with key 53.
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(Logger.getTag(category, null),
                                "addLocation($location, $forced), invalid or too high " +
                                "HDOP " + location.c(52.toByte()) + ", ignoring", null)
                    }
                    return false
                }

                // check VDOP value
                if ((location.c(53.toByte()) ?: 0f) > 10f) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(Logger.getTag(category, null),
                                "addLocation($location, $forced), invalid or too high " +
                                "VDOP " + location.c(53.toByte()) + ", ignoring", null)
                    }

                    return false
                }

                // check position against tolerance
                ServiceHelpers.getPrefs()
                // A null tolerance state never rejects; only an explicit true from isExceeded
                // does.
                if (ToleranceStore.selectedToleranceState.value?.isExceeded(location) == true) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(Logger.getTag(category, null),
                                "addLocation($location, $forced), tolerance exceeded," +
                                " ignoring", null)
                    }
                    return false
                }

                // save current age
                lastFixAge = System.currentTimeMillis() - location.D

                // validate provider
                val isGps = location.g(9.toByte())?.equals(
                        LocationManager.GPS_PROVIDER, true) ?: false
                // lastFixAge above is updated even when the provider or time check then rejects
                // the location.
                val isNetwork = location.g(9.toByte())?.equals(
                        LocationManager.NETWORK_PROVIDER, true) ?: false
                // Providers are compared ignoring case. GPS always passes, network passes only
                // when the profile's cellIdAlso is set, and a missing provider is rejected.
                if (isGps || (isNetwork && profile.cellIdAlso)) {
                    // GPS provider is always fine

                } else {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(Logger.getTag(category, null),
                                "addLocation($location, $forced), " +
                                "attempt to add invalid point, wrong provider", null)
                    }
                    return false
                }

                // we should skip locations without any time
                if (location.D == 0L) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(Logger.getTag(category, null),
                                "addLocation($location, $forced), " +
                                "attempt to add invalid point, wrong time", null)
                    }
                    return false
                }

                // The first point is stored without step, movement or accuracy checks; those apply
                // only once H holds a point.
                if (recorder.track.H.size > 0) {

                    // calculate distance and time from previous point
                    val lastLocation = ListUtils.last(recorder.track.H)
                    val distDiff = LocationUtils.distance(location, lastLocation).toFloat()
                    // The time difference is in seconds to match minStepTime; points 4500 ms apart
                    // give 4.5.
                    val timeDiff = (location.D - lastLocation.D) * 1.0 / 1000.0

                    // calculate moving
                    val speed = location.h() ?: 0.0f
                    // Hysteresis: moving turns on at a speed of 0.5 or more and off only below
                    // 0.25, so speeds in between keep the previous state, and a missing speed
                    // counts as 0. The state persists across calls and changes only here, when a
                    // previous point exists.
                    if (moving) {
                        if (speed < 0.25f) moving = false
                    } else {
                        if (speed >= 0.5f) moving = true
                    }

                    // check step conditions
                    when (profile.conditions) {
                        // Mode 0 needs both thresholds met. With minStepDist 10 and minStepTime 5,
                        // a point 12 away after 3 s is rejected.
                        0 -> {
                            // In this mode both distance and time are synchronously recorded.
                            if (distDiff < profile.minStepDist || timeDiff < profile.minStepTime) {
                                return false
                            }
                        }

                        // Mode 1 needs either threshold met, so the same point 12 away after 3 s
                        // is accepted.
                        1 -> {
                            // In this mode either distance or time are independently recorded.
                            if (distDiff < profile.minStepDist && timeDiff < profile.minStepTime) {
                                return false
                            }
                        }

                        else -> {
                            // Any other conditions value rejects every point after the first.
                            return false
                        }
                    }

                    // check accuracy and moving values
                    val hasValidAccuracy = (location.c(13.toByte()) ?: 0f) <=
                            profile.maxAccuracy
                    // An accuracy missing under key 13 counts as 0 and passes. movingOnly rejects
                    // points while the hysteresis state is not moving.
                    if ((profile.movingOnly && !moving) || !hasValidAccuracy) {
                        // ignore this position
                        return false
                    }
                }

                // prepare activity type
                recorder.track.L = profile.activityType

                // add point
                if (recorder.addPoint3(location, forced)) {
                    // Only points that addPoint3 accepts are buffered for the file, so the file
                    // matches what the recorder holds.
                    writeLocations(location, false)

                    // remember when we stored location
                    y8_2.sec.Y0(
                            System.currentTimeMillis(), "KEY_L_TRACK_REC_LAST_STORED_LOCATION")

                    // check if user wants to know when point was stored
                    if ((PrefsExpert.mapDisplayPref9.value as com.dradenia.android.library.androidCore.settings.values.PrefBoolean).get()) {
                        SoundPlayer.playSound2(R.raw.sound_beep_02, 1)
                    }

                    // reset potential notifications
                    lastPauseNotified = 0
                    lastPendingNotified = 0
                    return true
                }
            }
        }
        // Also reached when recording is off, when isInitialized is true, and when addPoint3
        // declines the point.
        return false
    }

    /**
     * Adds waypoint to current recording. This method also saves modified
     * waypoints file.
     *
     * @param wpt waypoint to add
     */
    fun addWaypoint(wpt: Point?) {
        // A null waypoint or one whose H fails LocationUtils.isValid is only logged. Otherwise
        // point indexes are reassigned before the list is serialized.
        if (wpt != null && LocationUtils.isValid(wpt.H)) {
            // add waypoints
            recorder.insertPoint(wpt, false, false)
            TrackUtils.assignPointIndexes(recorder.track)

            // store waypoints
            val buffer = ObjectLoader.writeList(track.J)
            // The complete J list is written on every call, not just the new waypoint.
            FileUtils.saveBytes(buffer, waypointsFile, false)
        } else {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.getTag(category, null),
                        "addWaypoint($wpt), invalid waypoint", null)
            }
        }
    }

    /**
     * Deletes all stored tracks and breaks.
     */
    fun deleteStoredFiles() {
        // Called from the constructor when no track is on card and from TrackSaveTask on cancel or
        // after a save that destroys the service.
        FileUtils.deleteQuietly(locationsFile, true)
        FileUtils.deleteQuietly(breaksFile, true)
        FileUtils.deleteQuietly(waypointsFile, true)
    }

    /**
     * Store current buffered location to file.
     *
     * @param lastLocation last location that is not stored to buffer. Can be
     * *                     <code>null</code>.
     * @param forced       if <code>true</code> then list of locations is saved
     * *                     "as is". In other case there is calculated which locations will be
     * *                     written.
     */
    fun writeLocations(lastLocation: Location?, forced: Boolean) {
        // check if we have some new location to write
        lastLocation?.let {
            // A null lastLocation adds nothing; the call then only flushes if a trigger below
            // applies.
            pendingLocations.add(it)
        }

        // check if we should store it
        val diff = System.currentTimeMillis() - lastWriteTime
        // A flush happens with more than 30 buffered points, with more than 5 once over 60 s have
        // passed since lastWriteTime, or when forced. Example: 6 points with the last write 61 s
        // ago are written, while 6 points at 30 s wait. lastWriteTime starts at 0, so the 60 s
        // condition holds until the first write.
        if (pendingLocations.size > 30 ||
            (pendingLocations.size > 5 && diff > 60 * DateUtils.SECOND_IN_MILLIS) ||
            forced) {

            // check valid locations
            if (pendingLocations.size == 0) {
                // A forced call with an empty buffer returns without touching the file.
                return
            }

            // write buffered locations to file
            try {
                // Locations are serialized back to back with no count, the format the constructor
                // reads until the data ends.
                val buffer = ObjectWriter().let { writer ->
                    pendingLocations.forEach {
                        it.write(writer)
                    }
                    writer.toByteArray()
                }
                // If write or toByteArray throws, clear is not reached and the buffer keeps its
                // points for a later flush.
                pendingLocations.clear()
                FileUtils.saveBytes(buffer, locationsFile, true)
                // Set only after saveBytes returns, which restarts the 60 s window.
                lastWriteTime = System.currentTimeMillis()

            } catch (e: Exception) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(Logger.getTag(category, null),
                            "writeLocation($lastLocation, $forced)", e)
                }

            }
        }
    }

    companion object {

        /**
         * Wakes the screen, shows a top toast built around TrackOverviewLoader when a fallback
         * activity exists and is not finishing, and speaks the text through TTS even when no toast
         * is shown; execute is handed to TrackOverviewLoader along with the text and icon.
         */
        fun showNotification(resText: Int, resIcon: Int?, execute: (c: BaseMainActivity) -> Unit) {
            AppUtils.getIconCache().turnScreenOn2(AppContext.currentActivity, ScreenOnReason.DEFAULT)

            // get action
            AppContext.fallbackActivity?.takeIf { !it.isFinishing }?.let { c ->
                ToastPresenter(
                        NotificationLevel.INFO_TOP,
                        ToastDuration.MEDIUM,
                        TrackOverviewLoader(c, resText, resIcon, execute)
                ).show(0L)
            }

            // set TTS
            SoundPlayer.playTtsCommand(14, ResourceStrings.getString(resText))
        }
    }
}
