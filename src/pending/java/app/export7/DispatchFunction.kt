/*
 * Turns one Function1 class into many unrelated callbacks: the constructor captures three
 * arguments and an opcode, and invoke casts those arguments and the call's own parameter to
 * whatever types that opcode expects, then runs one action. The actions cover CRS lookup for
 * project export, naming map styles from files or zip entries, centred text drawing, polygon
 * boundary parsing from an XML stream, Compose lazy-list content, layer selection toggles, list
 * and text context menu setup, SQLite reads and writes of NTRIP mount points, fragment result
 * wiring, map manager menus, a column conversion and a batch feature insert. Some opcodes read
 * state that earlier calls left in the captured arguments, such as a shared Ref or list, so the
 * order of calls matters there. Return values differ by opcode (Unit, true, a nullable row, or a
 * cleanup handle), and a mismatch between the opcode and the captured types fails at the first
 * cast.
 */
package app.export7

import android.app.RemoteAction
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import app.coordinate.ServiceHelpers
import android.view.View
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.state.ToggleableState
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.altitude.ui.LambdaDispatcher as AltitudeLambdaDispatcher
import app.about.LambdaDispatcher
import app.attachment.gallery.AttachmentActionsLambda
import app.attribute.AttributeValues
import app.backup.ActionRunnable
import app.cysatia.CasterRepository
import app.cysatia.SourceTableRepository
import app.compose.CleanupTask
import app.coroutine.SuspendTaskLambda
import app.crs2.CrsUtils
import app.crs3.CrsEntity
import app.data.GeometryType
import app.data.LayerFeatureWriter
import app.dashboard2.ComposeContent
import app.dispatch.MultiTypeCallback
import app.dispatch8.CallbackDispatcher
import app.dispatch9.TaskDispatcher
import app.dispatch11.TypedDispatcher
import app.features.DispatchLambda
import app.files.FileUtils
import app.fragment.FragmentHelper
import app.fragments.AppDefaults
import app.fragments.DispatchFunction as FragmentDispatchFunction
import app.fragments.NmeaLoggerFragment
import app.geocache.util.LocusUtils
import app.geometry.validation.GeometryValidator
import app.getlocation.GetLocationFragment
import app.getlocation.GetLocationParams
import app.getlocation.ResultSource
import app.getlocation.SourceOption
import app.getlocation.SourceOptions
import app.getstring.GetStringFragment
import app.gis.GisUtils
import app.gis.actions.ItemRowContent
import app.gis.actions.ListItemAccessor
import app.gis.actions.RunnableAdapter
import app.gis.actions.SourceItemContent
import app.holder3.DeleteMapLambda
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.icons.GeocacheIcons
import itemtree.SearchResultNode
import itemtree.TrackListNode
import app.lambdas.ActionWrapper
import app.lambdas.PendingAction
import app.list.ItemAdapter
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.locus.dispatch.ActionRunner
import app.locus.tiles.OnlineMapProvider
import app.log.DialogLambda
import app.map.MapHelper
import app.map.download.ActivityCallback
import app.map.layer.MapItem
import app.map.layer.RepaintReason
import app.map.layer.TrackItem
import app.map.manager.MapSourceMenu
import app.map.manager.OnlineMapActions
import app.mapdetail.LocalMapDetailFragment
import app.mapdetail.OnlineMapDetailFragment
import app.mapmanager2.MapManagerAdapter
import app.mapstyle.MapStyleInfo
import app.menu.MenuLambda
import app.ntrip.ui.MountPointSelectionScreen
import app.parse.ValueParser
import app.project2.ProgressListener
import app.project.screen.ProjectSettingsFragment
import providers.ProviderGroup
import app.common.ResourceStrings
import app.saveable.ValueHolder
import app.saveable.ValueRegistry
import app.sensor.listener.XmlStreamReader
import app.serial.ModelHelper
import app.tasks.ActionClickHandler
import app.tasks.TransformEffect
import app.tasks2.MenuBuilder
import app.tasks2.MenuItemKind
import app.tasks3.ScreenSectionContent
import app.task3.TaskRunner
import app.text.MessageBuilder
import app.textmenu.ResourceCloser
import app.textmenu.TextContextMenuComponent
import app.textmenu.TextContextMenuData
import app.textmenu.TextContextMenuDivider
import app.textmenu.TextContextMenuItem
import app.textmenu.TextContextMenuRemoteActionItem
import app.themes.ThemeSelectionFragment
import app.tolerance.ListItemGetter
import app.ui.IconRenderLambda
import app.ui.support.MapAppHelper
import app.ui.support.FontLoader as MsgFormatConverter
import app.ui4.DialogBuilder
import app.ui4.DialogType
import app.ui4.ViewUtils
import app.ui7.StyledText
import app.ui11.DispatchingFunction
import app.wire.ColorPickerHost
import app.actions.SqlDatabase
import ntrip.entity.MountPointEntity
import compat.SearchParams
import compat.SearchScreen
import badge.util.CommonUtils
import audio.BundleResultCallback
import com.dradenia.android.library.ntrip.service.model.MsgFormat
import com.dradenia.android.library.ntrip.service.sourceTable.MountPointStr
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.mapManager.MapManagerActivity
import com.dradenia.locus.gis.data.DataScheme
import com.dradenia.locus.gis.project.layers.AProjectLayer
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.gui.screens.getString.GetStringRequestParams
import com.dradenia.locus.maps.services.ProviderSimple
import com.dradenia.locus.maps.sources.manager.MapSourceInfo
import com.google.android.gms.internal.firebase_auth_api.q7_2 as FeatureInsert
import com.google.android.gms.internal.firebase_auth_api.y8_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.io.File
import java.sql.PreparedStatement
import java.util.UUID
import java.util.zip.ZipEntry

/**
 * Single-argument callback; [opcode] selects which action runs on the captured arguments.
 */
class DispatchFunction(@JvmField public val arg1: Any?, @JvmField public val arg2: Any?, @JvmField public val arg3: Any?, @JvmField public val opcode: Int) : Function1<Any?, Any?> {
    /**
     * p0 is the per-call value; several opcodes (11, 12, 18, 22) never read it and work only on
     * the captured arguments. Opcodes 0 to 22 have their own branches, and any other opcode falls
     * into the else branch, which treats p0 as a TrackItem.
     */
    override fun invoke(p0: Any?): Any? {
        when (this.opcode) {
            0 -> {
                // Opcode 0 takes a Boolean. When it is true, it starts the transformEffect suspend
                // task on the captured scope and looks up a CRS. When it is false, it publishes
                // null. Either way, statusFlow receives exactly one value per call.
                var projectExportViewModel = this.arg1 as ProjectExportViewModel
                var coroutineScope = this.arg2 as CoroutineScope
                var transformEffect = this.arg3 as TransformEffect
                var valid = p0 as Boolean
                var statusFlow = projectExportViewModel.statusFlow
                // Starting from null means that a false flag clears any CRS that an earlier call
                // published.
                var crs: CrsEntity? = null
                if (valid) {
                    // launch returns at once, so the lookup below runs on the calling thread in
                    // parallel with the started task, not after it.
                    coroutineScope.launch(block = SuspendTaskLambda(27, transformEffect, null))
                    // The project's zoomLevel value is the key passed to findBySrid.
                    crs = CrsUtils.getCrsDatabase().getDao().findBySrid(projectExportViewModel.project.zoomLevel)
                }
                statusFlow.value = crs
                return Unit
            }
            1 -> {
                // Opcodes 1 and 2 fill the MapStyleInfo passed as p0. The style name is the path
                // that FileUtils.relativePath derives from the first two files. The layer name is
                // the only part that differs between the two opcodes.
                var child = this.arg1 as File
                var compareTo2 = this.arg2 as File
                var file = this.arg3 as File
                var mapStyleInfo: MapStyleInfo = p0 as MapStyleInfo
                val styleName: String = FileUtils.relativePath(child, compareTo2)
                mapStyleInfo.styleName = styleName
                mapStyleInfo.layerName = file.name
                return Unit
            }
            2 -> {
                var child = this.arg1 as File
                var compareTo = this.arg2 as File
                var entry = this.arg3 as ZipEntry
                var mapStyleInfo: MapStyleInfo = p0 as MapStyleInfo
                val styleName: String = FileUtils.relativePath(child, compareTo)
                mapStyleInfo.styleName = styleName
                // ZipEntry.getName returns the entry's whole path inside the archive, so an entry
                // a/roads.xml keeps its folder prefix in the layer name, unlike opcode 1.
                mapStyleInfo.layerName = entry.name
                return Unit
            }
            3 -> {
                // Opcode 3 draws featureId on the Canvas passed as p0. The rect acts as the height
                // of the text box used for vertical placement.
                var rect = this.arg1 as Rect
                var featureId = this.arg2 as String
                var view = this.arg3 as Paint
                var canvas = p0 as Canvas
                // x is half the canvas width, so the text is horizontally centred only if the
                // Paint aligns text at its centre. The baseline is (canvasHeight + rectHeight) / 2
                // in float division: a 101-pixel canvas with a 20-pixel rect gives y = 60.5, which
                // puts the box's midpoint at the canvas midpoint.
                canvas.drawText(featureId, canvas.getWidth() / 2.0f, (canvas.getHeight() + rect.height()) / 2.0f, view)
                return Unit
            }
            4 -> {
                // Opcode 4 handles one child tag of a polygon element per call, matched
                // case-insensitively. editState is a Ref shared across calls that remembers which
                // boundary was opened last: 1 for outer, 2 for inner, and anything else for none
                // yet. The tags therefore have to arrive in document order, with a boundary tag
                // before its LinearRing. The branch returns true for every tag, including ones it
                // does not recognise.
                var editText = this.arg1 as SearchResultNode
                var pin = this.arg2 as ColorPickerHost
                var editState = this.arg3 as Ref.IntRef
                var tag = p0 as String
                if (tag.equals("extrude", true)) {
                    // extrude and tessellate are read as text and parsed to Boolean, and text that
                    // does not parse falls back to false.
                    ValueParser.toBooleanOrDefault((pin.reader as XmlStreamReader).readText(), false)
                } else if (tag.equals("tessellate", true)) {
                    ValueParser.toBooleanOrDefault((pin.reader as XmlStreamReader).readText(), false)
                } else if (tag.equals("altitudeMode", true)) {
                    (pin.reader as XmlStreamReader).readText()
                } else if (tag.equals("outerBoundaryIs", true)) {
                    // This only records the state. The ring itself is attached when the following
                    // LinearRing tag arrives.
                    editState.element = 1
                } else if (tag.equals("innerBoundaryIs", true)) {
                    editState.element = 2
                } else if (tag.equals("LinearRing", true)) {
                    var pins = pin.reader as XmlStreamReader
                    // A fresh node with an empty child list is filled by iterating the ring's
                    // children with LambdaDispatcher(6) as the handler. The size check below
                    // counts only what that handler added.
                    var edit = TrackListNode(pin)
                    edit.children = ArrayList()
                    pins.forEachChildNamedWith("LinearRing", edit, LambdaDispatcher(6))
                    // a valid ring needs at least four points
                    if (edit.children.size >= 4) {
                        // A ring read while editState is still 0 passes the size check but is
                        // attached nowhere, so it is dropped.
                        var boundaryKind = editState.element
                        if (boundaryKind == 1) {
                            // An outer ring replaces head, so when two outer boundaries appear,
                            // the last one wins.
                            editText.head = edit
                        } else if (boundaryKind == 2) {
                            // Inner rings accumulate in order as holes. For example, an inner ring
                            // with 5 points is appended, while one with 3 points is skipped.
                            editText.children.add(edit)
                        }
                    }
                }
                return true
            }
            5 -> {
                var snapshot = this.arg1 as State<*>
                var value = this.arg2 as MutableState<*>
                var key = this.arg3 as NmeaLoggerFragment
                // Opcode 5 builds the content of a lazy list. It emits a section item driven by
                // the snapshot state, then a header item with the log_files string, then either
                // one row per entry in value's list or a single default-config item when that list
                // is empty.
                var stickyHeader = p0 as LazyListScope
                stickyHeader.item(null, null, composableLambdaInstance(1453083517, true, ScreenSectionContent(snapshot, 5)) as @Composable LazyItemScope.() -> Unit)
                var styledText = StyledText(R.string.log_files, arrayOf<StyledText>(), 0L, 252)
                stickyHeader.item(null, null, composableLambdaInstance(1911177144, true, DialogLambda(styledText)) as @Composable LazyItemScope.() -> Unit)
                // value.value is read here and again below, and both reads happen inside the scope
                // builder, so a change to that state rebuilds the list.
                if (!(value.value as List<*>).isEmpty()) {
                    var dialogButton = value.value as List<*>
                    var viewUtils = ComposeContent(23)
                    var size = dialogButton.size
                    var nmeraDialog = FragmentDispatchFunction(0, viewUtils, dialogButton)
                    var dialogBuilder = ListItemAccessor(26, dialogButton)
                    // The four arguments are the item count, the key function, the content-type
                    // function and the row composable, all built over the same list. Keys
                    // therefore stay aligned with the row indexes.
                    stickyHeader.items(size, nmeraDialog as (Int) -> Any, dialogBuilder, composableLambdaInstance(2039820996, true, ItemRowContent(dialogButton, key, dialogButton, 7)) as @Composable LazyItemScope.(Int) -> Unit)
                } else {
                    stickyHeader.item(null, null, AppDefaults.DEFAULT_CONFIG)
                }
                return Unit
            }
            6 -> {
                // Opcode 6 applies a tri-state checkbox for a group of layers (snapshot2) to the
                // selection held in composeState, and writes the result to the view model's
                // layersFlow. For example, with a selection of [A, B] and a group of [B, C], Off
                // gives [A] and On gives [A, B, C]. Indeterminate changes nothing.
                var projectSettingsFragment = this.arg1 as ProjectSettingsFragment
                var composeState = this.arg2 as State<*>
                var snapshot2 = this.arg3 as List<AProjectLayer>
                var key2 = p0 as ToggleableState
                if (key2 === ToggleableState.Off) {
                    var mutableStateFlow = projectSettingsFragment.createViewModel().layersFlow
                    var arrayList = (composeState.value as List<AProjectLayer>).toMutableList()
                    var arrayList3 = ArrayList<AProjectLayer>()
                    for (next in arrayList) {
                        // Membership uses equals, so every layer equal to a group member is
                        // removed, including duplicates in the selection.
                        if (!snapshot2.contains(next)) {
                            arrayList3.add(next)
                        }
                    }
                    mutableStateFlow.value = arrayList3
                }
                if (key2 === ToggleableState.On) {
                    var mutableStateFlow = projectSettingsFragment.createViewModel().layersFlow
                    var arrayList = (composeState.value as List<AProjectLayer>).toMutableList()
                    var arrayList3 = ArrayList<AProjectLayer>()
                    for (next2 in snapshot2) {
                        // Each group member is checked only against the current selection, not
                        // against the layers already collected. A layer that appears twice in the
                        // group and is unselected is therefore added twice.
                        if (!(composeState.value as List<AProjectLayer>).contains(next2)) {
                            arrayList3.add(next2)
                        }
                    }
                    for (aProjectLayer in arrayList3) {
                        // New layers are appended after the existing ones, which keeps the order
                        // of the current selection.
                        arrayList.add(aProjectLayer)
                    }
                    mutableStateFlow.value = arrayList
                }
                return Unit
            }
            7 -> {
                // Opcode 7 configures the RecyclerViewBuilder passed as p0. The adapter gets the
                // items and the builder's own context. The captured ObjectRef is shared with the
                // select listener, so the listener's writes to it are visible to whoever created
                // this callback.
                var items = this.arg1 as ArrayList<Any?>
                var themeSelectionFragment = this.arg2 as ThemeSelectionFragment
                var mapPointEditActivityMenu = this.arg3 as Ref.ObjectRef<Any?>
                var recyclerViewBuilder = p0 as RecyclerViewBuilder
                recyclerViewBuilder.adapter = ItemAdapter(items, themeSelectionFragment, recyclerViewBuilder.context)
                recyclerViewBuilder.setListIconDivider()
                recyclerViewBuilder.selectListener = ModelHelper(23, themeSelectionFragment, mapPointEditActivityMenu)
                recyclerViewBuilder.menuCallback = GeometryValidator(themeSelectionFragment, 15)
                return Unit
            }
            8 -> {
                // Opcode 8 turns each menu component into a builder entry, in list order. Ordinary
                // items, remote-action items and dividers are handled, and any other component
                // type is skipped.
                var textContextMenuData: TextContextMenuData = this.arg1 as TextContextMenuData
                var context: Context? = this.arg2 as Context?
                var resourceCloser: ResourceCloser = this.arg3 as ResourceCloser
                var builder: MenuBuilder = p0 as MenuBuilder
                var list: List<TextContextMenuComponent> = textContextMenuData.components
                var i: Int = 0
                var size: Int = list.size
                while (i < size) {
                    var component: TextContextMenuComponent = list[i]
                    if (component is TextContextMenuItem) {
                        var label: DispatchLambda = DispatchLambda(component, 16)
                        var icon: ComposableLambda? = null
                        // A leadingIcon of 0 means no icon, so the item is added with a null icon
                        // slot.
                        if (component.leadingIcon != 0) {
                            icon = composableLambdaInstance(-1930700965, true, IconRenderLambda(component, 1))
                        }
                        // ActionRunner receives resourceCloser together with the component, so
                        // choosing the item can reach that closer.
                        builder.item(label, icon, ActionRunner(6, component, resourceCloser))
                    } else if (component is TextContextMenuRemoteActionItem) {
                        // TextClassification's action list is an API 28 platform call. On older
                        // devices, or without a Context, remote-action items are left out entirely
                        // instead of being added without an action.
                        if (Build.VERSION.SDK_INT >= 28 && context != null) {
                            var index: Int = component.index
                            var textClassification = component.textClassification
                            // A negative index stands for the classification's own primary action.
                            // Its label and icon come from the TextClassification, and it runs
                            // through ActionRunner with the context.
                            if (index < 0) {
                                var label: DispatchLambda = DispatchLambda(textClassification, 17)
                                var icon = textClassification.icon
                                var iconContent: ComposableLambda?
                                if (icon != null) {
                                    iconContent = composableLambdaInstance(-1123224187, true, IconRenderLambda(icon, 2))
                                } else {
                                    iconContent = null
                                }
                                builder.item(label, iconContent, ActionRunner(7, context, textClassification))
                            } else {
                                // A non-negative index selects one RemoteAction from the
                                // classification. It must be below the size of actions, or this
                                // lookup throws.
                                var remoteAction: RemoteAction = textClassification.actions[index]
                                // the first action always shows its icon
                                var isFirst: Boolean = index == 0
                                var label: DispatchLambda = DispatchLambda(remoteAction, 18)
                                var iconContent: ComposableLambda?
                                if (!isFirst && !remoteAction.shouldShowIcon()) {
                                    iconContent = null
                                } else {
                                    iconContent = composableLambdaInstance(-1261173016, true, IconRenderLambda(remoteAction, 3))
                                }
                                builder.item(label, iconContent, TaskRunner(remoteAction, 4))
                            }
                        }
                    } else if (component is TextContextMenuDivider) {
                        // A divider goes straight into builder.items, with no label or action
                        // attached.
                        builder.items.add(MenuItemKind.Divider)
                    }
                    i++
                }
                return Unit
            }
            9 -> {
                // Opcode 9 runs a single UPDATE on the connection passed as p0. It stores the
                // serialized mount point in the caster row whose name equals arg3. If no row
                // matches, the statement changes nothing and raises no error.
                var mP: MountPointStr? = this.arg1 as MountPointStr?
                var casterName: CasterRepository = this.arg2 as CasterRepository
                var mountPointName: String = this.arg3 as String
                var db: SQLiteConnection = p0 as SQLiteConnection
                var statement = db.prepare("UPDATE caster SET mount_point = ? WHERE name = ?")
                try {
                    var stringValue: String? = null
                    if (mP != null) {
                        casterName.mountPointConverter
                        stringValue = MapAppHelper.serializeMountPoint(mP)
                    }
                    // SQL NULL is bound both when no mount point was given and when serialization
                    // yields null, which clears the stored value.
                    if (stringValue == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, stringValue)
                    }
                    statement.bindText(2, mountPointName)
                    statement.step()
                } finally {
                    // The statement is closed in finally, so a failing bind or step still releases
                    // it before the exception propagates.
                    statement.close()
                }
                return Unit
            }
            10 -> {
                // Opcode 10 looks up one mount_point row by name and caster name, and returns it
                // as a MountPointEntity. It returns null when no row matches.
                var key3: String = this.arg1 as String
                var casterName2 = this.arg2 as String
                var recordValue: SourceTableRepository = this.arg3 as SourceTableRepository
                var connection: SQLiteConnection = p0 as SQLiteConnection
                var str3: String = "SELECT * FROM mount_point WHERE name = ? AND caster_name = ?"
                var statement2 = connection.prepare(str3)
                try {
                    statement2.bindText(1, key3)
                    statement2.bindText(2, casterName2)
                    // Column indexes are resolved before stepping, and getColumnIndexOrThrow
                    // throws if a column is missing from the result. A schema change therefore
                    // fails even when the table is empty.
                    var nameIndex: Int = getColumnIndexOrThrow(statement2, "name")
                    var casterNameIndex: Int = getColumnIndexOrThrow(statement2, "caster_name")
                    var messageFormatIndex: Int = getColumnIndexOrThrow(statement2, "message_format")
                    var requireNmeaInputIndex: Int = getColumnIndexOrThrow(statement2, "require_nmea_input")
                    var result: MountPointEntity? = null
                    // step() is called only once, so if several rows match, only the first one is
                    // read.
                    if (statement2.step()) {
                        var mountPoint: String = statement2.getText(nameIndex)
                        var mountPointCaster: String = statement2.getText(casterNameIndex)
                        var messageFormat: String = statement2.getText(messageFormatIndex)
                        recordValue.cache
                        var msgFormat: MsgFormat = MsgFormatConverter.parseMsgFormat(messageFormat)
                        // The flag is stored as an integer, and any nonzero value counts as true:
                        // 1 gives true and 0 gives false.
                        var requireNmeaInput: Boolean = statement2.getLong(requireNmeaInputIndex).toInt() != 0
                        result = MountPointEntity(mountPoint, mountPointCaster, msgFormat, requireNmeaInput)
                    }
                    // Returning inside try still runs the finally block, so the statement is
                    // closed on both the row and the no-row paths.
                    return result
                } finally {
                    statement2.close()
                }
            }
            11 -> {
                // Opcode 11 registers a result listener under the given name, tied to the
                // fragment's view lifecycle. It does so only when the option currently selected in
                // snapshot3 is a ResultSource. The listener callback captures the fragment and
                // that same state.
                var getLocationFragment: GetLocationFragment = this.arg1 as GetLocationFragment
                var name: String = this.arg2 as String
                var snapshot3 = this.arg3 as MutableState<*>
                var sourceOption: SourceOption? = snapshot3.value as SourceOption?
                var resultSource: ResultSource? = sourceOption as? ResultSource
                var unregister: Function0<*>? = null
                if (resultSource != null) {
                    unregister = resultSource.registerForResult.register(getLocationFragment.viewLifecycleOwner, name, AltitudeLambdaDispatcher(28, getLocationFragment, snapshot3)) as Function0<*>
                }
                // The returned ActionRunnable wraps the unregister function. That function is null
                // when nothing was selected or when the selection is not a ResultSource.
                return ActionRunnable(unregister, 16)
            }
            12 -> {
                // Opcode 12 binds ref to key5 in the registry's map and returns a CleanupTask
                // built for that same key and holder.
                var valueRegistry: ValueRegistry = this.arg1 as ValueRegistry
                var key5 = this.arg2
                var ref: ValueHolder = this.arg3 as ValueHolder
                var map = valueRegistry.map
                var exists: Boolean = map.containsKey(key5)
                var cleanupTask: CleanupTask? = null
                // A key may be registered only once at a time. A second registration under a key
                // still in the map goes to throwIllegalArgumentObject instead of overwriting the
                // first.
                if (!exists) {
                    // Any entry stored under the key in entries is removed before the holder is
                    // put into the map.
                    valueRegistry.entries.remove(key5)
                    map.put(key5, ref)
                    cleanupTask = CleanupTask(valueRegistry, key5, ref, 4)
                } else {
                    MultiTypeCallback.throwIllegalArgumentObject(MessageBuilder.build("Key ", " was used multiple times ", key5))
                }
                // On the duplicate path, cleanupTask stays null.
                return cleanupTask
            }
            13 -> {
                // Opcode 13 adds one list row per distinct providerName. Both captured lists must
                // outlive the calls, because they carry the names already seen and the rows built
                // so far. For example, providers named A, A and B produce two rows, and the second
                // A is ignored.
                var providerNames: ArrayList<Any?> = this.arg1 as ArrayList<Any?>
                var items: ArrayList<Any?> = this.arg2 as ArrayList<Any?>
                var cursor: ProviderGroup = this.arg3 as ProviderGroup
                var onlineMapProvider: OnlineMapProvider = p0 as OnlineMapProvider
                if (!providerNames.contains(onlineMapProvider.providerName)) {
                    var initializer = AttachmentActionsLambda(4, onlineMapProvider, cursor)
                    var instance: ListItemParams = ListItemParams(0L)
                    // The row params start with id 0 and are filled by AttachmentActionsLambda
                    // from the provider and the group before being added.
                    initializer.invoke(instance)
                    items.add(instance)
                    providerNames.add(onlineMapProvider.providerName)
                }
                return Unit
            }
            14 -> {
                // Opcodes 14 to 16 are click handlers that receive the clicked View. Each forwards
                // to the adapter's listener. Opcodes 14 and 15 pass a dispatcher that captures the
                // adapter and this row's ListItemParams.
                var mapManagerAdapter: MapManagerAdapter = this.arg1 as MapManagerAdapter
                var onlineMapProvider2: OnlineMapProvider = this.arg2 as OnlineMapProvider
                var itemParams: ListItemParams = this.arg3 as ListItemParams
                var view: View = p0 as View
                mapManagerAdapter.listener.showMenu(view, onlineMapProvider2, TypedDispatcher(13, mapManagerAdapter, itemParams))
                return Unit
            }
            15 -> {
                var mapManagerAdapter2: MapManagerAdapter = this.arg1 as MapManagerAdapter
                var onlineMapProvider3: MapSourceInfo = this.arg2 as MapSourceInfo
                var itemParams2: ListItemParams = this.arg3 as ListItemParams
                var p03: View = p0 as View
                mapManagerAdapter2.listener.showSourceMenu(p03, onlineMapProvider3, TaskDispatcher(15, mapManagerAdapter2, itemParams2))
                return Unit
            }
            16 -> {
                var mapManagerAdapter3: MapManagerAdapter = this.arg1 as MapManagerAdapter
                var simple: ProviderSimple = this.arg2 as ProviderSimple
                mapManagerAdapter3.listener.showDetails(p0 as View, simple, MapAppHelper())
                return Unit
            }
            17 -> {
                // Opcode 17 emits one lazy row per mount point in list2. The key function,
                // content-type function and row composable are all built over the same list, so
                // their indexes match.
                var list2 = this.arg1 as List<*>
                var mountPointSelectionScreen: MountPointSelectionScreen = this.arg2 as MountPointSelectionScreen
                var snapshot5 = this.arg3 as State<*>
                var stickyHeader2: LazyListScope = p0 as LazyListScope
                var dispatchingFunction: DispatchingFunction = DispatchingFunction(23)
                stickyHeader2.items(list2.size, FragmentDispatchFunction(6, dispatchingFunction, list2) as (Int) -> Any, ListItemGetter(1, list2), composableLambdaInstance(2039820996, true, SourceItemContent(list2, mountPointSelectionScreen, snapshot5, list2, list2)) as @Composable LazyItemScope.(Int) -> Unit)
                return Unit
            }
            18 -> {
                // Opcode 18 listens for fragment results under the request key mapName on the
                // host's fragment manager, with the host as lifecycle owner. The incoming result
                // is handed to ActionClickHandler, which wraps name2.
                var fragmentHost: FragmentHost = this.arg1 as FragmentHost
                var mapName: String = this.arg2 as String
                var name2: Function1<*, *> = this.arg3 as Function1<*, *>
                var locationItemProvider = ServiceHelpers.getPrefs().intentHelper
                var actionWrapper: ActionWrapper = ActionWrapper(3, ActionClickHandler(14, name2))
                fragmentHost.supportFragmentManager.setFragmentResultListener(mapName, fragmentHost, actionWrapper)
                // The returned RunnableAdapter wraps a PendingAction that captures the same host
                // and key.
                return RunnableAdapter(PendingAction(fragmentHost, mapName, 9), 2)
            }
            19 -> {
                // Opcode 19 handles a choice from the local map source menu by comparing the
                // chosen item's id with the menu's ids in order. Id 0 is tested first, so it opens
                // the local detail dialog even if one of the menu's ids were also 0. Every id
                // returns true, including ids that match no branch.
                var mapSourceMenu: MapSourceMenu = this.arg1 as MapSourceMenu
                var menuItem: MapSourceInfo = this.arg2 as MapSourceInfo
                var taskDispatcher: TaskDispatcher = this.arg3 as TaskDispatcher
                var p04: ListItemParams = p0 as ListItemParams
                var id: Long = p04.itemId
                var activityOffline: MapManagerActivity = mapSourceMenu.activity
                if (id == 0L) {
                    var filePath: String = menuItem.filePath
                    var localMapDetailFragment: LocalMapDetailFragment = LocalMapDetailFragment()
                    // The detail fragment reads the map file from the path argument.
                    var bundle: Bundle = Bundle()
                    bundle.putString("path", filePath)
                    localMapDetailFragment.arguments = bundle
                    FragmentHelper.showDialog(activityOffline, localMapDetailFragment, "DIALOG_TAG_LOCAL_MAP_DETAIL")
                } else if (id == mapSourceMenu.detailsId) {
                    mapSourceMenu.selectOrOpen(menuItem)
                } else if (id == mapSourceMenu.setCenterId) {
                    // The chosen source is stored on the menu before the search opens, so the
                    // result callback can find which map it belongs to.
                    mapSourceMenu.sourceInfo = menuItem
                    var list3 = GisUtils.singletonList(SourceOptions.myPointsId)
                    var searchParams: SearchParams = SearchParams(GetLocationParams(63, null, list3), 31)
                    // A fresh request key is used for each search. The listener is registered
                    // before the dialog is shown and under the same key that goes into the
                    // request_key argument, so the screen's result reaches this menu and not an
                    // earlier one.
                    var uuid: String = CommonUtils.randomUuid()
                    var fragmentManager = activityOffline.supportFragmentManager
                    fragmentManager.setFragmentResultListener(uuid, activityOffline, BundleResultCallback(MenuLambda(mapSourceMenu, 8), activityOffline, uuid, 1))
                    var searchScreen: SearchScreen = SearchScreen()
                    var asBundle: Bundle = searchParams.toBundle()
                    asBundle.putString("request_key", uuid)
                    searchScreen.arguments = asBundle
                    // A random suffix keeps each dialog tag unique, so repeated searches never
                    // share a tag.
                    FragmentHelper.showDialog(activityOffline, searchScreen, "SearchDialog_" + UUID.randomUUID())
                } else if (id == mapSourceMenu.layersId) {
                    mapSourceMenu.selectOrOpen(menuItem)
                } else if (id == mapSourceMenu.reinitializeId) {
                    MapHelper.showSourceChooserDialog(activityOffline, menuItem.filePath)
                } else if (id == mapSourceMenu.backupId) {
                    MapHelper.exportMapFiles(activityOffline, menuItem)
                } else if (id == mapSourceMenu.deleteId) {
                    // The delete dialog receives taskDispatcher through DeleteMapLambda.
                    MapHelper.showDeleteDialog(activityOffline, menuItem, DeleteMapLambda(taskDispatcher, 10))
                }
                return true
            }
            20 -> {
                // Opcode 20 handles a choice from an online map's menu by comparing its id with
                // the actions' constants. Id 0 opens the online detail dialog with the map id and
                // action 0, and every id returns true.
                var onlineMapActions: OnlineMapActions = this.arg1 as OnlineMapActions
                var onlineMapProvider4: OnlineMapProvider = this.arg2 as OnlineMapProvider
                var mapId: Int = onlineMapProvider4.mapId
                var typedDispatcher: TypedDispatcher = this.arg3 as TypedDispatcher
                var p05: ListItemParams = p0 as ListItemParams
                var id2: Long = p05.itemId
                var activity: MapManagerActivity = onlineMapActions.activity
                if (id2 == 0L) {
                    var onlineMapDetailFragment: OnlineMapDetailFragment = OnlineMapDetailFragment()
                    var bundle2: Bundle = Bundle()
                    bundle2.putInt("mapId", mapId)
                    bundle2.putInt("action", 0)
                    onlineMapDetailFragment.arguments = bundle2
                    FragmentHelper.showDialog(activity, onlineMapDetailFragment, "DIALOG_TAG_ONLINE_MAP_DETAIL")
                } else if (id2 == onlineMapActions.ACTION_DOWNLOAD) {
                    onlineMapActions.openMapDetail(onlineMapProvider4)
                } else if (id2 == onlineMapActions.ACTION_SHOP) {
                    LocusUtils.openStore(onlineMapProvider4, activity)
                } else if (id2 == onlineMapActions.ACTION_CACHE_TIMEOUT) {
                    var m2: Int = onlineMapProvider4.primaryLoader.maxLevel
                    // The prefilled input is primaryLoader.maxLevel only when it differs from
                    // minLevel, and stays empty otherwise. Max 18 with min 0 gives "18", while max
                    // 5 with min 5 gives "".
                    var str4: String = ""
                    if (m2 != onlineMapProvider4.primaryLoader.minLevel) {
                        str4 = m2.toString()
                    }
                    // mapId is stored on onlineMapActions before the input dialog opens.
                    onlineMapActions.mapId = mapId
                    var getStringRequestParams: GetStringRequestParams = GetStringRequestParams()
                    // Both input dialogs in this branch share the request key
                    // getStringDialogResult. They are told apart by dialogId, and maxLength 2
                    // limits the input to two characters.
                    getStringRequestParams.dialogId = onlineMapActions.REQUEST_CODE_CACHE_TIMEOUT
                    getStringRequestParams.label = ViewUtils.toCharSequenceDefault(p05.title).toString()
                    getStringRequestParams.iconResId = R.drawable.ic_set_valid_for
                    getStringRequestParams.inputText = str4
                    getStringRequestParams.maxLength = 2
                    getStringRequestParams.description = ResourceStrings.getString(R.string.set_validity_of_map_tiles)
                    var getStringFragment: GetStringFragment = GetStringFragment()
                    var bundle3: Bundle = Bundle()
                    bundle3.putString("request_key", "getStringDialogResult")
                    ServiceHelpers.putParcelableBundle(bundle3, "params", getStringRequestParams)
                    getStringFragment.arguments = bundle3
                    FragmentHelper.showFragment(getStringFragment, activity)
                } else if (id2 == onlineMapActions.ACTION_CLEAR_CACHE) {
                    // The clear-cache question dialog carries a positive action that captures the
                    // provider and the actions object.
                    var ccb: CallbackDispatcher = CallbackDispatcher(18, onlineMapProvider4, onlineMapActions)
                    var dialog: DialogBuilder = DialogBuilder(activity, DialogType.QUESTION, null)
                    dialog.setMessageRes(R.string.clear_online_map_cache)
                    dialog.positiveTextRes = R.string.clear
                    dialog.positiveAction = ccb
                    DialogBuilder.invokePositive(dialog)
                } else if (id2 == onlineMapActions.ACTION_HIDE) {
                    // Hiding makes the provider invisible and removes its row from the adapter
                    // held in typedDispatcher, using the row params that the dispatcher also
                    // carries.
                    onlineMapProvider4.setVisible(false)
                    (typedDispatcher.value as MapManagerAdapter).removeItem(typedDispatcher.extra as ListItemParams)
                } else if (id2 == onlineMapActions.ACTION_PREPAID) {
                    var key7: String = "KEY_S_OSM_WANDERREITKARTE_SUBSCRIPTION"
                    var getStringRequestParams2: GetStringRequestParams = GetStringRequestParams()
                    getStringRequestParams2.dialogId = 64
                    getStringRequestParams2.label = ResourceStrings.getString(R.string.prepaid)
                    // The prepaid dialog is prefilled with the value that y8_2.prim.M0 returns for
                    // this key. The cancel branch reads the same key.
                    getStringRequestParams2.inputText = y8_2.prim.M0("", key7) as String
                    var getStringFragment2: GetStringFragment = GetStringFragment()
                    var bundle4: Bundle = Bundle()
                    bundle4.putString("request_key", "getStringDialogResult")
                    ServiceHelpers.putParcelableBundle(bundle4, "params", getStringRequestParams2)
                    getStringFragment2.arguments = bundle4
                    FragmentHelper.showFragment(getStringFragment2, activity)
                } else if (id2 == onlineMapActions.ACTION_CANCEL_SUBSCRIPTION) {
                    // The cancel branch shows a DELETE-type dialog named after that stored value.
                    // Its positive action is ActivityCallback bound to onlineMapActions.
                    var dialog2: DialogBuilder = DialogBuilder(activity, DialogType.DELETE, null)
                    dialog2.setItemName(y8_2.prim.M0("", "KEY_S_OSM_WANDERREITKARTE_SUBSCRIPTION") as CharSequence)
                    dialog2.positiveAction = ActivityCallback(onlineMapActions, 5)
                    DialogBuilder.invokePositive(dialog2)
                }
                return true
            }
            21 -> {
                // Opcode 21 rewrites column str6 of the layer's table in place. It adds a
                // temporary DATETIME column str5, fills it from str6, drops str6 and then renames
                // str5 to str6.
                var layerDb: LayerDb = this.arg1 as LayerDb
                var str5: String = this.arg2 as String
                var str6: String = this.arg3 as String
                var p06: SqlDatabase = p0 as SqlDatabase
                // The temporary column str5 must not already exist in the table, or the ALTER
                // fails before any data moves.
                p06.execSql("ALTER TABLE '" + layerDb.id + "' ADD COLUMN '" + str5 + "' DATETIME")
                var sb: StringBuilder = StringBuilder("UPDATE '")
                sb.append(layerDb.id)
                sb.append("' SET '")
                sb.append(str5)
                sb.append("' = CASE WHEN '")
                sb.append(str6)
                // strftime with unixepoch expects seconds, so the stored milliseconds are divided
                // by 1000 before formatting to the ISO-8601 pattern.
                sb.append("' IS NULL THEN NULL ELSE strftime('%Y-%m-%dT%H:%M:%fZ', \"")
                sb.append(str6)
                sb.append("\" / 1000, 'unixepoch') END")
                var str7: String = sb.toString()
                p06.execSql(str7)
                // The old column is dropped only after the copy above. Dropping it first would
                // lose the values.
                p06.execSql("ALTER TABLE '" + layerDb.id + "' DROP COLUMN '" + str6 + "'")
                var sb2: StringBuilder = StringBuilder("ALTER TABLE '")
                sb2.append(layerDb.id)
                sb2.append("' RENAME COLUMN '")
                sb2.append(str5)
                sb2.append("' TO '")
                sb2.append(str6)
                sb2.append("'")
                // The rename comes after the drop, because only then is the original name free for
                // the new column.
                p06.execSql(sb2.toString())
                return Unit
            }
            22 -> {
                // Opcode 22 builds one INSERT statement for the layer, prepares it once and binds
                // every feature through featureInsert.bindFeature. The placeholders list must
                // match columnNames in length and order.
                var layerFeatureWriter: LayerFeatureWriter = this.arg1 as LayerFeatureWriter
                var featureInsert: FeatureInsert = this.arg2 as FeatureInsert
                var progressListener: ProgressListener? = this.arg3 as ProgressListener?
                var dBaseConnectionLayer = layerFeatureWriter.connection
                val datas = layerFeatureWriter.features
                // The geometry dimension is queried once for the layer and reused for every
                // feature.
                var geometryDimension2: Int = dBaseConnectionLayer.getDimension(layerFeatureWriter.layer)
                var dataScheme: DataScheme = featureInsert.scheme as DataScheme
                var placeholders: ArrayList<String> = featureInsert.placeholders as ArrayList<String>
                var sb3: StringBuilder = StringBuilder("INSERT INTO \"")
                sb3.append((featureInsert.layer as LayerDb).id)
                sb3.append("\" (")
                var featureId: ArrayList<String> = featureInsert.columnNames as ArrayList<String>
                var i: Int = 0
                var size: Int = featureId.size
                while (i < size) {
                    sb3.append("\"")
                    sb3.append(featureId[i])
                    sb3.append("\"")
                    // The comma check compares with the last index, so no separator follows the
                    // final column.
                    if (i < featureId.size - 1) {
                        sb3.append(", ")
                    }
                    i++
                }
                sb3.append(") VALUES (")
                var str4: String = "GeomFromWKB(?, " + dataScheme.getGeomCRS() + ")"
                // The geometry slot's placeholder is replaced in the shared placeholders list
                // itself. If getGeomCRS() yielded 4326, columns [id, geom] with geometry index 1
                // would give VALUES (?, GeomFromWKB(?, 4326)). An out-of-range geometry index
                // makes set throw.
                placeholders.set(dataScheme.getGeometryIndex(), str4)
                var i2: Int = 0
                var size2: Int = placeholders.size
                while (i2 < size2) {
                    sb3.append(placeholders[i2])
                    if (i2 < placeholders.size - 1) {
                        sb3.append(", ")
                    }
                    i2++
                }
                var string: String = sb3.append(")").toString()
                var sbInstance: SqlDatabase = featureInsert.database as SqlDatabase
                // The prepared statement is stored on featureInsert, and bindFeature binds to it
                // for each row.
                featureInsert.statement = sbInstance.connection.prepareStatement(string)
                var i3: Int = 0
                var size3: Int = datas.size
                while (i3 < size3) {
                    var attributeValues: AttributeValues = datas[i3] as AttributeValues
                    var geometryType: GeometryType = layerFeatureWriter.geometryType
                    var layerId: Int = layerFeatureWriter.layerId
                    featureInsert.bindFeature(attributeValues, geometryType, layerId, geometryDimension2)
                    // The percentage is taken before incrementing, so 4 features report 0, 25, 50
                    // and 75, and this loop never reports 100. With no features the loop does not
                    // run, so the size is never used as a divisor.
                    progressListener?.setProgress((i3 * 100.0 / datas.size).toInt())
                    i3++
                }
                // The statement is read back from featureInsert and closed after the last feature.
                var statement: PreparedStatement? = featureInsert.statement as PreparedStatement?
                if (statement != null) {
                    statement.close()
                }
                return Unit
            }
            else -> {
                // Any unlisted opcode collects a track's points into the captured list, using the
                // captured icons and repaint reason.
                var mapItem: MapItem = p0 as TrackItem
                mapItem.collectPoints(this.arg1 as ArrayList<Any?>, this.arg2 as GeocacheIcons, this.arg3 as RepaintReason)
                return Unit
            }
        }
    }
}
