package app.track3

import app.common.AppContext
import app.common.ResourceStrings
import app.coordinate.RootDirectoryManager
import app.backup4.LocusWorkerBase
import app.base.BaseApplication
import app.contentprovider.CacheFileHelper
import app.contentprovider.DirType
import app.location3.FileUtils
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.ui.support.MapAppHelper
import app.action.ActionId
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.internal.firebase_auth_api.y8_2
import locus.ui.helpers.TrackUiHelpers
import java.io.File

object TrackRecordUtils {

    /**
     * Check if files of an unfinished track record exist on the card.
     *
     * @return true if ROOT exists AND either trackfileSz>0 or wptsFileSz>0; false otherwise
     */
    fun existsTrackOnCard(): Boolean {
        AppContext.app

        // When the saved root is missing or null, the record files are never checked and the
        // result is false.
        val root = RootDirectoryManager.loadSavedRoot()
        if (root != null && root.exists()) {
            // Check size >0 of two candidate files
            val trackFile = getTrackFile()
            val wptsFile = getTrackWptsFile()

            // File.length() returns 0 for a file that does not exist, so a missing file counts the
            // same as an empty one. A non-empty waypoint file alone is enough to report a track.
            return trackFile.length() > 0L || wptsFile.length() > 0L
        } else {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault)
                    .logWarning(Logger.buildTag(category, null), "existsTrackOnCard(), problem with ROOT directory", null)
            }
        }
        return false
    }

    /**
     * File with points of the recorded track.
     */
    fun getTrackFile(): File {
        var dir = CacheFileHelper.getDirectory(DirType.TRACK_REC)
        // The directory is created before the path is built, so callers can write to the returned
        // file at once.
        FileUtils.ensureDirectory(dir)
        // The track and waypoint files share one directory and differ only by the "track_" and
        // "track_wpts_" prefixes, which must stay distinct.
        dir = File(dir, "track_${MapAppHelper.getLazyInstance().getFirstInstance()}.lb")
        return dir
    }

    /**
     * File with waypoints of the recorded track.
     */
    fun getTrackWptsFile(): File {
        var dir = CacheFileHelper.getDirectory(DirType.TRACK_REC)
        FileUtils.ensureDirectory(dir)
        dir = File(dir, "track_wpts_${MapAppHelper.getLazyInstance().getFirstInstance()}.lb")
        return dir
    }

    /**
     * Restart track recording if files of an unfinished record exist. If the last location
     * was stored long ago, the user is only informed and recording is paused.
     *
     * @return true if unfinished record was handled
     */
    fun startTrackRecordIfInterrupted(ac: BaseApplication): Boolean {
        val action = ActionId.AUTO_START

        // do nothing, if root is not yet correctly set
        val dataDir = (AppContext.app as LocusWorkerBase).dataDirectory
        // Without a data directory nothing is restarted or paused, and the call reports false.
        if (!FileUtils.safeExists(dataDir)) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault)
                    .logWarning(Logger.buildTag(category, null),
                        "startTrackRecordIfInterrupted($ac), ROOT directory not yet correctly set", null)
            }
            return false
        }

        // Fast exit if track is currently recording OR if no track exists on card
        if (TrackUiHelpers.isTrackRecording || !existsTrackOnCard()) return false

        // Get last stored location time. If it is less than 10 minutes old, continue
        // recording quietly.
        val lastStoredLocationTs: Long = y8_2.sec.M0(0L, "KEY_L_TRACK_REC_LAST_STORED_LOCATION")
        // A missing timestamp defaults to 0, so diff is huge and the warning path runs. 600000 ms
        // is 10 minutes: a location stored 5 minutes ago gives 300000 and recording restarts. A
        // timestamp in the future gives a negative diff, which also restarts.
        val diff = System.currentTimeMillis() - lastStoredLocationTs
        if (diff < 600000L) {
            // Start track recording
            TrackRecordActions.start(ac, action)
            return true
        }

        // inform user about unfinished recording of track
        val text = ResourceStrings.getString(R.string.unfisnished_track_record_exist)
        val nt = ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null)
        nt.text = text
        // The warning is shown before pausing. The method still returns true because the
        // unfinished record was dealt with.
        nt.show(0L)

        // pause recording without saving the current track
        TrackRecordActions.pause(ac, pause = false, notifyText = null, action = action)
        return true
    }
}
