/*
 * Runs one of four actions chosen by actionType, casting target and argument to the types that
 * action needs: importing track and point data from an intent, deleting a store item's files and
 * records, starting offline map scanning, or removing a project layer. run must be called before
 * execute, because execute starts the BackgroundTask that run creates. bind holds each action's
 * main work and receives that runner. onPostExecute then does the follow-up step for the same
 * actionType. Any value other than 0, 1 or 2 is handled as a layer removal with a LayerMenu
 * target.
 */
package app.intent

import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.account3.TaskRunnable
import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.db.tracks.ItemsDatabase
import app.dispatch6.OfflineMapManager
import app.dispatch6.SourceScanListener
import org.greenrobot.eventbus.EventBus
import app.handler.AppTaskHandler
import app.holder.FullyDrawnReporter
import app.intent2.IntentHelper
import app.io.StreamCloser
import app.layers3.LayerMenu
import app.locus.tiles.OnlineManager
import app.misc.MapItemRegistry
import app.store.StoreItemUtils
import app.store3.StoreItemDetailFragment
import app.task4.BackgroundTask
import app.task4.TaskProgressDialog
import app.toast.ToastUtils
import app.ui10.BaseActivity
import app.util3.AppHelpers
import app.util5.AppUtils as BaseAppUtils
import com.dradenia.android.library.logger.Logger
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.kmp.logger.Logger as KmpLogger
import com.dradenia.locus.api.v2.server.data.StoreItemVersion
import com.dradenia.locus.gis.project.layers.AProjectLayer

/**
 * A target or argument of the wrong type for the chosen action fails with a ClassCastException
 * when the action runs.
 */
class ActionTask(
    val actionType: Int,
    val target: Any?,
    val argument: Any?
) : BaseAppUtils(24) {

    /**
     * Runner made by [run] and started by [execute].
     */
    private var backgroundTask: BackgroundTask? = null

    /**
     * Prepares the background run of this task; [view] shows its progress, or null for none.
     */
    fun run(view: TaskProgressDialog?) {
        backgroundTask = BackgroundTask(this, view)
    }

    /**
     * Starts the run prepared by [run].
     */
    fun execute() {
        backgroundTask!!.execute()
    }

    /**
     * Each branch matches the bind branch with the same actionType and finishes the work that
     * branch did.
     */
    override fun onPostExecute() {
        when (actionType) {
            0 -> ServiceHelpers.getMainTaskQueue().refreshOverlays()
            1 -> StoreItemDetailFragment.findAndShowActiveTask(target as StoreItemDetailFragment)
            // The FullyDrawnReporter event is posted whether or not a Runnable was given.
            2 -> { var runner = argument as Runnable?; if (runner != null) runner.run(); EventBus.getDefault().post(FullyDrawnReporter()) }
            else -> (target as LayerMenu).setContent(true)
        }
    }

    override fun bind(bgTask: BackgroundTask) {
        when (actionType) {
            0 -> {
                val ctx = target as BaseActivity
                val intent = argument as Intent
                try {
                    // If either handler throws, the extra removals below are skipped and the error
                    // is only logged, so the extras stay on the intent.
                    AppUtils.handleTrackIntent(ctx, intent, false)
                    AppUtils.handlePackPointsIntent(ctx, intent, false)
                    // The consumed track and point extras are cleared, so later reads of this
                    // intent find none of them.
                    intent.removeExtra("INTENT_EXTRA_POINTS_DATA")
                    intent.removeExtra("INTENT_EXTRA_POINTS_DATA_ARRAY")
                    intent.removeExtra("INTENT_EXTRA_POINTS_FILE_PATH")
                    intent.removeExtra("INTENT_EXTRA_POINTS_FILE_URI")
                    intent.removeExtra("INTENT_EXTRA_TRACKS_SINGLE")
                    intent.removeExtra("INTENT_EXTRA_TRACKS_MULTI")
                } catch (ex: Exception) {
                    Logger.logError(ex, "handleIntentData($ctx, $intent)")
                }
            }
            1 -> {
                val fragment = target as StoreItemDetailFragment
                // doActionDeleteItemFiles
                val deletingMsg = ResourceStrings.getString(R.string.deleting_data)
                val taskView = bgTask.view
                // The title is updated only while the dialog is active and has a title view.
                // Without a view, the deletion runs with no title update.
                if (taskView != null && taskView.isDialogActive() && taskView.titleView != null) {
                    taskView.handler.post(TaskRunnable(5, taskView, deletingMsg))
                }
                val handler = AppTaskHandler.getSharedInstance()
                val storeId = fragment.item.itemId
                val ids = handler.loadVersionIds(storeId)
                // With no version IDs, or a negative stored ID, file deletion is skipped with a
                // warning. The map, track and file-change steps below still run.
                if (ids.size == 0) {
                    Logger.logWarning("doActionDeleteItemFiles($bgTask, $storeId), unable to find item ID")
                } else {
                    // Only the first version ID is used in the lookup.
                    val itemId = handler.findStoredVersionId(storeId, ids.get(0))
                    if (itemId < 0L) {
                        Logger.logWarning("doActionDeleteItemFiles($bgTask, $storeId), unable to find item ID")
                    } else {
                        // These three handler fields are cleared before the query, on failure and
                        // after success, so none keeps a value whichever way the block ends.
                        handler.secondary = null; handler.tertiary = null; handler.extra = null
                        val database: SQLiteDatabase = handler.getDatabase()
                        var cursor: Cursor? = null
                        try {
                            cursor = database.query(false, "store_item_files", arrayOf("relative_path"), "parent_id=" + itemId, null, null, null, null, null)
                            // With 0 rows the range is 0..-1, which is empty, so no files are
                            // touched and only the records are deleted.
                            for (i in 0..(cursor.getCount() - 1)) {
                                cursor.moveToPosition(i)
                                val relPath = cursor.getString(0)
                                // files shared by several items are kept
                                val c = handler.getDatabase().query(false, "store_item_files", arrayOf("id"), "relative_path = ?", arrayOf(relPath.toString()), null, null, null, null)
                                val cnt = c.getCount()
                                StreamCloser.close(c)
                                // A count of 1 is this item's own row, so the file is deleted. A
                                // count of 2 or more means another row uses the same path, so the
                                // file stays.
                                if (cnt > 1) {
                                    Logger.logWarning("doActionDeleteItemFiles(), file `" + relPath + "` used " + cnt + " times, delete skipped")
                                } else {
                                    handler.deleteFile3(bgTask, relPath)
                                }
                            }
                            // Records are deleted only after every file has been handled. A throw
                            // in the loop skips this step, and the exception is rethrown after
                            // cleanup.
                            handler.deleteItemRecords(itemId)
                        } catch (ex: Throwable) {
                            handler.secondary = null; handler.tertiary = null; handler.extra = null
                            if (cursor != null) StreamCloser.close(cursor)
                            throw ex
                        }
                        handler.secondary = null; handler.tertiary = null; handler.extra = null
                        StreamCloser.close(cursor)
                    }
                }

                val mapTypeId = MapItemRegistry.findItemTypeIdByStoreId(fragment.item.itemId)
                // If the deleted item backs the overlay map now in use, the base layer is switched
                // to the default online map.
                if (mapTypeId >= 0 && ServiceHelpers.getMainTaskQueue().getOverlayMapId() == mapTypeId) {
                    ServiceHelpers.getMainTaskQueue().setMapLayerBaseOnline(OnlineManager.getDefaultMapId(), false)
                }
                var trackId: Number? = null
                val projectId = AppHelpers.getTracksDb().getTrackIdByStoreItem(fragment.item.itemId)
                // A negative ID is treated as no linked track, so no track is deleted.
                if (projectId >= 0L) trackId = projectId
                if (trackId != null) {
                    ItemsDatabase.deleteItem2(AppHelpers.getTracksDb(), trackId.toLong(), 6)
                }
                // For this action, argument must be a StoreItemVersion.
                StoreItemUtils.handleStoreItemFileChange((argument as StoreItemVersion).storeItemFile)
            }
            2 -> {
                // When no listener is given, scanning starts with IntentHelper(0) as the listener.
                val callback = target as SourceScanListener?
                if (callback != null) {
                    val file = OfflineMapManager.mapsStoreFile
                    OfflineMapManager.initialize6(callback)
                } else {
                    val file = OfflineMapManager.mapsStoreFile
                    OfflineMapManager.initialize6(IntentHelper(0))
                }
            }
            else -> {
                var removed = false
                try {
                    // If removeLayer throws, removed stays false and the failure toast is shown.
                    removed = (target as LayerMenu).project.removeLayer(argument as AProjectLayer)
                } catch (ex: Exception) {
                    val layer = argument as AProjectLayer
                    val category = LogCategory.CORE
                    // The error is logged only when the CORE category's minimum priority value is
                    // 6 or less. LoggerDefault is used when no logger is set.
                    if (category.minPriority.value <= 6) {
                        val logger = KmpLogger.logger
                        (logger ?: LoggerDefault).logE(KmpLogger.getTag(category, null), "removeLayerPrivate(" + layer + ")", ex)
                    }
                }
                // Overlays are refreshed only after a successful removal.
                if (removed) {
                    ToastUtils.showShortResource(R.string.process_successful)
                    ServiceHelpers.getMainTaskQueue().refreshOverlays()
                } else {
                    ToastUtils.showProcessUnsuccessful()
                }
            }
        }
    }
}
