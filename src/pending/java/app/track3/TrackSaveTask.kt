/*
 * Finishes a track recording as a background task: bind marks the service as saving and runs
 * doInBackground under the same lock that TrackRecorder.addLocation uses, and onPostExecute then
 * reads the stored result. Without finishRecording the stored files are deleted and the task
 * reports success. Otherwise the buffered locations are flushed, and the current track, or a copy
 * of it when the service is not being destroyed, is named, styled and assigned to folderName. Any
 * exception is logged and reported to the user, and map overlays are refreshed in every case. With
 * destroyAfter and a successful result, onPostExecute deletes the recording files and stops the
 * service.
 */
package app.track3

import android.database.sqlite.SQLiteFullException
import android.os.Bundle
import android.text.TextUtils

import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.trackRecord.TrackRecordingService
import com.dradenia.locus.settings.Prefs

import app.work.AppHelper

import app.util5.AppUtils

import app.system.BuildFlags

import app.holder.BackupViewModel

import app.ui4.ViewUtils

import app.gis.GisUtils

import app.common.AppContext
import app.common.ResourceStrings

import locus.ui.helpers.TrackUiHelpers

import locus.api.objects.geoData.Track
import locus.api.objects.styles.GeoDataStyle

import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter


import app.track.TrackStatsUpdater
import app.track.TrackUtils

import app.map.view.MapContent

import app.helper.FragmentHelper

import app.task4.BackgroundTask

import app.coordinate.ServiceHelpers

import app.dialogs2.VersionExpiredDialog

/**
 * The constructor values are read only by doInBackground and onPostExecute.
 */
internal class TrackSaveTask(

		private val service: TrackRecordingService,
		/** Flag if recorded data should be saved into new track */
		private val finishRecording: Boolean,
		/** Request for immediate destroying after save task finished */
		private val destroyAfter: Boolean,

		/*
		 * INFORMATION TO WRITE INTO TRACK
         */

		private val trackName: String?,
		private val trackDescription: String?,
		private val trackStyle: GeoDataStyle,
		private val trackVisible: Boolean,
		private val trackLevel: Int,
		private val folderName: String?,
		finishReceiving: Boolean) : AppUtils(24) {


    /** Flag indicating success of operations  */
    private var result: Boolean = false

    /**
     * Perform the actual save process
     */
    override fun bind(task: BackgroundTask) {
        // Set before the lock is taken, so it is already true while the task waits for a running
        // addLocation to finish.
        service.trackSaving = true

        // calculate
        synchronized("TrackRecordingService") {
            // Stored in a field because onPostExecute decides on it later.
            result = doInBackground()
        }
    }

    /**
     * Returns false when no location data was written or any exception occurs, true otherwise.
     */
    private fun doInBackground(): Boolean {
        val errorToastDuration = ToastDuration.SHORT

        try {
            // exit if we don't want to finish, or we don't have any data
            if (!finishRecording) {
                // Cancelling a recording deletes the files and posts a BackupViewModel event,
                // returning true so onPostExecute can still stop the service when destroyAfter is
                // set.
                service.recorder.deleteStoredFiles()
                org.greenrobot.eventbus.EventBus.getDefault().post(BackupViewModel())
                return true
            }
            // A forced flush makes sure every buffered point reaches the file before the check
            // below; a missing or empty file aborts with false.
            service.recorder.writeLocations(null, true)
            val locFile = service.recorder.locationsFile
            if (!locFile.exists() || locFile.length() <= 0) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(Logger.getTag(category, null),
                            "doBackgroundTask(), no track data saved", null)
                }
                return false
            }

            // prepare copy of track
            val copyTrack: Track =
                if (destroyAfter) TrackRecordingService.currentTrack!!
                else TrackUtils
                    .copyTrack(TrackRecordingService.currentTrack!!, ServiceHelpers.getNtpTime(), 1)!!

            // fill well known values
            copyTrack.E = false
            // copyTrack is the live track when destroyAfter is set, and otherwise a copy stamped
            // with NTP time, leaving currentTrack untouched for the continuing service. Each !!
            // throws when currentTrack is null, and the catch below handles that.
            GisUtils.setGeoDataFlag(
                copyTrack,
                70.toByte()
            )

            // set track name and description
            copyTrack.b = trackName
            // The description is written under key 30 only when it is non-empty.
            if (!TextUtils.isEmpty(trackDescription)) {
                copyTrack.a(30, trackDescription)
            }

            // set track style
            copyTrack.f = trackStyle

            // set specific params
            copyTrack.K = trackVisible
            copyTrack.L = trackLevel
            // d takes wall-clock time, unlike the NTP time passed to copyTrack.
            copyTrack.d = System.currentTimeMillis()

            // check type of information to display
            TrackUiHelpers.setTrackStyleIndex(
                    TrackRecordingService.currentTrack!!, when {
                // The same selection as in the TrackRecorder constructor: 2, 3, 5 or 10 by the
                // first matching condition, applied here to currentTrack.
                Prefs.getVisibilityPref().value -> 2
                Prefs.getCountPref().value != 0 -> 3
                BuildFlags.isRelease -> 5
                else -> 10
            })

            // recalculate track speed
            val track = TrackRecordingService.currentTrack
            TrackStatsUpdater(track!!) { updater: TrackStatsUpdater -> updater.refreshStats2() }

            // finally move track to correct folder
            ServiceHelpers.getPrefs()
            // Posted with runDelayed(0), so folder assignment runs after this method returns and
            // its outcome does not affect result.
            ViewUtils.runDelayed(0) {
                GisUtils.assignGeoDataToFolder(folderName, copyTrack)
            }
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(Logger.getTag(category, null),
                        "saveTrack(), save done: true")
            }

            // The AppHelper(18) event is posted only on the success path.
            org.greenrobot.eventbus.EventBus.getDefault().post(AppHelper(18))
            return true

        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.getTag(category, null),
                        "doInBackground()", e)
            }
            // A SQLiteFullException with a current activity opens VersionExpiredDialog with type 2
            // and requestFinish false. Without an activity, and for every other exception, a short
            // warning toast with the generic save-problem text is shown.
            if (e is SQLiteFullException) {
                val activity = AppContext.currentActivity
                if (activity != null) {
                    val vdb = VersionExpiredDialog()
                    val args = Bundle()
                    args.putInt("type", 2)
                    args.putBoolean("requestFinish", false)
                    vdb.setArguments(args)
                    FragmentHelper.showDialog(activity, vdb, "DIALOG_TAG_START_TEST_FAILED")
                } else {
                    ToastPresenter(
                            NotificationLevel.WARNING,
                            errorToastDuration,
                            null
                    ).apply {
                        text = ResourceStrings.getString(R.string.unknown_problem_with_track_save)
                    }.show(0L)
                }
            } else {
                ToastPresenter(
                        NotificationLevel.WARNING,
                        errorToastDuration,
                        null
                ).apply {
                    text = ResourceStrings.getString(R.string.unknown_problem_with_track_save)
                }.show(0L)
            }
            // The finally block below refreshes overlays after every return from try and catch
            // alike.
            return false

        } finally {
            // refresh view
            (MapContent.currentMap ?: ServiceHelpers.getMainTaskQueue()).refreshOverlays()
        }
    }

    override fun onPostExecute() {
        // info
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.getTag(category, null),
                    "onPostExecute(), destroy: " + destroyAfter + ", result: " + result +
                    ", app: " + AppContext.app)
        }

        // change state
        if (destroyAfter && result) {
            // Files are deleted only after a successful save with destroyAfter; after a failure
            // they stay in place for a later restore.
            service.recorder.deleteStoredFiles()
            AppContext.fallbackActivity?.updateDrawerContent()
            service.stopSelf()
        }

        // Cleared in every case, ending the flag set in bind.
        service.trackSaving = false
    }
}
