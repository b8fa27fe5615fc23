/*
 * Bundles many unrelated small callbacks into one Function1 class. Each instance holds a target
 * object and an integer kind, and invoke casts the target and the argument to the types that kind
 * expects before doing its work. The kinds cover several areas: scroll-delta handling for two
 * lazy-layout states, text building for sensor labels, store and map UI reactions, copying a
 * cursor row, composition-runtime bookkeeping, sensor analytics, and importing enumerations from a
 * file. Callers must pair each kind with a target and argument of the matching types, because a
 * mismatch throws ClassCastException at the cast. Any kind outside 0 to 28 falls through to the
 * enumeration-import branch.
 */
package app.functions2

import app.support2.MapUtils
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.WindowManager
import androidx.documentfile.provider.DocumentFile
import com.dradenia.android.library.androidCore.ui.views.ScrollViewEx
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.api.v2.server.data.StoreDataItem
import com.dradenia.locus.features.store.gui.StoreMapPreview
import com.dradenia.locus.gis.data.Enumeration
import com.dradenia.locus.gis.features.cooPicker.CrsChooserView
import com.dradenia.locus.maps.MapViewFragment
import com.google.android.gms.common.api.internal.c0_2
import app.common.ResourceStrings as ResourceSettings
import app.util4.AppUtils
import datastore.DataCorruptionError
import app.intent.AppUtils as DocumentUtils
import app.backup.ActionRunnable
import app.attr.editor.AddEditEnumerationsFragment
import app.attr.editor.EnumerationCollector
import org.greenrobot.eventbus.EventBus as EventHub
import app.file.ExportFormat as SourceType
import app.model.FileEntry
import io.filepath.FileMetadata
import filters.Predicate
import forms.FormKey
import foundation.Logger
import app.geo5.GeoBoundsBuilder
import app.geo5.ProjectionType
import views.ViewUtils
import helpers.FragmentHelper
import holders.ItemHolder
import app.layout2.CachedLayout
import app.layout2.LayoutBlock
import app.layout2.ScreenCallback
import app.compose.lazy.Colors
import lazylist.LazyItemState
import lazylist.MeasuredLayout
import app.ui8.LoadingSwitcher
import app.map.layer.MapItemGroup
import mapitem.MapItemUtils
import modifiers.ActionHolder
import modifiers.ComposeNode
import modifiers.DelegateNode
import modifiers.EffectOwner
import nodes.TraversalNode
import nodes.TraversalResult
import app.holder.DefaultProfileHolder
import app.browser.RemoteContentFragment
import runtime.ChunkBuffer
import runtime.CompositionRunner
import runtime.MutableStateValue
import runtime.RunnerState
import runtime.RuntimeChecks
import runtime.SnapshotManager
import runtime.StateValue
import screens.ScreenFragment
import app.sensors.setup.AdapterDevice
import app.sensors.setup.SensorItem
import app.gps.ConnectionState
import app.gps.OnSensorDataReceived
import app.sensors3.SensorController
import app.sensors3.SensorType2
import sessions.SessionData
import sessions.SessionDataStore
import sources.FileSource
import app.store3.StoreItemDetailFragment
import app.store.StoreItemUtils
import app.store.ui2.StoreDetailView
import app.store.ui2.StoreMapFragment
import streams.StreamReader
import app.ui7.AnnotatedTextBuilder
import uistate.BackupOperationStateEmpty
import app.state.DialogState
import uistate.LoadingState
import app.ui4.ResultCallback
import app.state.RunningState
import watchsets.WatchSet
import geo.projection.GeometryUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.util.Objects
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Function-shaped callback that dispatches on [kind] to one of several
 * handlers, each working on [target] and the passed argument.
 */
class SwitchFunction(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    /**
     * Returns whatever the selected branch yields. Most kinds return Unit, the scroll kinds return
     * a Float, kinds 14 and 19 return a Boolean, kinds 16 to 18 return an ActionRunnable, kind 20
     * returns a traversal result, and kind 3 returns new session data.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // The target may be null, and then nothing is rotated and the branch only returns
                // Unit.
                val line = target as LineNode?
                val scope = p1 as ViewUtils
                if (line != null) {
                    // rotate by the bearing of the first segment, in degrees
                    val coordinates = line.points.coordinates
                    // Only the first two coordinates are read, so the line needs at least two
                    // points or the index access throws.
                    val end = coordinates[1]
                    val start = coordinates[0]
                    // atan2(dy, dx) gives the segment angle in radians, which is multiplied by
                    // 180/π to get degrees and then negated. For example, start (0,0) and end
                    // (1,1) give 0.785 rad, which is 45 degrees, so the rotation is -45.
                    scope.setRotation(-(Math.atan2(end.y - start.y, end.x - start.x) * 57.29577951308232).toFloat())
                }
                Unit
            }
            1 -> {
                val state = target as LazyItemState
                // Scrolls to the index passed as the argument, using the state's current layout
                // info, and returns the result of scrollToItem.
                state.scrollToItem(p1 as Int, state.layoutInfo)
            }
            2 -> {
                val state = target as Colors
                // The incoming delta is negated so the branch works in the layout's direction. The
                // value returned at the end is negated again, so callers get the consumed amount
                // in their own sign.
                var deltaPx = -(p1 as Float)
                // Nothing is consumed when a negative delta arrives while not dragging, or a
                // positive delta arrives while the state cannot scroll back. Returning 0 leaves
                // the whole delta to the caller.
                val consumed = if ((deltaPx < 0.0f && !state.isDragging) || (deltaPx > 0.0f && !state.canScrollBack())) {
                    0.0f
                } else {
                    // Pending scroll is expected to be within half a pixel on entry. A larger
                    // leftover is only logged, and the new delta is still added to it.
                    if (!(abs(state.pendingScroll) <= 0.5f)) {
                        Logger.warn("entered drag with non-zero pending scroll")
                    }
                    state.dragging = true
                    // Deltas smaller than half a pixel accumulate here across calls until together
                    // they pass the 0.5 threshold below.
                    state.pendingScroll += deltaPx
                    if (abs(state.pendingScroll) > 0.5f) {
                        val scrollFloat = state.pendingScroll
                        // The shift is rounded to whole pixels, so a pending 2.6 shifts the anchor
                        // layout by 3.
                        val scrollInt = Math.round(scrollFloat)
                        // The anchor's measured layout is shifted by the rounded amount. A null
                        // result skips straight to the else path below.
                        val newItem =
                            ((state.anchorState as MutableStateValue).value as MeasuredLayout)
                                .shiftedBy(scrollInt, !state.reverseLayout)
                        // the pending layout has to accept the same shift, else the result is dropped
                        val resolvedItem = newItem?.let { item ->
                            val pending = state.pendingItem ?: return@let item
                            // If a pending layout exists, it must accept the same shift and is
                            // then replaced by the shifted copy. If it refuses, the whole result
                            // becomes null.
                            val updated = pending.shiftedBy(scrollInt, true)
                            if (updated != null) {
                                state.pendingItem = updated
                                item
                            } else {
                                null
                            }
                        }
                        // On success, the shifted layout is applied, scrollTrigger is set so
                        // observers react, and prefetch is told the scrolled amount, computed as
                        // scrollFloat minus whatever pendingScroll holds after applying.
                        if (resolvedItem != null) {
                            state.applyLayout(resolvedItem, state.reverseLayout, true)
                            state.scrollTrigger.setValue(Unit)
                            state.notifyPrefetch(scrollFloat - state.pendingScroll, resolvedItem)
                        } else {
                            // When either shift fails, pending work on the layout node is
                            // cancelled if a node exists, and prefetch gets the current layout
                            // instead.
                            state.layoutNode?.cancelPending()
                            state.notifyPrefetch(scrollFloat - state.pendingScroll, state.currentLayout())
                        }
                    }
                    // If more than half a pixel is still pending, that amount is taken off the
                    // consumed delta and cleared. For example, a delta of 10 with 3 still pending
                    // reports 7 consumed.
                    if (!(abs(state.pendingScroll) <= 0.5f)) {
                        deltaPx -= state.pendingScroll
                        state.pendingScroll = 0.0f
                    }
                    // This is the value of the else expression: the part of the delta treated as
                    // consumed, before the final sign flip.
                    deltaPx
                }
                -consumed
            }
            3 -> {
                val store = target as SessionDataStore
                val error = p1 as DataCorruptionError
                // Logs the corruption, then recovers by returning fresh session data built from
                // the factory's default, with the other two fields null.
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", error)
                SessionData(store.sessionFactory.createDefault(null), null, null)
            }
            4 -> {
                val view = target as ScrollViewEx
                p1 as Unit
                // Bounds are checked before the position is read, so the listener sees the
                // position as it stands after that check.
                view.checkScrollBounds()
                val scrollX = view.scrollX
                val scrollY = view.scrollY
                val scrollX1 = view.scrollX
                val scrollY1 = view.scrollY
                // The listener receives the same scrollX and scrollY pair in both of its position
                // argument pairs.
                view.scrollChangeListener.onScrollChange(view, scrollX, scrollY, scrollX1, scrollY1)
                Unit
            }
            5 -> {
                val dataType = target as SensorType2
                val sb = p1 as AnnotatedTextBuilder
                // Builds a label from three parts: the title as a styled span, a space, then the
                // subtitle.
                AnnotatedTextBuilder.appendStyledSpan(sb, dataType.info.title)
                AnnotatedTextBuilder.appendLine(sb, " ")
                AnnotatedTextBuilder.appendJoined(sb, dataType.info.subtitle)
                Unit
            }
            6 -> {
                val item = target as SensorItem
                val sb = p1 as AnnotatedTextBuilder
                // The sensor item is cast to AdapterDevice, so this kind needs an adapter-backed
                // device as its target.
                val device = item as AdapterDevice
                AnnotatedTextBuilder.appendStyledSpan(sb, device.deviceType.info.name)
                AnnotatedTextBuilder.appendLine(sb, " ")
                AnnotatedTextBuilder.appendJoined(sb, device.deviceType.info.id)
                // A newline follows the device id, and then the adapter entries are appended with
                // an empty separator between them.
                AnnotatedTextBuilder.appendLine(sb, "\n")
                sb.appendWithSeparator(device.adapter.entries, "")
                Unit
            }
            7 -> {
                val fragment = target as StoreItemDetailFragment
                // Dispatches on the form key's ordinal. Ordinal 0 finishes the store activity, 1
                // shows a message, 2 does nothing, and any other ordinal throws.
                when ((p1 as FormKey).ordinal) {
                    0 -> fragment.storeActivity.finish()
                    1 -> FragmentHelper.showMessage(fragment.storeActivity)
                    2 -> Unit
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            8 -> {
                val fragment = target as StoreMapPreview
                val clear = p1 as Boolean
                // True builds and shows map previews of the store items. False closes the preview
                // fragment.
                if (clear) {
                    val group = MapItemGroup()
                    // Collects the extent of the created items in a spherical projection. The
                    // builder is passed to each createTrackItem call.
                    val bounds = GeoBoundsBuilder(ProjectionType.SPHERICAL)
                    val previewItems = StoreMapPreview.previewItems
                    previewItems.forEach { storeItem: StoreDataItem ->
                        val geomText = storeItem.geom
                        // Each item's geometry is Base64 text that is read as WKB. A missing or
                        // empty string skips decoding, and so does an empty decoded array.
                        val geomBytes = if (geomText != null && geomText.length != 0) {
                            Base64.decode(storeItem.geom, Base64.DEFAULT)
                        } else {
                            null
                        }
                        val geometry = if (geomBytes != null && geomBytes.isNotEmpty()) {
                            GeometryUtils.readGeometryWKB2(geomBytes)
                        } else {
                            null
                        }
                        // Items whose geometry reads as null, or for which no map item is created,
                        // are left out of the group without error.
                        if (geometry != null) {
                            val mapItem = StoreItemUtils.createTrackItem(storeItem, geometry, bounds)
                            if (mapItem != null) {
                                group.addItem(storeItem.name, mapItem)
                            }
                        }
                    }
                    // The group is shown as a one-time item under a fixed key, so every call uses
                    // the same identifier for the preview set.
                    MapItemUtils.showOneTimeItem("MIOT_STORE_AREA_PREVIEWS", group)
                    // The navigator call with the bounds rectangle runs only when the builder's
                    // dirty flag is set.
                    if (bounds.dirty) {
                        val mapFragment: MapViewFragment = fragment.mapFragment
                        c0_2.r(mapFragment.mapContent.mapNavigator, bounds.toRect())
                    }
                } else {
                    fragment.finish()
                }
                Unit
            }
            // Returns the holder's item for the given index, which may be null.
            9 -> (target as ItemHolder).getItem(p1 as Int?)
            10 -> {
                val state = target as CachedLayout
                // This uses the same scroll-consumption logic as kind 2, but on a CachedLayout,
                // and this variant sets no dragging flag.
                var deltaPx = -(p1 as Float)
                val consumed = if ((deltaPx < 0.0f && !state.isDragging) || (deltaPx > 0.0f && !state.canScrollBack())) {
                    0.0f
                } else {
                    if (!(abs(state.pendingScroll) <= 0.5f)) {
                        Logger.warn("entered drag with non-zero pending scroll")
                    }
                    state.pendingScroll += deltaPx
                    if (abs(state.pendingScroll) > 0.5f) {
                        val scrollFloat = state.pendingScroll
                        // roundToInt rounds ties upward like Math.round, so -2.5 gives -2, but
                        // unlike Math.round it throws on NaN.
                        val scrollInt = scrollFloat.roundToInt()
                        val newItem =
                            ((state.anchorState as MutableStateValue).value as LayoutBlock)
                                .shiftedBy(scrollInt, !state.reverseLayout)
                        // the pending layout has to accept the same shift, else the result is dropped
                        val resolvedItem = newItem?.let { item ->
                            val pending = state.pendingItem
                            // Without a pending layout, the shifted anchor item is used as it is.
                            if (pending == null) {
                                item
                            } else {
                                val updated = pending.shiftedBy(scrollInt, true)
                                if (updated != null) {
                                    state.pendingItem = updated
                                    item
                                } else {
                                    null
                                }
                            }
                        }
                        if (resolvedItem != null) {
                            state.applyLayout(resolvedItem, state.reverseLayout, true)
                            state.scrollTrigger.setValue(Unit)
                            state.notifyPrefetch(scrollFloat - state.pendingScroll, resolvedItem)
                        } else {
                            state.layoutNode?.cancelPending()
                            state.notifyPrefetch(scrollFloat - state.pendingScroll, state.currentLayout())
                        }
                    }
                    // Any leftover above half a pixel is reported back as unconsumed and cleared,
                    // as in kind 2.
                    if (!(abs(state.pendingScroll) <= 0.5f)) {
                        deltaPx -= state.pendingScroll
                        state.pendingScroll = 0.0f
                    }
                    deltaPx
                }
                -consumed
            }
            11 -> {
                (target as FileMetadata).source = p1 as FileSource
                Unit
            }
            12 -> {
                val cursor = target as Cursor
                val row = p1 as ContentValues
                // Copies one cursor row into the values, passing 0 as the fallback for _id.
                row.put("_id", AppUtils.getColumnLong(cursor, "_id", 0L))
                row.put("name", AppUtils.getColumnString(cursor, "name"))
                // mode is set to 0 for every copied row and is not read from the cursor.
                row.put("mode", 0)
                row.put("icon", AppUtils.getColumnString(cursor, "icon"))
                row.put("extra_style", AppUtils.getColumnBlob(cursor, "extra_style"))
                // The cursor's group_id column is stored under the parent_id key.
                row.put("parent_id", AppUtils.getColumnLong(cursor, "group_id", 0L))
                // labels_mode is read directly. -1 is stored when the column is absent (index
                // below 0) or null in this row, so cursors without the column still copy.
                val columnIndex = cursor.getColumnIndex("labels_mode")
                row.put(
                    "labels_mode",
                    if (columnIndex >= 0 && !cursor.isNull(columnIndex)) cursor.getInt(columnIndex) else -1
                )
                Unit
            }
            13 -> {
                val fragment = target as StoreMapFragment
                val state = p1 as ResultCallback
                fragment.applyModelState(state)
                Unit
            }
            14 -> {
                val view = target as StoreDetailView
                p1 as Int
                // Opens the shown item through the owner's view model, then dismisses the view.
                // The branch returns true, and the Int argument is only cast.
                val viewModel = view.owner.getViewModel()
                viewModel.openItem(view.item)
                view.dismiss()
                true
            }
            15 -> {
                val view = target as CrsChooserView
                // Takes the chosen value from the result intent's "result" extra, using -1 if it
                // is missing. It then passes the view's crs after setCrs to the listener, if one
                // is set.
                view.setCrs((p1 as Intent).getIntExtra("result", -1))
                view.onCrsSelectedListener?.invoke(view.crs)
                Unit
            }
            16 -> {
                val fragment = target as ScreenFragment
                p1 as StateValue
                // Keeps the screen on through the activity window. The state argument is only
                // cast, and the return value is a new ActionRunnable over the fragment.
                fragment.requireActivity().window
                    .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                ActionRunnable(fragment, 8)
            }
            // Like kind 16 without the window change: the state argument is only cast and a new
            // ActionRunnable over the owner is returned.
            17 -> {
                val owner = target as EffectOwner
                p1 as StateValue?
                ActionRunnable(owner, 9)
            }
            // The nullable state argument is only cast, and a new ActionRunnable over the holder
            // is returned.
            18 -> {
                val holder = target as ActionHolder
                p1 as StateValue?
                ActionRunnable(holder, 11)
            }
            // A null predicate accepts every argument, so a missing filter returns true.
            19 -> (target as Predicate?)?.test(p1) ?: true
            // Gathers the delegate of each visited compose node into the list held by the ref,
            // creating the list on the first node. Skipping the subtree means that node's children
            // are not visited while traversal goes on elsewhere.
            20 -> {
                @Suppress("UNCHECKED_CAST")
                val nodesList = target as Ref.ObjectRef<MutableList<DelegateNode>?>
                val nodeState = p1 as TraversalNode
                val node = (nodeState as ComposeNode).delegate
                nodesList.element = nodesList.element?.apply {
                    add(node)
                } ?: mutableListOf(node)
                TraversalResult.SkipSubtreeAndContinueTraversal
            }
            21 -> {
                (target as ChunkBuffer).recordRead(p1)
                Unit
            }
            22 -> {
                val recomposer = target as CompositionRunner
                val cause = p1 as Throwable?
                val fatalCause = CancellationException("Recomposer effect job completed").apply {
                    initCause(cause)
                }
                // All changes happen under stateLock, so the runner job, state, continuation and
                // close cause change together for other holders of the lock.
                synchronized(recomposer.stateLock) {
                    val effectJob = recomposer.runnerJob
                    // With a live runner job, the state is marked ShuttingDown, the job is
                    // cancelled with the wrapped cause, the work continuation is dropped, and a
                    // completion callback built from the runner and the original cause is
                    // registered. Without a job, the runner goes straight to ShutDown and keeps
                    // the cause as closeCause.
                    if (effectJob != null) {
                        recomposer.state.updateState(null, RunnerState.ShuttingDown)
                        effectJob.cancel(fatalCause)
                        recomposer.workContinuation = null
                        effectJob.invokeOnCompletion(ScreenCallback(9, recomposer, cause))
                    } else {
                        recomposer.closeCause = fatalCause
                        recomposer.state.updateState(null, RunnerState.ShutDown)
                    }
                }
                Unit
            }
            23 -> {
                val manager = target as SnapshotManager
                val subscription = manager.activeSubscription
                if (manager.activeSubscription != subscription) {
                    RuntimeChecks.fail("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions")
                }
                // Records an object read during a snapshot. The first object sits in a single
                // slot, and only a second read allocates a WatchSet, so a single read needs no
                // set.
                val workingList = manager.workingWatchSet
                val workingSoleWatchedObject = manager.workingSoleWatchedObject
                if (workingList == null) {
                    // Example: reads A then B. A goes into the slot, then B moves both into a new
                    // set and clears the slot. A third read C goes straight into the set.
                    if (workingSoleWatchedObject == null) {
                        manager.workingSoleWatchedObject = p1
                    } else {
                        // a second object was read: switch from the single slot to a set
                        val list = WatchSet()
                        list.add(workingSoleWatchedObject)
                        list.add(p1)
                        manager.workingWatchSet = list
                        manager.workingSoleWatchedObject = null
                    }
                } else {
                    // The slot and the set must not both be filled. Seeing both is reported as a
                    // failure before the add.
                    if (workingSoleWatchedObject != null) {
                        RuntimeChecks.fail("workingSoleWatchedObject must be null when workingWatchSet is non-null")
                    }
                    workingList.add(p1)
                }
                Unit
            }
            24 -> {
                val reader = target as StreamReader
                p1 as IOException?
                reader.ioErrorOccurred = true
                Unit
            }
            25 -> {
                val controller = target as SensorController
                p1 as Unit
                // The usage event is sent at most once per controller. It is sent only while the
                // connection is tracking data with active readings, and usageReported is set
                // before logging.
                if (!controller.usageReported) {
                    val snapshot = controller.getState()
                    if (snapshot.state.value == ConnectionState.TRACKING_DATA &&
                        snapshot.hasActiveReadings()
                    ) {
                        controller.usageReported = true
                        val info: SensorInfo = controller.sensorInfo
                        val bundle = Bundle()
                        bundle.putString("item_name", info.type.name)
                        bundle.putString("item_category", info.type.connectionType.name)
                        bundle.putString("item_brand", info.originalName)
                        val itemInfo = info.originalName
                        // brand name without a trailing serial number
                        val shortItemId = if (itemInfo.isBlank()) {
                            null
                        } else {
                            Pattern.compile("[\\s\\-:_]*\\d{4,}$")
                                .matcher(itemInfo.trim()).replaceAll("")
                                .trim()
                                .takeIf { !it.isBlank() }
                        }
                        shortItemId?.let { bundle.putString("item_variant", it) }
                        MapUtils.logAnalyticsEvent("sv2_sensor_used", bundle)
                    }
                }
                // On every call, reported or not, the current state is posted to the event bus,
                // but only when some subscriber listens for OnSensorDataReceived, so no event
                // object is built otherwise.
                val event = EventHub.getDefault()
                if (event.hasSubscriberForEvent(OnSensorDataReceived::class.java)) {
                    event.post(OnSensorDataReceived(controller.getState()))
                }
                Unit
            }
            26 -> {
                val fragment = target as RemoteContentFragment
                val remoteState = p1 as ResultCallback
                // Maps each remote state to a UI action. Empty does nothing, running forwards its
                // intent to the main activity, dialog shows its content, and loading calls
                // showLoading with false. Any other state type throws.
                when (remoteState) {
                    is BackupOperationStateEmpty -> Unit
                    is RunningState -> {
                        fragment.mainActivity.handleIntent(remoteState.intent as Intent?)
                    }
                    is DialogState -> {
                        fragment.remoteBinding.showContent(remoteState.content)
                    }
                    is LoadingState -> {
                        fragment.remoteBinding.showLoading(false)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            27 -> {
                val holder = target as DefaultProfileHolder
                (p1 as LoadingSwitcher).showContent(holder.defaultProfile)
                Unit
            }
            28 -> {
                val setupState = target as ResultCallback
                (p1 as LoadingSwitcher).showInfo((setupState as DialogState).info)
                Unit
            }
            else -> {
                val fragment = target as AddEditEnumerationsFragment
                // Imports enumerations from the chosen file. A null entry does nothing and the
                // branch returns Unit.
                val fileEntry = p1 as FileEntry?
                fileEntry?.let {
                    val path = it.id
                    val fileAttributes = if (path.startsWith("file://")) {
                        DocumentFile.fromFile(File(Objects.requireNonNull(URI(path).path)))
                    } else {
                        DocumentUtils.createDocumentFile(Uri.parse(path))
                            ?: DocumentFile.fromFile(File(path))
                    }
                    // The read path is chosen by the resulting URI's scheme, not by the id's
                    // prefix, so a fallback File is also read through FileInputStream.
                    val format = if (fileAttributes.uri.scheme == "file") {
                        SourceType.FILE
                    } else {
                        SourceType.DOCUMENT
                    }
                    val backupActivity: Context = fragment.requireContext()
                    val inputStream: InputStream? = when (format) {
                        SourceType.FILE -> FileInputStream(File(Objects.requireNonNull(fileAttributes.uri.path)))
                        SourceType.DOCUMENT -> backupActivity.contentResolver.openInputStream(fileAttributes.uri) as FileInputStream?
                    }
                    if (inputStream != null) {
                        val viewModel = fragment.createViewModel()
                        val list_e = ArrayList<Enumeration>()
                        // Alias support comes from a boolean resource, with true passed as the
                        // fallback, and is handed to the line collector.
                        val pref = ResourceSettings.getBoolean(R.bool.param_support_alias, true)
                        // Every UTF-8 line goes to EnumerationCollector, which was given list_e to
                        // fill.
                        inputStream.bufferedReader(Charsets.UTF_8).forEachLine(EnumerationCollector(list_e, pref) as (String) -> Unit)
                        inputStream.close()
                        // Each enumeration is paired with a fresh random UUID string, so keys
                        // differ even between imports of the same file.
                        viewModel.enumerations.updateState(
                            null,
                            list_e.map { enumeration ->
                                Pair(UUID.randomUUID().toString(), enumeration)
                            }
                        )
                    }
                }
                Unit
            }
        }
    }
}
