/*
 * Runs one of many unrelated UI, storage, work-progress and Compose actions behind a single
 * no-argument callable: three untyped slots and an integer kind are fixed at construction, and
 * invoke() switches on kind, casts each slot to the types that branch expects and performs the
 * action. A slot of the wrong type fails with a ClassCastException when invoked, not when built.
 * Nothing is shared between branches or kept between calls, so each invocation depends only on the
 * slots and on the singletons it reads, such as the active project or the current tolerance. Most
 * branches return Unit, while several return a built object, a Boolean or null.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.backup

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.CheckBox
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.DerivedSnapshotState
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collection.MutableVector
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.Logger
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.utils.WorkProgressUpdater
import app.tasks4.DeferredAction
import attributepanel.AttributePanel
import attributepanel.AttributePanel2
import bounds.BoundsLambda
import androidx.compose.runtime.changelist.ChangeList
import changes.SpanTracker
import app.util.Preconditions
import app.model.FileEntry
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.locus.api.v2.server.data.StoreDataItem
import com.dradenia.locus.features.backup.BackupFile
import com.dradenia.locus.features.backup.BackupManagerActivity
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance
import com.dradenia.locus.maps.sources.manager.MapSourceInfo
import com.google.android.gms.common.api.internal.ActivityResultHandler
import badge.util.CommonUtils
import database.DbHelper
import app.dialog2.DatePickerFragment
import app.drive.DriveFileProvider
import errors.ExceptionHelper
import app.location3.FileUtils
import flows.MutableResultFlow
import formats.TimeFormats
import app.helper.FragmentHelper
import androidx.compose.ui.geometry.Rect as Bounds
import gestures.DragController
import gestures.ScrollRequest
import gestures.ScrollSpec
import androidx.compose.foundation.gestures.UpdatableAnimationState
import gms.PlayServicesHelper
import app.tasks3.GnssManagerFragment
import helpers.ActivityHelper
import app.util2.AppUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.Objects
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lambdas.InsertLambda
import app.ui2.ActivityLauncher
import androidx.compose.ui.layout.LayoutCoordinates as Coordinates
import app.file.LocusFile
import getlocation.GetMyLocationFragment
import locus.api.objects.geoData.Track
import mapsources.MapSourceAction
import material.PanelState
import material.PopupState
import material.PositionInfo
import material.PositionUtils
import androidx.compose.material3.SheetState
import material.SheetStateTask
import androidx.compose.material3.SheetValue
import app.midpoint.MiddlePointFragment
import middlepoint.ToleranceResultHandler
import app.ui.compose.PopUntilOwner
import app.map.util.Notification2
import app.ntrip3.NtripServiceManager
import app.ntrip3.NtripState
import app.dispatch5.OneDriveStorage
import androidx.compose.foundation.pager.PagerIntervalContent
import paneltasks.PanelTask
import popup.DismissTask
import app.project2.ProjectsManager
import relocation.ScrollIntoViewNode
import audio.BundleResultCallback
import routes.RouteSpec
import routes.RouteState
import scanning.SlotScanner
import app.sensors4.SensorPanelSpec
import androidx.compose.runtime.Anchor
import androidx.compose.runtime.SlotReader
import androidx.compose.runtime.SlotWriter
import spans.Span
import spans.SpanResult
import app.ui.content.ObservableState
import app.store.items.CheckForUpdatesFragment
import app.locus.MultiTaskSuspendLambda
import app.tolerance.ToleranceStore
import app.gnss2.ToleranceFragment
import app.track.TrackOps
import units.PackedSizes
import androidx.compose.ui.unit.Density as ScreenDensity
import app.serial.ModelHelper
import androidx.compose.runtime.Composer

/**
 * Kinds 0 through 28 each have their own branch, so only a negative kind or one above 28 reaches
 * the else branch that deletes a track.
 */
class DispatchTask(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : () -> Any? {

    /**
     * The movable-content reference is accepted but not stored, and kind is always 20, so the
     * composer, change list and reader fill the three slots in that order.
     */
    @OptIn(InternalComposeApi::class)
    constructor(
        composer: ComposerImpl,
        changeList: ChangeList,
        reader: SlotReader,
        reference: MovableContentStateReference
    ) : this(composer, changeList, reader, 20)

    /**
     * The list is moved into the third slot, which is where kinds 0, 14 and 17 read it from.
     */
    constructor(list: List<*>, first: Any?, second: Any?, kind: Int) : this(first, second, list, kind)

    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(): Any? {
        // The result type differs per branch, so callers must know which kind they built to use
        // the value.
        return when (kind) {

0 -> run {
	val activity = first as BackupManagerActivity
	val file = second as BackupFile
	val list = third as List<*>
	val viewModel = activity.viewModel
	// Progress is started before the background job is launched, so it is already running while
	// the IO work runs.
	viewModel.progressState.start()
	viewModel.viewModelScope.launch(Dispatchers.IO, block = MultiTaskSuspendLambda(viewModel, file, list, null, 1) as suspend CoroutineScope.() -> Unit)
	Unit
}

17 -> run {
	val sources = third as List<*>
	val block = first as (() -> Any?)?
	val activity = second as FragmentActivity
	// Each source gets its own action with the flag true. An empty list dispatches nothing, but
	// the optional callback below still runs.
	for (info in sources as Iterable<MapSourceInfo>) {
		val sourceId = info.sourceId
		ActivityHelper.execute(activity, MapSourceAction(sourceId, true, 3))
	}
	block?.invoke()
	Unit
}

18 -> run {
	(first as PlayServicesHelper).resolve(second as Activity, third as ActivityResultHandler)
	Unit
}

1 -> run {
	val activity = first as FragmentActivity
	val requestKey = second as String
	// The observed value must be a Date. Its epoch milliseconds and the caller's request key are
	// the picker's only arguments.
	val time = ((third as ObservableState).dateState.value as Date).time
	val fragment = DatePickerFragment()
	val bundle = Bundle()
	bundle.putString("request_key", requestKey)
	bundle.putLong("date", time)
	fragment.arguments = bundle
	FragmentHelper.showFragment(fragment, activity)
	Unit
}

// The function's result must be a List, or the cast here throws.
21 -> (first as Function2<SensorPanelSpec, SensorInfo?, Any?>).invoke(second as SensorPanelSpec, third as SensorInfo?) as List<*>

2 -> run {
	val controller = first as DragController
	val animationState = second as UpdatableAnimationState
	val spec = third as ScrollSpec
	val requests = controller.requests
	// resumes and removes requests from the end while their bounds are fully visible
	while (true) {
		// The vector is read again on every pass because each removal below shrinks it.
		val vector = requests.items as MutableVector<*>
		var size = vector.size
		if (size == 0) {
			break
		}
		if (size == 0) {
			ExceptionHelper.throwNoSuchElement("MutableVector is empty.")
			return null
		}
		// Decrementing gives the index of the last request; for example, with 3 queued requests
		// the one at index 2 is checked first.
		size--
		val bounds = (vector.content[size] as ScrollRequest).currentBounds.invoke() as Bounds?
		if (bounds != null && !DragController.isMaxVisible(controller, bounds)) {
			break
		}
		val current = requests.items as MutableVector<*>
		(current.removeAt(current.size - 1) as ScrollRequest).continuation.resumeWith(Result.success(Unit))
	}
	// Focus tracking is switched off only once the focused child's bounds are known and fully
	// visible.
	if (controller.trackingFocusedChild) {
		val focusedBounds = controller.focusedChildBounds.invoke() as Bounds?
		if (focusedBounds != null && DragController.isMaxVisible(controller, focusedBounds)) {
			controller.trackingFocusedChild = false
		}
	}
	// The new animation value is written only after finished requests were resumed and focus
	// tracking was updated.
	animationState.value = DragController.calculateScrollDelta(controller, spec, 0L)
	Unit
}

3 -> run {
	val sheetState = first as SheetState
	val coroutineScope = second as CoroutineScope
	val targetState = third as SheetState
	// The launch happens only if the confirm callback accepts Expanded. The branch returns true
	// whether or not it was accepted.
	val confirmed = sheetState.draggableState.confirmValueChange.invoke(SheetValue.Expanded) as Boolean
	if (confirmed) {
		coroutineScope.launch(block = SheetStateTask(targetState, null, 12))
	}
	true
}

4 -> run {
	val position = first as PositionInfo
	val density = second as ScreenDensity
	val boundsState = third as MutableState<*>
	// offsets are packed as two floats in one long
	val dpOffset = PositionUtils.dpOffset(position)
	// Example: if the packed value holds 10f in its upper half and 20f in its lower half and the
	// conversions give 20f and 40f, the result packs 20f high and 40f low, which is the same
	// layout as the input.
	val x = density.dpToPx(Float.fromBits((dpOffset shr 32).toInt()))
	val y = density.dpToPx(Float.fromBits((dpOffset and 0xffffffffL).toInt()))
	val offset = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
	(boundsState.value as Bounds).withOffset(offset)
}

5 -> run {
	val updater = first as WorkProgressUpdater
	val id = second as UUID
	val progress = third as Data
	val tag = WorkProgressUpdater.TAG
	val workSpecId = id.toString()
	Logger.get()
	id.toString()
	Objects.toString(progress)
	val workDatabase = updater.mWorkDatabase
	// The spec lookup and the progress insert share one transaction.
	workDatabase.beginTransaction()
	try {
		// A missing spec means the work has already finished, so progress set after completion
		// throws.
		val workSpec = workDatabase.workSpecDao().getWorkSpec(workSpecId)
			?: throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
		// Progress is stored only while the work is RUNNING. In any other state a warning is
		// logged, and the transaction is still marked successful.
		if (workSpec.state == WorkInfo.State.RUNNING) {
			val workProgress = WorkProgress(workSpecId, progress)
			val dao = workDatabase.workProgressDao()
			DbHelper.performBlocking(dao.__db, false, true, InsertLambda(16, dao, workProgress))
		} else {
			Logger.get().warning(tag,
				"Ignoring setProgressAsync(...). WorkSpec (" + workSpecId + ") is not in a RUNNING state.")
		}
		workDatabase.setTransactionSuccessful()
	} catch (e: Throwable) {
		Logger.get().error(tag, "Error updating Worker progress", e)
		throw e
	} finally {
		workDatabase.endTransaction()
	}
	null
}

6 -> run {
	val node = first as ModelHelper
	val value = second as String
	val type = third as String
	// The second slot becomes the value attribute and the third becomes the name attribute, while
	// type is always "QString".
	node.writeElement("Option", arrayOf(
		Pair("value", value),
		Pair("type", "QString"),
		Pair("name", type)))
	Unit
}

7 -> run {
	val bbox = first as ModelHelper
	val topLeft = second as Ref.ObjectRef<*>
	val bottomRight = third as Ref.ObjectRef<*>
	// The box takes its x-minimum and y-maximum from the first point and its y-minimum and
	// x-maximum from the second, each as index 0 for x and index 1 for y.
	bbox.writeValue("xmin", (topLeft.element as DoubleArray)[0].toString())
	bbox.writeValue("ymin", (bottomRight.element as DoubleArray)[1].toString())
	bbox.writeValue("xmax", (bottomRight.element as DoubleArray)[0].toString())
	bbox.writeValue("ymax", (topLeft.element as DoubleArray)[1].toString())
	Unit
}

8 -> run {
	val attributePanel2 = first as AttributePanel2
	val cameraLauncher = second as ActivityLauncher
	val imagesFile = third as MutableState<Any?>
	val project = ProjectsManager.getInstance().getActiveProject()
	val projPath = project?.getDirectory()?.absolutePath
	// The name is featureId_attributeId_timestamp with a .jpg suffix. A null attribute puts the
	// text "null" in the name, and projPath!! throws when there is no active project or directory.
	val filePath = FileUtils.uniqueFilePath(projPath!!, attributePanel2.feature.id + "_" + attributePanel2.attribute?.id
		+ "_" + TimeFormats.FILE_NAME.format(Date()), ".jpg", 16, false)
	// The path is stored in the state before the camera is launched, so it is already set when the
	// launch call returns.
	imagesFile.value = filePath
	cameraLauncher.launch(File(filePath))
	Unit
}

9 -> run {
	val panel = first as AttributePanel
	val launcher = second as ActivityLauncher
	val tempVideoPath = third as MutableState<Any?>
	val project = ProjectsManager.getInstance().getActiveProject()
	val projPath = project?.getDirectory()?.absolutePath
	// Same naming as the photo branch, with an .mp4 suffix and the video state and launcher.
	val filePath = FileUtils.uniqueFilePath(projPath!!, panel.feature.id + "_" + panel.attribute?.id
		+ "_" + TimeFormats.FILE_NAME.format(Date()), ".mp4", 16, false)
	tempVideoPath.value = filePath
	launcher.launch(File(filePath))
	Unit
}

10 -> run {
	val provider = first as DriveFileProvider
	val fileEntry = second as FileEntry
	val targetPath = third as String
	provider.findChild(fileEntry, targetPath)
}

11 -> run {
	val provider = first as DriveFileProvider
	val fileId = second as String
	val out = third as FileOutputStream
	provider.writeTo(fileId, out)

	// The returned entry is built locally from the provider id and the requested file id, not read
	// back from storage.
	val childPathEntry = FileEntry(provider.id, null)
	childPathEntry.id = fileId
	childPathEntry

}

12 -> run {
	val provider = first as OneDriveStorage
	val sourcePath = second as String
	val out = third as FileOutputStream
	provider.writeTo(sourcePath, out)
}

13 -> run {
	val provider = first as OneDriveStorage
	val fileEntry = second as FileEntry
	val file = third as LocusFile
	provider.getUploadUri2(fileEntry, file)
}

14 -> run {
	val list = third as List<*>
	val routeState = first as RouteState
	val routeSpec = second as RouteSpec
	// The list comes from the third slot but is passed first to the constructor.
	PopUntilOwner(list, routeState, routeSpec)
}

15 -> run {
	val holder = first as PopupState
	val scope = second as CoroutineScope
	val isDragging = third as MutableState<Any?>
	// When the popup is not showing, nothing is launched and the dragging flag keeps its value.
	if (holder.isShowing()) {
		scope.launch(block = DismissTask(15, holder, null))
		isDragging.value = false
	}
	Unit
}

16 -> run {
	val contentState = first as DerivedSnapshotState<*>
	val state = second as LazyListState
	val itemScope = third as LazyItemScopeImpl
	val intervalContent = contentState.value as LazyListIntervalContent
	// The key-to-index map covers only the nearest range currently held by the list's scroll
	// position.
	val keyIndexMap = NearestRangeKeyIndexMap(state.scrollPosition.nearestRangeState.value as IntRange,
		intervalContent)
	LazyListItemProviderImpl(state, intervalContent, itemScope, keyIndexMap)
}

19 -> run {
	val fragment = first as MiddlePointFragment
	val requestKey = second as String
	val resultFlow = third as MutableResultFlow

	// Example: with a minimum of 1, the location picker opens directly under the caller's key.
	// With a minimum of 3, a tolerance picker opens first under a new random key.
	if (1 < (ToleranceStore.current.tolerance.value as Tolerance).minimumObservations) {
		val activity = fragment.requireActivity()
		val handler = ToleranceResultHandler(resultFlow, 0)
		val toleranceRequestKey = CommonUtils.randomUuid()
		// The listener is registered before the fragment is shown and is tied to the activity's
		// lifecycle, and its result goes to the given result flow.
		activity.supportFragmentManager.setFragmentResultListener(toleranceRequestKey, activity,
			BundleResultCallback(handler, activity, toleranceRequestKey, 4))
		val toleranceFragment = ToleranceFragment()
		val bundle = Bundle()
		bundle.putString("request_key", toleranceRequestKey)
		toleranceFragment.arguments = bundle
		FragmentHelper.showFragment(toleranceFragment, activity)
	} else {
		val activity = fragment.requireActivity()
		val locationFragment = GetMyLocationFragment()
		val bundle = Bundle()
		bundle.putString("request_key", requestKey)
		// With this flag false, the location picker is not asked to return from any source.
		bundle.putBoolean("return_from_any_source", false)
		locationFragment.arguments = bundle
		FragmentHelper.showFragment(locationFragment, activity)
	}
	Unit
}

20 -> run {
	// The composer's change list, reader, node-count overrides, provider updates and implicit-root
	// flag are swapped for this call. Each is restored in a finally block, innermost first, so the
	// composer ends with its previous values even when the body throws.
	val composer = first as ComposerImpl
	val changeList = second as ChangeList
	val reader = third as SlotReader
	val changeListWriter = composer.changeListWriter
	val previousChangeList = changeListWriter.changeList
	try {
		changeListWriter.changeList = changeList
		val previousReader = composer.reader
		val previousNodeCounts = composer.nodeCountOverrides
		val previousProviderUpdates = composer.providerUpdates
		composer.nodeCountOverrides = null
		composer.providerUpdates = null
		try {
			composer.reader = reader
			val previousImplicitRootStart = changeListWriter.implicitRootStart
			try {
				changeListWriter.implicitRootStart = false
				throw NullPointerException()
			} finally {
				changeListWriter.implicitRootStart = previousImplicitRootStart
			}
		} finally {
			composer.reader = previousReader
			composer.nodeCountOverrides = previousNodeCounts
			composer.providerUpdates = previousProviderUpdates
		}
	} finally {
		changeListWriter.changeList = previousChangeList
	}
}

22 -> run {
	val fragment = first as GnssManagerFragment
	val connectionParams = second as NtripCasterParams
	val managerSetting = third as State<*>
	// The branch acts as a toggle: an inactive NTRIP state connects with the given caster
	// parameters, and an active one stops the service.
	if (!(managerSetting.value as NtripState).active) {
		fragment.viewModel.connect(connectionParams)
	} else {
		NtripServiceManager.stopService()
	}
	Unit
}

23 -> run {
	val contentState = first as MutableState<*>
	val keyState = second as MutableState<*>
	val countProvider = third as () -> Any?
	PagerIntervalContent(contentState.value as Function4<*, *, *, *, *>, keyState.value as Function1<*, *>?,
		(countProvider.invoke() as Number).toInt())
}

24 -> run {
	val node = first as ScrollIntoViewNode
	// If no local bounds can be computed, the branch returns null without touching the responder.
	val bounds = ScrollIntoViewNode.localBounds(node, second as Coordinates, third as BoundsLambda)
	var result: Any? = null
	if (bounds != null) {
		val responder = node.responder
		// A viewport size of -1L means the size is not known yet, which is reported as use before
		// the parents are placed.
		if (PackedSizes.isEqual(responder.viewportSize, -1L)) {
			Preconditions.fail("Expected BringIntoViewRequester to not be used before parents are placed.")
		}
		// xor flips the sign of both packed floats, negating the offset
		result = bounds.translate(
			responder.computeDestination(bounds, responder.containerSize(), 0L) xor 0x8000000080000000UL.toLong())
	}
	result
}

25 -> run {
	val scope = first as CoroutineScope
	val panelState = second as PanelState
	val onDone = third as () -> Any?
	scope.launch(block = PanelTask(panelState, onDone, null, 6))
	Unit
}

26 -> run {
	val selectedProducts = first as State<*>
	val products = second as State<*>
	val fragment = third as CheckForUpdatesFragment
	// Example: with selected items [a, b] and products [a], b is missing, so both are toggled with
	// true. If every selected item is still offered, all are toggled with false. An empty
	// selection toggles nothing.
	if ((selectedProducts.value as Iterable<*>).any { !(products.value as List<*>).contains(it as StoreDataItem) }) {
		for (item in selectedProducts.value as Iterable<*>) {
			fragment.viewModel.toggleSelection(item as StoreDataItem, true)
		}
	} else {
		for (item in selectedProducts.value as Iterable<*>) {
			fragment.viewModel.toggleSelection(item as StoreDataItem, false)
		}
	}
	Unit
}

27 -> run {
	val anchor = first as Anchor?
	val writer = second as SlotWriter
	val tracker = third as SpanTracker
	if (anchor != null) {
		// The writer moves by the distance from its current group to the anchor; for example,
		// anchor index 12 and current group 5 gives advanceBy(7). A null anchor leaves the
		// position unchanged.
		writer.advanceBy(writer.anchorIndex(anchor) - writer.currentGroup)
	}
	val used = SlotScanner.collectSpans(writer, null, writer.currentGroup, null)
	val last = used.lastOrNull() as Span?
	val lastEnd: Int? = last?.end
	// lastEnd is null when no spans were used, and that null is passed to spansFrom.
	var available: List<*> = tracker.spansFrom(lastEnd)
	// the first available span is extended back to the end of the last used one
	if (lastEnd != null && available.isNotEmpty()) {
		val firstSpan = available.first() as Span
		val rest = available.drop(1)
		val start = firstSpan.start
		// Example: with a used span ending at 40 and a first available span starting at 50, that
		// span is replaced by Span(50, null, 40).
		available = listOf(Span(start, null, lastEnd)) + rest
	}
	// The used spans come first, followed by the available ones, together with whatever the
	// tracker reports as remaining.
	SpanResult(used + available, tracker.remaining())
}

28 -> run {
	val notification = first as Notification2
	val context = second as Context
	val onActionCompleted = third as (Any?) -> Any?
	val intent = AppUtils.createActionIntent(context, notification.primaryAction, notification.primaryActionData)
	// A null intent starts no activity, but the completion callback still receives the
	// notification.
	if (intent != null) {
		context.startActivity(intent)
	}
	onActionCompleted(notification)
	Unit
}

else -> run {
	val checkBox = first as CheckBox?
	val track = second as Track
	val deferred = third as DeferredAction
	// A null checkbox counts as unchecked. The deferred action runs after the delete call returns.
	val isTrue = checkBox != null && checkBox.isChecked
	TrackOps.deleteTrack(4, track.id, isTrue)
	deferred.run()
	Unit
}
		}
    }
}
