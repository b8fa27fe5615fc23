/*
 * Implements a single Function1 whose caseIndex picks one of thirty bodies (cases 0 to 28 plus a
 * fallback). Each body runs on the two captured arguments and the value passed to invoke. The work
 * covers Compose drawing and interaction emits, filter matching, permission and fragment-result
 * wiring, SQLite inserts and updates, backup summary text, and scroll or drag delta conversion.
 * Each branch casts firstArg, secondArg and the invoke argument to the types it expects, so an
 * index paired with other arguments fails with ClassCastException when invoked. The only state
 * shared across calls is what the captured objects hold, such as the BooleanRef in cases 3 and 4.
 */
package app.tasks

import app.ui7.MenuItemBase as AvatarModel
import android.view.View
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.actions.ActionCallback
import app.activity.FragmentHost
import app.backup.BackupHelper
import app.backup.BackupItemState
import app.backup2.BackupCategory
import app.backup2.BackupTask
import app.common.ResourceStrings
import app.compose.ViewModelAction
import app.config.BuildFlags
import androidx.work.impl.model.WorkTypeConverters
import app.core.MapManagerHelper
import app.dashboard.ui.ConditionFilterViewModel
import app.dashboard.ui.DisposeHandle
import androidx.sqlite.SQLiteConnection as QueryDatabase
import androidx.sqlite.SQLiteStatement as SqlStatement
import androidx.compose.ui.graphics.drawscope.ContentDrawScope as Canvas2D
import app.enumeration.PickerResultListener
import app.filter.FilterItem
import app.fragments.FragmentResultHandler
import app.fragments.ResultListenerRemover
import org.locationtech.jts.geom.Geometry as Geometry2
import app.gestures.ConfigHolder
import app.async2.DragNode
import app.gestures.PageScroller
import app.gestures.PagerConfig
import app.async2.RangeSelector
import androidx.compose.foundation.gestures.Orientation as ScrollDirection
import app.gestures.Setter
import app.gestures.Sizer
import app.gestures.Ticker
import app.gestures.TimedValue
import androidx.compose.ui.graphics.Brush as DrawOptions
import androidx.compose.ui.graphics.Outline.Generic as OutlineHolder
import androidx.compose.ui.graphics.Path as OutlinePath
import androidx.compose.foundation.interaction.MutableInteractionSource as DetailCallback
import androidx.compose.foundation.interaction.Interaction as DetailHolder
import androidx.compose.foundation.interaction.Interaction as DetailItem
import androidx.compose.foundation.lazy.LazyListScope as ItemHolder
import app.lists.ListHelpers
import app.locus.MockStateViewModel
import app.map.view.MapContent
import app.mapmanager.AddMapsFragment
import app.mapmanager.OfflineMapsFragment
import app.maps.DisposeAction
import app.offset.OffsetMath
import app.permissions.Permission as AppPermission
import app.prefs.MockLocationPrefs
import app.registry.HandlerRegistry
import app.coordinate.ServiceHelpers
import app.dispatch6.SearchMode
import app.dispatch6.SourceFinder
import androidx.compose.runtime.MutableState as MutableValueState
import androidx.compose.runtime.DisposableEffectScope as ValueHolder
import app.strings.ConcatUtils
import app.support4.DelegatingHandler
import app.ui7.AnnotatedTextBuilder
import app.textmenu.ResourceCloser
import app.timing.TimedResult
import app.ui.content.ObservableState
import app.util.CommonUtils
import app.util.android.AndroidUtils
import app.work.BoolPrefHolder
import app.work.CacheFileHelperHolder
import app.work.FloatPrefHolder
import app.work.IntPrefHolder
import app.work.LongPrefHolder
import app.work.NamedValue
import app.work.PrefBatchWriter
import app.work.PreferenceEntry
import app.work.StringIdPair
import app.work.StringIdPairHolder
import app.work.StringPair
import app.work.StringPair2
import androidx.work.Data as OutputHolder
import androidx.work.WorkInfo.State as WorkSpecHolder
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.backup.BackupManagerActivity
import com.dradenia.locus.gis.core.MainActivityGis
import com.dradenia.locus.gis.gui.attachments.sketchBackgroundSelection.SketchBackground
import com.dradenia.locus.gis.gui.attachments.sketchBackgroundSelection.SketchBackgroundSelectionFragment
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Shared lambda body; [caseIndex] selects which of the bodies runs on the two captured arguments.
 */
class SwitchLambda(@JvmField val caseIndex: Int, @JvmField val firstArg: Any?, @JvmField val secondArg: Any?) : Function1<Any?, Any> {
    /**
     * Dispatches on caseIndex. Every branch assigns result exactly once. Most branches yield Unit;
     * cases 3 and 4 yield a Boolean, case 17 a row count, and cases 23 and 24 a dispose object.
     */
    override fun invoke(channel: Any?): Any {
        val result: Any
        // Any caseIndex outside 0 to 28, including negative values, falls through to the else
        // branch.
        when (this.caseIndex) {
            0 -> {
                val detailCallback: DetailCallback = this.firstArg as DetailCallback
                val detailItem: DetailItem = this.secondArg as DetailItem
                // The Throwable argument is only cast. The emit below runs whether or not it is
                // null.
                val error: Throwable? = channel as Throwable?
                detailCallback.tryEmit(detailItem)
                result = Unit
            }
            1 -> {
                val outlinePath: OutlinePath = this.firstArg as OutlinePath
                val drawOptions: DrawOptions = this.secondArg as DrawOptions
                val canvas: Canvas2D = channel as Canvas2D
                // The content is drawn first so the outline path is painted on top of it; swapping
                // the two calls would hide the outline under the content.
                canvas.drawContent()
                canvas.drawPath(outlinePath, drawOptions)
                result = Unit
            }
            2 -> {
                val outlineHolder: OutlineHolder = this.firstArg as OutlineHolder
                val drawOptions: DrawOptions = this.secondArg as DrawOptions
                val canvas: Canvas2D = channel as Canvas2D
                canvas.drawContent()
                // Same as case 1, but the path comes from the Generic outline's path property
                // instead of a captured Path.
                canvas.drawPath(outlineHolder.path, drawOptions)
                result = Unit
            }
            3 -> {
                val filterItem: FilterItem = this.firstArg as FilterItem
                val booleanRef: Ref.BooleanRef = this.secondArg as Ref.BooleanRef
                val avatarModel: AvatarModel = channel as AvatarModel
                // The BooleanRef is shared by every call of this lambda, so it records whether any
                // item so far matched.
                val matched: Boolean = avatarModel.onFilterEvent(filterItem)
                booleanRef.element = matched || booleanRef.element
                // The result is true until the first match and false from then on. For example,
                // matches false, true, false set element to false, true, true and return true,
                // false, false.
                result = !booleanRef.element
            }
            4 -> {
                val timedResult: TimedResult = this.firstArg as TimedResult
                val booleanRef: Ref.BooleanRef = this.secondArg as Ref.BooleanRef
                val avatarModel: AvatarModel = channel as AvatarModel
                // Same accumulation as case 3, but each item is tested with onTimedEvent against
                // the captured TimedResult.
                val matched: Boolean = avatarModel.onTimedEvent(timedResult)
                booleanRef.element = matched || booleanRef.element
                result = !booleanRef.element
            }
            5 -> {
                val detailCallback: DetailCallback = this.firstArg as DetailCallback
                val detailHolder: DetailHolder = this.secondArg as DetailHolder
                val error: Throwable? = channel as Throwable?
                detailCallback.tryEmit(detailHolder)
                // Identical to case 0 apart from the captured interaction's declared type.
                result = Unit
            }
            6 -> {
                val onClickedAction: () -> Unit = this.firstArg as () -> Unit
                val showCloseListener: (() -> Boolean)? = this.secondArg as (() -> Boolean)?
                val closeable: ResourceCloser = channel as ResourceCloser
                // The click action always runs before the close decision.
                onClickedAction.invoke()
                // A null listener counts as true, so the resource is closed. Only a listener
                // returning false keeps it open.
                val pass = showCloseListener?.invoke() ?: true
                if (pass) {
                    closeable.close()
                }
                result = Unit
            }
            7 -> {
                val fragmentHost: FragmentHost = this.firstArg as FragmentHost
                val mockStateViewModel: MockStateViewModel = this.secondArg as MockStateViewModel
                val granted: Boolean = channel as Boolean
                // When granted, fine location is requested, plus POST_NOTIFICATIONS only when
                // BuildFlags.notificationPermissionNeeded is set. listOfNotNull drops the null, so
                // the array holds one or two permissions.
                if (granted) {
                    CommonUtils.requestPermissions(
                        fragmentHost,
                        listOfNotNull(AppPermission.ACCESS_FINE_LOCATION, if (BuildFlags.notificationPermissionNeeded) AppPermission.POST_NOTIFICATIONS else null).toTypedArray<AppPermission>(),
                        ActionListenerAdapter(mockStateViewModel, 4),
                    )
                } else {
                    // When not granted, the mock-location preference is switched off instead of
                    // asking for permissions.
                    MockLocationPrefs.mockLocationEnabled.setValueChecked(false)
                }
                result = Unit
            }
            8 -> {
                val mapFileRecords: ArrayList<*> = this.firstArg as ArrayList<*>
                val addMapsFragment: AddMapsFragment = this.secondArg as AddMapsFragment
                val itemHolder: ItemHolder = channel as ItemHolder
                // Adds the map records to the lazy list scope and attaches an adapter bound to the
                // fragment for item actions.
                ListHelpers.addItems(
                    itemHolder,
                    mapFileRecords,
                    ActionListenerAdapter(addMapsFragment, 5),
                )
                result = Unit
            }
            9 -> {
                val offlineMapsFragment: OfflineMapsFragment = this.firstArg as OfflineMapsFragment
                val actionCallback: ActionCallback = this.secondArg as ActionCallback
                // The clicked View is only cast. The map actions open for the fragment's
                // mapActivity with the captured callback either way.
                val view: View? = channel as View?
                MapManagerHelper.getInstance().getMapActions().open(
                    offlineMapsFragment.mapActivity,
                    actionCallback,
                )
                result = Unit
            }
            10 -> {
                val selectionFragment: SketchBackgroundSelectionFragment = this.firstArg as SketchBackgroundSelectionFragment
                val callback: () -> Unit = this.secondArg as () -> Unit
                val bindingsReady: Boolean = channel as Boolean
                // reset runs before the flag is checked, so it happens whether or not the bindings
                // are ready.
                ServiceHelpers.reset()
                if (bindingsReady) {
                    // The photo path is read from the view model's saved state. If it is absent,
                    // the file stays null and no result is returned.
                    val path: String? = selectionFragment.viewModel.savedState.get<String>("photo_file_absolute_path") as String?
                    val file: File? = if (path != null) File(path) else null
                    if (file != null) {
                        val absolutePath: String = file.absolutePath
                        val photo: SketchBackground.Photo = SketchBackground.Photo()
                        photo.fileAbsolutePath = absolutePath
                        // Only reached when the flag is true and a path was saved; the Photo
                        // carries the absolute path of that file.
                        selectionFragment.returnResult(photo, callback)
                    }
                }
                result = Unit
            }
            11 -> {
                val geometry2: Geometry2 = this.firstArg as Geometry2
                val mapContent: MapContent = this.secondArg as MapContent
                val builderHost: SourceFinder = channel as SourceFinder
                // Configures the finder for a coverage search at the captured geometry.
                builderHost.location = geometry2
                builderHost.searchMode = SearchMode.COVERAGE
                // Scales strictly below the threshold get Callback2(22); equal or larger scales
                // get Callback2(23).
                if (mapContent.state.value.scale < 91.02224532707623) {
                    builderHost.callback = Callback2(22)
                } else {
                    builderHost.callback = Callback2(23)
                }
                result = Unit
            }
            12 -> {
                val cacheFileHelperHolder: CacheFileHelperHolder = this.firstArg as CacheFileHelperHolder
                val stringPair: StringPair = this.secondArg as StringPair
                val queryDatabase: QueryDatabase = channel as QueryDatabase
                // Inserts the pair through the holder's insert adapter, using the connection
                // passed to invoke.
                cacheFileHelperHolder.insertAdapter.insert(queryDatabase, stringPair)
                result = Unit
            }
            13 -> {
                val longPrefHolder: LongPrefHolder = this.firstArg as LongPrefHolder
                val preferenceEntry: PreferenceEntry = this.secondArg as PreferenceEntry
                val queryDatabase: QueryDatabase = channel as QueryDatabase
                // Same insert pattern as case 12, for a preference entry.
                longPrefHolder.insertAdapter.insert(queryDatabase, preferenceEntry)
                result = Unit
            }
            14 -> {
                val intPrefHolder: IntPrefHolder = this.firstArg as IntPrefHolder
                val floatPrefHolder: FloatPrefHolder = this.secondArg as FloatPrefHolder
                val queryDatabase: QueryDatabase = channel as QueryDatabase
                // Same insert pattern, passing the second captured holder as the inserted value.
                intPrefHolder.insertAdapter.insert(queryDatabase, floatPrefHolder)
                result = Unit
            }
            15 -> {
                val boolPrefHolder: BoolPrefHolder = this.firstArg as BoolPrefHolder
                val namedValue: NamedValue = this.secondArg as NamedValue
                val queryDatabase: QueryDatabase = channel as QueryDatabase
                // Same insert pattern, for a named value.
                boolPrefHolder.insertAdapter.insert(queryDatabase, namedValue)
                result = Unit
            }
            16 -> {
                val stringIdPairHolder: StringIdPairHolder = this.firstArg as StringIdPairHolder
                val stringIdPair: StringIdPair = this.secondArg as StringIdPair
                val queryDatabase: QueryDatabase = channel as QueryDatabase
                // Same insert pattern, for a string and id pair.
                stringIdPairHolder.insertAdapter.insert(queryDatabase, stringIdPair)
                result = Unit
            }
            17 -> {
                val workSpecHolder: WorkSpecHolder = this.firstArg as WorkSpecHolder
                val workSpecId: String = this.secondArg as String
                val queryDatabase: QueryDatabase = channel as QueryDatabase
                // Parameters are 1-based: index 1 is the state and index 2 is the id.
                var statement: SqlStatement = queryDatabase.prepare("UPDATE workspec SET state=? WHERE id=?")
                try {
                    // The WorkInfo state is stored as its integer code from WorkTypeConverters.
                    statement.bindLong(1, WorkTypeConverters.stateToInt(workSpecHolder).toLong())
                    statement.bindText(2, workSpecId)
                    statement.step()
                    // Returns how many rows the update changed, for example 1 when the id exists
                    // and 0 when it does not.
                    result = androidx.room.util.getTotalChangedRows(queryDatabase)
                } finally {
                    // The statement is closed in finally, so it is released even if binding or
                    // stepping throws.
                    statement.close()
                }
            }
            18 -> {
                val outputHolder: OutputHolder = this.firstArg as OutputHolder
                val workSpecId: String = this.secondArg as String
                val queryDatabase: QueryDatabase = channel as QueryDatabase
                val statement: SqlStatement = queryDatabase.prepare("UPDATE workspec SET output=? WHERE id=?")
                try {
                    // Stores the output Data as a blob of its serialized bytes. Unlike case 17,
                    // this branch returns Unit.
                    statement.bindBlob(1, outputHolder.toByteArray())
                    statement.bindText(2, workSpecId)
                    statement.step()
                    result = Unit
                } finally {
                    statement.close()
                }
            }
            19 -> {
                val prefBatchWriter: PrefBatchWriter = this.firstArg as PrefBatchWriter
                val stringPair2: StringPair2 = this.secondArg as StringPair2
                val queryDatabase: QueryDatabase = channel as QueryDatabase
                // Same insert pattern as case 12, for a StringPair2.
                prefBatchWriter.insertAdapter.insert(queryDatabase, stringPair2)
                result = Unit
            }
            20 -> {
                val backupManagerActivity: BackupManagerActivity = this.firstArg as BackupManagerActivity
                val selectedTasks: List<BackupTask> = this.secondArg as List<BackupTask>
                val fullName: AnnotatedTextBuilder = channel as AnnotatedTextBuilder
                val activeTasks: List<BackupTask> = backupManagerActivity.viewModel.backups as List<BackupTask>
                // With no backup tasks, the summary reads the "all selected" string.
                if (activeTasks == null || activeTasks.isEmpty()) {
                    val allSelected: String = ResourceStrings.getString(R.string.backup_manager_all_selected)
                    AnnotatedTextBuilder.appendStyled(fullName, allSelected, 0L, 0L, null, 510)
                } else if (activeTasks.all { task -> BackupHelper.isItemEnabled(task, selectedTasks, task.enabled) }) {
                    val allSelected: String = ResourceStrings.getString(R.string.backup_manager_all_selected)
                    AnnotatedTextBuilder.appendStyled(fullName, allSelected, 0L, 0L, null, 510)
                } else {
                    // Otherwise one part is built per category, in enum order. Categories without
                    // tasks, or without enabled tasks, are skipped.
                    for (category in BackupCategory.entries) {
                        val categoryTasks: List<BackupTask>? = activeTasks.filter { task -> task.category == category }.takeIf { it.isNotEmpty() }
                        if (categoryTasks != null) {
                            val count: Int = categoryTasks.count { task ->
                                BackupHelper.isItemEnabled(task, selectedTasks, task.enabled)
                            }
                            if (count > 0) {
                                // A comma separator is added only when text already exists, so the
                                // first category name has no leading separator.
                                if (fullName.text.length > 0) {
                                    AnnotatedTextBuilder.appendStyled(fullName, ", ", 0L, 0L, null, 510)
                                }
                                val categoryName: String = ResourceStrings.getString(category.title)
                                AnnotatedTextBuilder.appendStyled(fullName, categoryName, 0L, 0L, null, 510)
                                // The suffix appears only for partly enabled categories. For 2
                                // enabled out of 3 tasks, ConcatUtils.concat gets count 2, size 3
                                // and the pieces " (", "/" and ")".
                                if (count != categoryTasks.size) {
                                    AnnotatedTextBuilder.appendStyled(fullName, ConcatUtils.concat(count, categoryTasks.size, " (", "/", ")"), 0L, 0L, null, 510)
                                }
                            }
                        }
                    }
                }
                // The text is still empty only when tasks exist but no category had an enabled
                // task. In that case the "no selected data" string is shown.
                if (fullName.text.length == 0) {
                    val noData: String = ResourceStrings.getString(R.string.no_selected_data)
                    AnnotatedTextBuilder.appendStyled(fullName, noData, 0L, 0L, null, 510)
                }
                result = Unit
            }
            21 -> {
                val taskStates: ObservableState<List<BackupItemState>> = this.firstArg as ObservableState<List<BackupItemState>>
                val task: BackupTask = this.secondArg as BackupTask
                val selected: Boolean = channel as Boolean
                // Works on a copy so that assigning a new list instance below replaces the
                // observed value.
                val newStates: MutableList<BackupItemState> = taskStates.state.value.toMutableList()
                // Removes every entry keyed by the task's totalSize, then appends one. Afterwards
                // exactly one entry has that key, and it sits at the end of the list.
                newStates.removeAll { state -> state.itemId == task.totalSize }
                val newState: BackupItemState = BackupItemState(task.totalSize, selected)
                newStates.add(newState)
                // Assigns the whole new list back. Mutating the copy alone would not reach the
                // observed state.
                taskStates.value = newStates
                result = Unit
            }
            22 -> {
                val task: BackupTask = this.firstArg as BackupTask
                val taskStates: MutableValueState<*> = this.secondArg as MutableValueState<*>
                val selected: Boolean = channel as Boolean
                (taskStates.value as SnapshotStateList<BackupItemState>).removeAll { state -> state.itemId == task.totalSize }
                (taskStates.value as SnapshotStateList<BackupItemState>).add(BackupItemState(task.totalSize, selected))
                result = Unit
            }
            23 -> {
                val mainActivityGis: MainActivityGis = this.firstArg as MainActivityGis
                val handlerId: String = this.secondArg as String
                val valueHolder: ValueHolder = channel as ValueHolder
                val listener: ActionListenerAdapter = ActionListenerAdapter(mainActivityGis, 11)
                // Registers a fragment result listener under handlerId, tied to the activity's
                // lifecycle, that forwards results through the adapter.
                mainActivityGis.supportFragmentManager.setFragmentResultListener(handlerId, mainActivityGis, FragmentResultHandler(3, listener))
                val remover: ResultListenerRemover = ResultListenerRemover(mainActivityGis, handlerId, 9)
                // The returned object wraps a remover for the same key. It is the effect's dispose
                // result, so leaving the composition unregisters the listener.
                result = DisposeAction(remover, 0)
            }
            24 -> {
                val fragmentHost: FragmentHost = this.firstArg as FragmentHost
                val filterViewModel: ConditionFilterViewModel = this.secondArg as ConditionFilterViewModel
                val builderHost: ValueHolder = channel as ValueHolder
                // The view model's generated id is the request key, so results reach only this
                // filter's listener.
                val uid: String = filterViewModel.generatedId
                val viewModelAction: ViewModelAction = ViewModelAction(filterViewModel, 6)
                fragmentHost.supportFragmentManager.setFragmentResultListener(uid, fragmentHost, PickerResultListener(0, viewModelAction))
                val remover: ResultListenerRemover = ResultListenerRemover(fragmentHost, uid, 4)
                // As in case 23, disposal removes the listener registered under the same uid.
                result = DisposeHandle(remover, 0)
            }
            25 -> {
                val ticker: Ticker = this.firstArg as Ticker
                val rangeSelector: RangeSelector = this.secondArg as RangeSelector
                val timedValue: TimedValue = channel as TimedValue
                val offset: Long = timedValue.offset
                // The offset is scaled by -1 when the ticker is reversed and by 1 otherwise; both
                // paths go through OffsetMath.multiply.
                val delta: Long = if (ticker.isReversed()) {
                    OffsetMath.multiply(-1.0f, offset)
                } else {
                    OffsetMath.multiply(1.0f, offset)
                }
                // The Long is read as two packed floats: the low 32 bits for Vertical, the high 32
                // bits otherwise. For 0x40400000_C0000000, Horizontal reads 3.0f and Vertical
                // reads -2.0f.
                val position: Float = if (ticker.orientation == ScrollDirection.Vertical) {
                    Float.fromBits(delta.toInt())
                } else {
                    Float.fromBits((delta shr 32).toInt())
                }
                // The chosen axis value is converted by the scroll state, then dispatched to the
                // range selector.
                RangeSelector.dispatchDelta(rangeSelector, ticker.scrollState.toScrollDelta(position))
                result = Unit
            }
            26 -> {
                val delegatingHandler: DelegatingHandler = this.firstArg as DelegatingHandler
                val configHolder: ConfigHolder = this.secondArg as ConfigHolder
                val error: Throwable? = channel as Throwable?
                val registry: HandlerRegistry = delegatingHandler.target as HandlerRegistry
                registry.remove(configHolder)
                result = Unit
            }
            27 -> {
                val setter: Setter = this.firstArg as Setter
                val dragNode: DragNode = this.secondArg as DragNode
                val timedValue: TimedValue = channel as TimedValue
                val offset: Long = timedValue.offset
                // Same sign and axis extraction as case 25, but reverseDirection and orientation
                // come from the drag node.
                val delta: Long = if (dragNode.reverseDirection) {
                    OffsetMath.multiply(-1.0f, offset)
                } else {
                    OffsetMath.multiply(1.0f, offset)
                }
                val position: Float = if (dragNode.orientation == ScrollDirection.Vertical) {
                    Float.fromBits(delta.toInt())
                } else {
                    Float.fromBits((delta shr 32).toInt())
                }
                // The extracted float goes directly to the setter, with no scroll-state
                // conversion.
                setter.onDelta(position)
                result = Unit
            }
            28 -> {
                val pager: PageScroller = this.firstArg as PageScroller
                val pagerState: PagerConfig = this.secondArg as PagerConfig
                val timedValue: TimedValue = channel as TimedValue
                // The sign comes from the timed value itself here, not from a node or ticker flag.
                val sign: Float = if (timedValue.reversed) -1.0f else 1.0f
                val offset: Long = timedValue.offset
                // Orientation picks which component index, 1 or 2, OffsetMath.withComponent is
                // given before the result is scaled by the sign.
                val delta: Long = if (pagerState.orientation == ScrollDirection.Horizontal) {
                    OffsetMath.multiply(sign, OffsetMath.withComponent(0.0f, 1, offset))
                } else {
                    OffsetMath.multiply(sign, OffsetMath.withComponent(0.0f, 2, offset))
                }
                // The packed delta is handed to the pager whole, without being split into floats.
                pager.applyDelta(1, delta)
                result = Unit
            }
            else -> {
                val sizer: Sizer = this.firstArg as Sizer
                val setter: (Float) -> Unit = this.secondArg as (Float) -> Unit
                // The Long argument is only cast, so a non-Long argument throws ClassCastException
                // before any state changes.
                channel as Long
                val savedZoom: Float = sizer.pendingDelta
                // The pending delta is cleared before the setter runs, so each accumulated value
                // is delivered once. For example, pendingDelta 1.5 leads to setter(1.5) and leaves
                // the field at 0.0.
                sizer.pendingDelta = 0.0f
                setter.invoke(savedZoom)
                result = Unit
            }
        }
        // Boxed as Any for Function1; Unit for most branches.
        return result
    }
}
