/*
 * A single function object that runs one of thirty behaviours chosen by caseIndex. Cases 0 to 28
 * each have their own branch, and every other value runs the note-editing branch. arg1 and arg2
 * are captured at construction and mean something different in each branch. The input is cast to
 * whatever type that branch expects. The branches cover lazy-layout measurement, file-watch
 * matching, configuring recycler builders for pickers and storage pages, disposal and restoration
 * of saved state, snapshot observer bookkeeping, shutting down a recompose runner, binding file
 * entries to list rows, attribute and sensor dialogs, log event parameters, and note text edits.
 * Passing arguments that do not fit the chosen branch fails with ClassCastException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.layout2

import android.text.SpannableStringBuilder
import android.widget.LinearLayout

import app.actions.SensorAction
import androidx.fragment.app.FragmentActivity as HostActivity
import attributes.AttributeType
import app.attr.editor.AttributeEditorDialog
import app.attr.editor.AttributeNameDialog
import app.attr.editor.SensorImportFragment
import app.attr.editor.SensorPickerFragment
import app.attrlabels.LabelAttributeFragment
import app.attrlabels.RowMapper
import app.billing.Licensing
import app.browser.FileBrowserController
import app.browser.FileListFragment
import app.callbacks.ActivityCallback
import app.chooser.DirectorySelection
import androidx.collection.MutableScatterSet as ObjectSet
import utils.Formatter
import app.common.Res
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import app.config.AppFlags
import app.crs.CrsPickerFragment
import dialogs.DialogConfig
import app.dispatch.ObserverTask
import app.drawing.DrawAction
import app.effects.DisposeAction
import app.errors.ErrorUtils
import app.features.ProFeatures
import app.filemanager.MergeTarget
import app.filemanager2.DirectoryPage
import app.filemanager2.FilePickerPage
import app.filemanager2.PageAction
import app.filemanager2.SourcePage
import app.filemanager2.StoragePage
import app.fileops.DirectoryPrefs
import app.filemanager.FileOperation as MergeAction
import app.files.FileOpener
import app.filewatch.FileWatchListener
import app.graphics.RecordingScope
import app.handlers.FragmentHandler
import app.handlers.PageClickHandler
import hints.HintViews
import app.icons.FileIcons
import app.colors.ButtonStyle as IconStyle
import app.keys.KeyFunction
import app.lazylayout.ItemNode
import app.lazylayout.ItemOffset
import app.lazylayout.ItemState
import app.lazylayout.StateHolder
import androidx.compose.foundation.lazy.LazyListScope as ListScope
import app.listeners.DefaultItemClick
import app.listitem.ListItemParams
import app.mapmanager2.description
import app.listitem.ListStyle
import app.listitem.RecyclerViewBuilder
import app.collections2.ListUtils
import app.logging.EventParams
import app.logging.LogEvent
import app.mapstate.MapStateController
import app.mapstate.MapStateJob
import app.model.FileEntry
import app.model.FileRoot
import app.notes.NoteEditorFragment
import app.notes.NoteEditorModel
import app.rows.RowContent
import app.rows.TypeFunction
import app.runtime.MutableValue
import app.runtime.ObservedEntry
import app.runtime.ReadRecorder
import app.runtime.ReadableValue
import app.runtime.RecomposeRunner
import app.runtime.RunnerState
import app.runtime.StateObserver
import app.saveable.ValueRegistry
import app.saveable.ValueSaver
import app.sensor.settings.SensorSettingsFragment
import app.session.SessionState
import app.spans.LineInfo
import app.spans.SpanLayout
import app.state.ObservableValue
import app.storage.StorageAccess
import app.storage.StorageDir
import app.store3.StoreScreen
import app.strings.StringUtils
import app.range.LambdaDispatcher as TextFunction
import app.textinput.InputValue

import com.dradenia.android.sensors.SensorInfo
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.settings.values.PrefSetDirectory
import com.google.android.gms.internal.firebase_auth_api.y8_2

import java.io.File
import java.util.concurrent.CancellationException

/**
 * arg1 and arg2 may be null only in the branches that cast them to nullable types, such as the
 * throwable in case 9, the set in case 8 and the attribute in case 15.
 */
class ScreenCallback(val caseIndex: Int, val arg1: Any?, val arg2: Any?) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        when(caseIndex) {
        0 -> {
            val helper = this.arg1 as SpanLayout
            val callback = this.arg2 as ItemMeasurer
            val pos = input as Int
            val lineInfo = helper.lineInfo as LineInfo
            // The span for the position comes from the layout's line info. Child constraints are
            // computed for that span with 0 as the first argument, then passed to the measurer
            // along with the position.
            val span = lineInfo.spanOf(pos)
            val constraints = helper.childConstraints(0, span)
            return callback.measure(pos, 0, span, callback.measureScope, constraints)
            }
        1 -> {
            val file = this.arg1 as File
            val callback = this.arg2 as FileWatchListener
            val record = input as Pair<*, *>
            // A record matches only when its first element equals the watched file and its second
            // equals this listener.
            if(record.first != file || record.second != callback) return false
            return true
            }
        2 -> {
            val slot = this.arg1 as CrsPickerFragment
            val callback = this.arg2 as ArrayList<*>
            val builder = input as RecyclerViewBuilder
            val activity = slot.requireActivity()
            // The data provider is set before applyDefaults and refresh run, and the selection
            // listener is attached afterwards.
            builder.dataProvider = ActivityCallback(activity, callback, 2)
            builder.applyDefaults()
            builder.refresh()
            builder.selectListener = FragmentHandler(slot, 17)
            return Unit
            }
        3 -> {
            val buttonInit = this.arg1 as ItemNode
            val handlers = this.arg2 as ItemState
            // Releases any pending handle and completes any waiting completion with Unit. Both
            // fields are then cleared, so a second invocation finds nothing to do.
            val close = buttonInit.pendingHandle
            if(close != null) {
                close.release()
            }
            buttonInit.pendingHandle = null
            val header = handlers.completion
            if(header != null) {
                header.complete(Unit)
            }
            handlers.completion = null
            return Unit
            }
        4 -> {
            val providerHolder = this.arg1 as StateHolder
            val state = this.arg2
            val requestOrFile = providerHolder.keyRegistry
            // Unregisters the state from the key registry, then returns a DisposeAction that holds
            // the same holder and state.
            requestOrFile.unregister(state)
            return DisposeAction(4, providerHolder, state)
        }
        5 -> {
            val fileArtifact = this.arg1 as ValueRegistry
            val prefix = this.arg2 as ValueSaver
            val parsed = input as Map<*, *>
            // The input map is the restored data that seeds the new StateHolder, together with the
            // registry and the saver.
            return StateHolder(fileArtifact, parsed, prefix)
            }
        6 -> {
            val keyProvider = this.arg1 as StateObserver
            val lazyKey = this.arg2 as ObserverTask
            // Each call only queues an entry pairing the input with this task, and nothing is
            // notified here.
            keyProvider.pendingEntries.add(ObservedEntry(input, lazyKey))
            return Unit
            }
        7 -> {
            val entries = this.arg1 as Set<*>
            val keyProvider = this.arg2 as StateObserver
            // Only inputs in the captured set are looked up. tasksByState holds either a single
            // task or a set of tasks for each state, and every task found is appended to
            // tasksToNotify.
            if (entries.contains(input)) {
                val tasksByState = keyProvider.tasksByState
                val tasksToNotify = keyProvider.tasksToNotify
                val found = tasksByState.get(input)
                if (found != null) {
                    if (found is ObjectSet<*>) {
                        val elements = found.elements
                        val metadata = found.metadata
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var groupIndex = 0
                            // Walks the set's slot groups; a control byte below 0x80 marks an occupied slot.
                            while (true) {
                                var slot = metadata[groupIndex]
                                // A group is scanned only when at least one of its eight control
                                // bytes is neither empty nor deleted.
                                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // Every group before the last reads 8 slots. At groupIndex ==
                                    // lastIndex the difference is 0, its inverse is -1, and the
                                    // unsigned shift gives 1, so 7 slots are read and the loop
                                    // then stops.
                                    val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                    for (slotIndex in 0 until slotCount) {
                                        if ((slot and 0xffL) < 128L) {
                                            // Element index is group times 8 plus slot, so group
                                            // 2, slot 3 reads elements[19].
                                            tasksToNotify.add(elements[(groupIndex shl 3) + slotIndex] as ObserverTask)
                                        }
                                        // Moves the next slot's control byte into the low 8 bits
                                        // for the following test.
                                        slot = slot shr 8
                                    }
                                    if (slotCount != 8) {
                                        break
                                    }
                                }
                                if (groupIndex == lastIndex) {
                                    break
                                }
                                groupIndex++
                            }
                        }
                    } else {
                        tasksToNotify.add(found as ObserverTask)
                    }
                }
            }
            return Unit
        }
        8 -> {
            val strategy = this.arg1 as ReadRecorder
            val cleanup = this.arg2 as ObjectSet<Any?>?
            strategy.recordRead(input)
            // The read is always recorded, and it is also added to the set when one was supplied.
            cleanup?.add(input)
            return Unit
            }
        9 -> {
            val busy = this.arg1 as RecomposeRunner
            val initialThrowable = this.arg2 as Throwable?
            val continuationThrowable = input as Throwable?
            synchronized(busy.lock) {
                // Under the runner's lock, a continuation throwable is passed to addSuppressed on
                // the initial throwable unless either one is null or the continuation throwable is
                // a cancellation.
                var suppressed = continuationThrowable
                if (initialThrowable != null) {
                    if (suppressed != null) {
                        if (suppressed is CancellationException) {
                            suppressed = null
                        }
                        if (suppressed != null) {
                            ErrorUtils.addSuppressed(initialThrowable, suppressed)
                        }
                    }
                }
                // The initial throwable, which may be null, becomes the close cause before the
                // state moves to ShutDown.
                busy.closeCause = initialThrowable
                val busy2 = busy.stateFlow
                busy2.updateState(null, RunnerState.ShutDown)
            }
            return Unit
            }
        10 -> {
            val fileNames = this.arg1 as List<*>
            val scope = this.arg2 as HostActivity
            val section = input as ListScope
            val keySelector = TextFunction(27)
            // Adds one lazy item per file name. Keys and content types are both derived from the
            // same list, and each row is composed from a RowContent that holds the list and the
            // activity.
            val size = fileNames.size
            val key = KeyFunction(8, keySelector, fileNames) as (Int) -> Any
            val contentType = TypeFunction(5, fileNames)
            val content = RowContent(fileNames, fileNames, scope, 2)
            section.items(size, key, contentType, composableLambdaInstance(802480018, true, content) as @Composable LazyItemScope.(Int) -> Unit)
            return Unit
            }
        11 -> {
            val browser = this.arg1 as FileBrowserController
            val root = this.arg2 as FileRoot
            browser.browseTo(root, null)
            return Unit
            }
        12 -> {
            val item = this.arg1 as FileEntry
            val carouselAdapter = this.arg2 as (Any?) -> Any?
            val recyclerAdapter = input as ListItemParams
            recyclerAdapter.setTitle(item.getDisplayName())
            val sb = SpannableStringBuilder()
            val modified = item.lastModified
            // The description joins the modification date, when positive, with either the file
            // count for directories, when not negative, or the size for files. The separator " • "
            // appears only when both parts exist. A directory with no date and 3 files gives 3
            // followed by the files string, and a directory with no date and a count of -1 gives
            // an empty description.
            if (modified > 0L) {
                sb.append(Formatter.formatDate(modified))
            }
            if (item.isDirectory) {
                if (item.fileCount >= 0) {
                    if (sb.length > 0) {
                        sb.append(" • ")
                    }
                    sb.append("" + item.fileCount + " " + Res.getString(R.string.files))
                }
            } else {
                if (sb.length > 0) {
                    sb.append(" • ")
                }
                sb.append(Formatter.formatFileSize(item.length))
            }
            recyclerAdapter.description = sb
            val context: Any? = if (item.isDirectory) {
                R.drawable.ic_folder
            } else {
                FileIcons.getFileIcon(item.title, IconStyle.DEFAULT)
            }
            recyclerAdapter.icon = context
            // The checked state is set only for files, taken from the captured function applied to
            // the entry. For directories it is left as it was.
            if (!item.isDirectory) {
                recyclerAdapter.checked = carouselAdapter(item) as Boolean?
            }
            recyclerAdapter.tag = item
            return Unit
            }
        13 -> {
            val cb = this.arg1 as FileListFragment
            val item = this.arg2 as FileEntry
            val adapter = input as ListItemParams
            // Only item id 1 opens the entry, but true is returned for every id.
            if (adapter.id == 1L) {
                cb.onEntryClick(item)
            }
            return true
            }
        14 -> {
            val viewModel = this.arg1 as AttributeEditorDialog
            val cancelView = this.arg2 as ObservableValue
            val selected = input as AttributeType
            // Autonumbering is always accepted. Other types are accepted only when the
            // advanced-attributes feature is available. Otherwise an upgrade request is made and
            // the value stays unchanged.
            if (selected == AttributeType.AUTONUMBERING) {
                cancelView.value = selected
            } else {
                val isProUnlocked = ProFeatures.advancedAttributes
                val context = viewModel.requireActivity()
                if (isProUnlocked.isAvailable()) {
                    cancelView.value = selected
                } else {
                    isProUnlocked.requestUpgrade(context, "advanced_attribute_selected")
                }
            }
            return Unit
            }
        15 -> {
            val dialog = this.arg1 as AttributeNameDialog
            val attr = this.arg2 as Attribute?
            val name = input as String
            // Returns true only when a non-deleted attribute already has this name and the name
            // differs from the one being edited; a null attr counts as differing. No scheme, an
            // empty attribute list, no duplicate, or the attr's own name all give false.
            val schemeOrNull = dialog.editor.layer.getScheme()
            if (schemeOrNull != null) {
                val attrs = schemeOrNull.mAttrs
                if (attrs != null && !attrs.isEmpty()) {
                    val isDuplicate = attrs.any { attribute ->
                        attribute.getName() == name && !attribute.isDeleted()
                    }
                    if (!isDuplicate) return false
                    if (name != attr?.name) return true
                }
            }
            return false
            }
        16 -> {
            val sensorInfo = this.arg1 as SensorInfo
            val item = this.arg2 as SensorPickerFragment
            val dialog = input as DialogConfig
            dialog.message = Res.getString(R.string.add_selected_device_X_to_layer, sensorInfo.getName())
            // The positive button is given a SensorAction carrying this fragment and the selected
            // sensor.
            val action = SensorAction(18, item, sensorInfo)
            dialog.positiveText = R.string.add
            dialog.onPositive = action
            return Unit
            }
        17 -> {
            val parent = this.arg1 as SensorImportFragment
            val map = this.arg2 as Map<*, *>
            val index = input as Int?
            val section = parent.progress
            val itemCount = map.size
            // Progress is index over map size times 100, truncated. Index 5 of 20 gives 25 and 1
            // of 3 gives 33. An index equal to the size gives 100, so an empty map with index 0
            // reports 100 instead of dividing by zero.
            section.update(if (index == null || index != itemCount) {
                (index!!.toDouble() / map.size * 100.0).toInt()
            } else {
                100
            })
            return Unit
            }
        18 -> {
            val callback = this.arg1 as (Any?, Any?) -> Any?
            val param = this.arg2 as StoreScreen
            val item = input as ItemOffset
            // The callback receives the item's packed offset and the store screen's current
            // selection.
            callback(item.packed, param.currentState().selection)
            return Unit
            }
        19 -> {
            val mapClickAction: ReadableValue = this.arg1 as MutableValue
            val itemsToAdd = this.arg2 as ArrayList<*>
            val map = input as RecordingScope
            val result = DrawAction(6, itemsToAdd)
            // The recording flag is on only while the draw action runs on the scope. The value is
            // read afterwards, once recording is off.
            map.recording = true
            result.invoke(map)
            map.recording = false
            mapClickAction.value
            return Unit
        }
        20 -> {
            val settings = this.arg1 as SensorSettingsFragment
            val viewModel = this.arg2 as ObservableValue
            val newValue = input as Boolean
            // The observable value is always updated. The per-sensor key, formed by appending the
            // sensor id, is written only when licensing reports availability.
            viewModel.value = newValue
            val sensorId = settings.viewModel.sensor.id
            if (Licensing.current().isAvailable()) {
                val storage = y8_2.prim
                storage.Y0(newValue, "KEY_B_SEN_CAPTURE_ENABLED_" + sensorId)
            }
            return Unit
            }
        21 -> {
            val layer = this.arg1 as LabelAttributeFragment
            val selection = this.arg2 as List<*>
            val shouldSelect = input as Boolean
            // Selecting sets the label to the id of the attribute picked from the selection, and
            // deselecting sets it to an empty string.
            layer.viewModel().updateLabel(if (shouldSelect) (ListUtils.pick(selection) as Attribute).id else "")
            return Unit
            }
        22 -> {
            val mapState = this.arg1 as MapStateController
            val fileStateJob = this.arg2 as MapStateJob
            val newState = input as SessionState
            // The new session state is applied to the controller's store together with the
            // captured job.
            mapState.store.applyState(newState, fileStateJob)
            return Unit
            }
        23 -> {
            val fileManager = this.arg1 as FilePickerPage
            val subscriptionStatus = this.arg2 as String
            // Opens the file from the page's host activity and always returns false.
            FileOpener.open(fileManager.hostActivity(), subscriptionStatus, true)
            return false
            }
        24 -> {
            val pluginItem = this.arg1 as ArrayList<*>
            val addonsList = this.arg2 as StoragePage
            val recyclerBuilder = input as RecyclerViewBuilder
            val section = recyclerBuilder.addItems(pluginItem, itemFactory = RowMapper(9))
            recyclerBuilder.setStyle(ListStyle.CARDS)
            recyclerBuilder.selectListener = DefaultItemClick()
            // The hint appears only when hints are enabled and storage access is restricted and
            // not yet granted. It is built inside a new LinearLayout, which is added to the
            // section returned by addItems.
            if (AppFlags.hintsEnabled) {
                if (StorageAccess.isRestricted() && !StorageAccess.isGranted()) {
                    val layout = LinearLayout(addonsList.requireContext())
                    HintViews.addHint(
                        R.layout.view_styled_colored_hint_info,
                        layout,
                        "",
                        PageAction(addonsList, 1)
                    )
                    section.addView(layout)
                }
            }
            return Unit
            }
        25 -> {
            val action = this.arg1 as MergeAction
            val target = this.arg2 as MergeTarget
            val event = input as LogEvent
            val pluginName = action.name
            val params = event as EventParams
            params.putString("action", pluginName)
            // A null merge target path is logged as an empty string.
            params.putString("mergeDir", target.path ?: "")
            return Unit
            }
        26 -> {
            val items = this.arg1 as ArrayList<*>
            val page = this.arg2 as SourcePage
            val recyclerBuilder = input as RecyclerViewBuilder
            recyclerBuilder.addItems(items, itemFactory = RowMapper(13))
            recyclerBuilder.setStyle(ListStyle.CARDS)
            // Rows use card style, and selections go to a PageClickHandler bound to this page.
            recyclerBuilder.selectListener = PageClickHandler(page, 2)
            return Unit
            }
        27 -> {
            val prefs = this.arg1 as PrefSetDirectory
            val scope = this.arg2 as DirectoryPage
            val result = input as DirectorySelection
            // The chosen directory, the preference and the page are all passed to DirectoryPrefs
            // in a single call.
            DirectoryPrefs.applySelection(prefs, scope, result)
            return Unit
        }
        28 -> {
            val defaultTarget = this.arg1 as StorageDir
            val chooserTarget = this.arg2 as StorageDir
            val event = input as LogEvent
            val params = event as EventParams
            // Both source and target are logged as absolute paths of their storage directories,
            // with null written as an empty string.
            params.putString("source", defaultTarget.file.getAbsolutePath() ?: "")
            params.putString("target", chooserTarget.file.getAbsolutePath() ?: "")
            return Unit
            }
        else -> {
            val store = this.arg1 as NoteEditorFragment
            val valueState = this.arg2 as MutableValue
            val onEditClick = input as InputValue
            val id = onEditClick.content
            val note = id.text
            // Text containing ';' is ignored, leaving both the model text and the held input value
            // unchanged. Otherwise the model text is set first and the input value second.
            if (!note.contains(';')) {
                (store.model.value as NoteEditorModel).text.value = note
                valueState.value = onEditClick
            }
            return Unit
            }
        }
    }
}
