/*
 * Turns user, widget and auto-start requests into commands for TrackRecordingService: each action
 * fills an Intent with flags such as EXTRA_FINISH or EXTRA_PAUSE and passes it to a
 * ServiceStartRunnable, which ViewUtils.runDelayed runs after 250 ms. stop() is the main path. It
 * finishes a missing or too-short track at once. Otherwise it prepares folders according to the
 * AutoStartMode and pauses the recording. It then either finishes straight into the last used
 * layer or shows a dialog of the active project's line and polygon layers. discard() asks for
 * confirmation first, and start() chooses between unpausing, a direct start, the battery settings
 * screen or a dialog.
 */
package app.track3

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import androidx.recyclerview.widget.RecyclerView
import app.action.ActionId
import app.backup4.LocusWorkerBase
import app.common.AppContext
import app.common.ResourceStrings
import app.data.GeometryType
import app.dialog.DialogBuilder
import app.dialog.SidePanelActivity
import app.dialog.SidePanelDialog
import app.dispatch.DispatchLambda
import app.errors.ErrorReporter
import app.foreground.ForegroundPolicy
import app.foreground.ServiceStartRunnable
import app.fragments.FragmentHelper
import locus.ui.helpers.TrackUiHelpers
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.picker.FolderSelection
import app.project2.ProjectsManager
import app.selection.SelectionGeometry
import app.support2.MapUtils
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.ui4.ConfirmDialogBuilder
import app.ui4.DialogType
import app.ui4.ViewUtils
import app.util5.AppHelper
import com.dradenia.android.library.androidCore.settings.values.PrefLong
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.trackRecord.TrackRecordingService
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.settings.PrefActions
import com.dradenia.locus.settings.dialogs.PrefTrackRecNewName
import com.google.android.gms.internal.firebase_auth_api.y8_2
import locus.api.objects.extra.Location
import locus.api.objects.geoData.Track
import kotlin.Pair as Pair2

/**
 * Actions that control the track recording service.
 */
object TrackRecordActions {

    var location: Location? = null

    // debug log for track recording actions
    private inline fun logD(ex: Throwable?, message: () -> String) {
        // The message is taken as a lambda, so its string is built only when the TRACK_RECORD
        // category's minimum priority allows debug output. This matters in start(), whose message
        // queries ForegroundPolicy and PowerManager. When Logger.logger is null, LoggerDefault is
        // used.
        val category = LogCategory.TRACK_RECORD
        // 3 = debug level
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), message())
        }
    }

    // true if the app is still subject to battery optimization
    private fun isAppBatteryOptimized(): Boolean {
        val appContext = AppContext.app
        val powerManager = appContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Returns true when PowerManager reports that this package is not exempt from battery
        // optimizations. start() uses the result both in its log line and to decide whether to
        // open the battery settings screen.
        return !powerManager.isIgnoringBatteryOptimizations(appContext.packageName)
    }

    /**
     * Method called when user wants to discard current track.
     */
    @JvmStatic
    fun discard(activity: SidePanelActivity) {
        // finish without saving, in case we have invalid track present
        val track: Track? = TrackRecordingService.currentTrack
        // With no current track there is nothing to name in a confirmation dialog, so the finish
        // command is sent right away with an empty extra.
        if (track == null) {
            logD(null) { "actionDiscard($activity), invalid track, discardFinal" }
            finish(activity, "", isPublicFolder = true, save = false)
            return
        }
        // ask user to confirm that all data will be lost
        val db = ConfirmDialogBuilder(activity, DialogType.DELETE, null)
        // The dialog shows the name that the active recording profile would give this track. The
        // cast holds because newNamePref is built by TrackRecordPrefFactory type 2, which returns
        // a PrefTrackRecNewName.
        db.setItemName((TrackUiHelpers.loadRecordingProfile()
                .newNamePref.value as PrefTrackRecNewName).buildTrackName(track))
        // Only the positive action leads to PrefActions.actionTrackDiscard. The listener must be
        // assigned before invokePositive is called on the builder.
        db.onPositiveListener = { PrefActions.actionTrackDiscard(activity) }
        db.invokePositive()
    }

    /**
     * Sends a finish command to TrackRecordingService. extra carries a target layer id, which
     * stop() passes as lastLayerId, or an empty string. isPublicFolder is sent as useFolderStyle,
     * and save decides whether the track is kept. Name and description are always empty,
     * activity_type is always 0 and autoSave is always false.
     */
    fun finish(
        context: Context,
        extra: String,
        isPublicFolder: Boolean,
        save: Boolean
    ) {
        // The logged argument list follows the extras put into the intent below: empty name and
        // description, extra, 0, the folder flag, save and false for autoSave.
        logD(Exception()) {
            "actionFinish($context, , , $extra, 0, $isPublicFolder, " +
                    "null, $save, false)"
        }

        // finish recording
        val intent = Intent(context, TrackRecordingService::class.java)
        // The extra keys are plain string literals, so any renaming here must be matched on the
        // reading side of the intent.
        intent.putExtra("EXTRA_FINISH", true)
        intent.putExtra("name", "")
        intent.putExtra("desc", "")
        intent.putExtra("extra", extra)
        intent.putExtra("activity_type", 0)
        intent.putExtra(
            "useFolderStyle",
            isPublicFolder
        )
        // save=false with an empty extra is the combination that discard() and stop() use to drop
        // an invalid or too-short track without keeping it.
        intent.putExtra("save", save)
        intent.putExtra("autoSave", false)

        // start service to do business
        ViewUtils.runDelayed(
            250L, ServiceStartRunnable(context, intent, !TrackUiHelpers.isTrackRecording, false,
                Pair2("TrackRecordingService", "stop")
            )
        )
    }

    /**
     * Pause current track recording.
     */
    @JvmStatic
    fun pause(context: Context, pause: Boolean, notifyText: String?, action: ActionId) {
        // The pause argument is sent as EXTRA_ALSO_DESTROY and does not control pausing itself;
        // EXTRA_PAUSE is always true in this method.
        logD(Exception()) { "actionPause($context, $pause, $notifyText)" }
        // Every pause is logged with item_name "pause" and the ActionId name as item_variant, so
        // the analytics record which trigger caused it.
        MapUtils.logAnalyticsEvent("lco_track_record", Bundle().apply {
            putString("item_name", "pause")
            putString("item_variant", action.name)
        })

        // pause, optionally also destroy service
        val intent = Intent(context, TrackRecordingService::class.java)
        intent.putExtra("EXTRA_PAUSE", true)
        // stop() calls this method with false, so the pause it sends before finishing does not ask
        // for the service to be destroyed.
        intent.putExtra("EXTRA_ALSO_DESTROY", pause)
        // The notification text is added only when it is non-null; stop() passes the localized
        // "stopped" string.
        notifyText?.let {
            intent.putExtra("EXTRA_PAUSE_NOTIFY_TEXT", notifyText)
        }
        ViewUtils.runDelayed(
            250L, ServiceStartRunnable(context, intent, !TrackUiHelpers.isTrackRecording, false,
                Pair2("TrackRecordingService", "pause")
            )
        )
    }

    @JvmStatic
    fun start(context: Context, action: ActionId) {
        // Each condition that start() branches on is logged first, so a log line shows which
        // branch was taken.
        logD(Exception()) {
            "actionStart($context, $action), recording: ${TrackUiHelpers.isTrackRecording}, " +
                    "mayStartForegroundService: ${ForegroundPolicy.mayStartForegroundService()}, " +
                    "isForegroundServiceAllowed: ${ForegroundPolicy.isForegroundServiceAllowed(context)}, " +
                    "isAppBatteryOptimized: ${isAppBatteryOptimized()}"
        }

        // check if we are currently recording
        if (TrackUiHelpers.isTrackRecording) {

            // unpause track recording
            MapUtils.logAnalyticsEvent("lco_track_record", Bundle().apply {
                // The unpause path reuses item_name "pause", so resuming and pausing share one
                // analytics label and only item_variant tells their triggers apart.
                putString("item_name", "pause")
                putString("item_variant", action.name)
            })
            // unpause+start
            val intent = Intent(context, TrackRecordingService::class.java)
            // This intent has the same shape as the one pause() sends, but with both flags set to
            // false.
            intent.putExtra("EXTRA_PAUSE", false)
            intent.putExtra("EXTRA_ALSO_DESTROY", false)
            ViewUtils.runDelayed(
                250L,
                ServiceStartRunnable(
                    context, intent, !TrackUiHelpers.isTrackRecording, false,
                    Pair2("TrackRecordingService", "unpause")
                )
            )
            // Returning here means an already recording track is never started a second time and
            // logs no "start" event.
            return
        }
        MapUtils.logAnalyticsEvent("lco_track_record", Bundle().apply {
            putString("item_name", "start")
            putString("item_variant", action.name)
        })

        // for widget we will always try to start
        if (action == ActionId.WIDGET) {
            // Widget starts skip both ForegroundPolicy checks and the battery check. The intent
            // carries no extras, and this is the only call that passes true as the fourth
            // ServiceStartRunnable argument.
            val intent = Intent(context, TrackRecordingService::class.java)
            ViewUtils.runDelayed(
                250L,
                ServiceStartRunnable(
                    context, intent, true, true,
                    Pair2("TrackRecordingService", "start")
                )
            )
            return
        }
        // foreground service start is allowed
        if (ForegroundPolicy.mayStartForegroundService() &&
            ForegroundPolicy.isForegroundServiceAllowed(context)
        ) {
            // Reached only when both ForegroundPolicy checks pass. The fallbacks are tried in this
            // order: direct start, then battery settings, then the dialog.
            val intent = Intent(context, TrackRecordingService::class.java)
            ViewUtils.runDelayed(
                250L,
                ServiceStartRunnable(
                    context, intent, true, false,
                    Pair2("TrackRecordingService", "start")
                )
            )
            return
        }
        // ask to disable battery optimization, if it is still enabled
        if (isAppBatteryOptimized()) {
            // Opening the battery settings ends this attempt, and the service is not started. The
            // user has to trigger start again after changing the setting.
            AppHelper.openBatterySettings(context)
            return
        }

        // not sure if start is allowed, show dialog
        FragmentHelper.showDialog(context, null, 10008L, 10)
    }

    @JvmStatic
    fun stop(context: Context, mode: AutoStartMode, actionId: ActionId) {
        // Example: an ENABLED stop of a two-point track that was not paused sends a pause with
        // "stopped" text. It then either finishes into the last layer or shows the layer picker.
        logD(Exception()) { "actionStop($context, $mode, $actionId)" }
        MapUtils.logAnalyticsEvent("lco_track_record", Bundle().apply {
            putString("item_name", "stop")
            putString("item_variant", actionId.name)
        })

        // in case track does not exist or have less than two points, simply finish it
        val track = TrackRecordingService.currentTrack
        // Example: a track whose H has 1 element meets size <= 1 and is finished with save=false.
        // With 2 elements, the method goes on to the summary event.
        if (track == null || track.H.size <= 1) {
            finish(context, "", true, false)
            return
        }
        MapUtils.logAnalyticsEvent("lco_track_record_summary", Bundle().apply {
            // track_duration_s is M.f divided by 1000 and then truncated by toInt, e.g. 125999
            // becomes 125. The length is likewise truncated to whole units.
            putInt("track_length_m", track.M.d.toInt())
            putInt("track_duration_s", (track.M.f / 1000).toInt())
            putInt("point_count", track.H.size)
        })

        // Only PROFILE, ENABLED and DISABLED reach the pause and save steps. Any other mode is
        // reported through ErrorReporter, and the method returns before anything is paused.
        when (mode) {
            // check preferred folder, if auto save is enabled
            AutoStartMode.PROFILE -> {
                val rProfile = TrackUiHelpers.loadRecordingProfile()
                // For PROFILE, the preferred folder is checked only when y8_2.prim.M0, given false
                // and the profile's autoSaveKey, returns true.
                if (y8_2.prim.M0(false, rProfile.autoSaveKey)) {
                    rProfile.checkPreferredFolder()
                }
            }
            // check preferred and last used folder
            AutoStartMode.ENABLED -> {
                val rProfile = TrackUiHelpers.loadRecordingProfile()
                // For ENABLED, the preferred folder is checked regardless of the auto save
                // setting.
                rProfile.checkPreferredFolder()

                AppContext.app as LocusWorkerBase
                AppContext.app as LocusWorkerBase
                y8_2.prim.M0(0L, "KEY_L_TRACK_REC_LAST_FOLDER")
                AppContext.app as LocusWorkerBase
                logD(null) { "actionStop($context, $mode, $actionId), call finish, validFolder: null" }
            }
            AutoStartMode.DISABLED -> {
                // nothing to prepare
            }

            else -> {
                ErrorReporter.report()
                return
            }
        }

        // pause before stopping
        if (!TrackUiHelpers.isTrackPaused) {
            // The pause is sent only when the track is not already paused. It is scheduled before
            // any finish command that the rest of this method sends.
            pause(
                context, false,
                ResourceStrings.getString(R.string.stopped), actionId
            )
        }

        val repository = (AppContext.app as LocusWorkerBase).repositoryHelpers.repository
        // The repository is made loaded before the last layer and project are matched against the
        // active project.
        repository.ensureLoaded()
        val prefsSecondary = y8_2.sec
        // The defaults, an empty layer id and project id -1, both mean that no last target is
        // known.
        val lastLayerId: String = prefsSecondary.M0(
            "", "KEY_S_TRACK_REC_LAST_LAYER_ID")
        val lastProjectId: Long = prefsSecondary.M0(
            -1L, "KEY_L_TRACK_REC_LAST_PROJ_ID")

        // check if we know last used project/layer
        val lastActiveProject: PrefLong = ProjectsManager.lastActiveProject
        val activeProject = SelectionGeometry.getProjectsManager().activeProject
        // The dialog is skipped only when both stored values exist and the active project is the
        // stored one. Example: lastProjectId 7, active project 7 and a layer id finish with that
        // id as extra, save=true and isPublicFolder=false.
        if (lastLayerId.isNotEmpty() && lastProjectId != -1L
            && activeProject != null && activeProject.projectId == lastProjectId) {
            finish(context, lastLayerId, false, true)
            return
        }
        // get data and prepare them
        val folderSelection = FolderSelection(context, 1)
        val currProject = SelectionGeometry.getProjectsManager().activeProject
        // Without an open project there are no layers to offer. A warning toast is shown and no
        // finish command is sent, but the pause sent above still applies.
        if (currProject == null) {
            val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null)
            toast.text = ResourceStrings.getString(R.string.no_project_open)
            toast.show(0L)
            return
        }

        // prepare data for display
        val listData = ArrayList<ListItemParams>()
        // The index i becomes the ListItemParams id and the layer becomes its tag, so a picked row
        // can be mapped back to its project layer.
        for (i in currProject.layers.indices) {

            // work only with layers
            val projectLayer = currProject.layers[i]
            // Only LayerDb layers with line or polygon geometry are offered; all other layers are
            // left out of the list.
            if (projectLayer is LayerDb) {
                val layer: LayerDb = projectLayer
                // The !! assumes that every LayerDb has a scheme; a layer with a null scheme
                // throws here and no dialog is shown.
                val geometryType = layer.scheme!!.geometryType

                // ensure line based items
                if ((geometryType === GeometryType.LINESTRING) ||
                    (geometryType === GeometryType.MULTILINESTRING) ||
                    (geometryType === GeometryType.POLYGON) ||
                    (geometryType === GeometryType.MULTIPOLYGON)
                ) {
                    // prepare for recycler view
                    val item = ListItemParams(i)
                    layer.fillListData(currProject, item)
                    item.tag = projectLayer

                    // add final item
                    listData.add(item)
                }
            }
        }

        // ensure we have data for recycler view
        if (listData.isEmpty()) {
            val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null)
            toast.text = ResourceStrings.getString(R.string.no_line_layers_in_project)
            toast.show(0L)
            return
        }
        // A one-slot array lets the dispatch lambda, which is created before the dialog exists,
        // reach the dialog once it is stored.
        val pDialog = arrayOfNulls<SidePanelDialog>(1)

        // prepare recycler view
        val listAdapter: RecyclerView = RecyclerViewBuilder(
            context,
            DispatchLambda(first = listData, second = folderSelection, third = pDialog, branch = 29)
        ).createRecyclerView()

        // prepare dialog
        val db = DialogBuilder(context, true)
        db.setTitle(R.string.save_to, R.drawable.ic_edit)
        db.customView = listAdapter
        db.wrapContent = true
        db.setCancel()
        val dialog = db.build(db.defaultSize)
        // The dialog is stored in the shared slot before show(), so the list's handler can already
        // reference it when a row is picked.
        pDialog[0] = dialog
        dialog.show()
    }
}
