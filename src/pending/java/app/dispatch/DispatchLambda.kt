/*
 * Packs many unrelated callback bodies into one Function1, choosing the body from the integer
 * branch fixed at construction and reading up to three captured values from capture1 to capture3.
 * Each call to invoke casts those captures and its single argument to the types that branch
 * expects, so the branch number and the capture order must match how the instance was built, or a
 * cast fails when it is invoked. The bodies cover text-selection pointer handling and the
 * selection menu, lifecycle observer registration, map manager list actions for local, online and
 * web-service maps, lazy list content, scroll and fling steps, sheet and drawer semantics, layout
 * placement, settings screens, dialog and menu setup, and an NTRIP caster status text. Three
 * branches are moved into the private helpers below. Most branches return Unit, the map-list
 * action branches return true, and the observer and result-listener branches return an object that
 * undoes their registration.
 */
package app.dispatch

import kotlinx.coroutines.launch
import app.collections2.findVisibleProfile
import app.collections2.addProfilePreferences
import actions.ItemActions
import activityutil.ActivityChecks
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceScreen
import composeutils.ComposeUtils as UiState
import app.async2.i4_2
import app.async2.n3_2
import androidx.compose.foundation.gestures.Orientation as p2_2
import app.async2.u2_2
import app.ui.ad_2
import app.ui.i7_2
import androidx.compose.material3.SheetState as o9_2
import androidx.compose.material3.DrawerState as r4_2
import androidx.compose.material3.DrawerValue as s4_2
import app.ui.v6_2
import callbacks.ItemsChangedCallback
import callbacks.ProfileRemovedCallback
import callbacks.ServiceAddedCallback
import com.dradenia.android.library.androidCore.settings.custom.ListPreferenceEx
import com.dradenia.android.library.androidCore.settings.custom.PreferenceEx
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.store.gui.StoreActivity
import com.dradenia.locus.gis.core.MainActivityGis
import com.dradenia.locus.gui.screens.getString.GetStringRequestParams
import com.dradenia.locus.maps.services.ProviderSimple
import com.dradenia.locus.maps.services.Type
import com.dradenia.locus.maps.sources.manager.MapSourceInfo
import com.dradenia.locus.settings.RemoveProfileClick
import com.dradenia.locus.settings.SettingsNode
import com.dradenia.locus.settings.TrackRecPanelPrefs
import com.dradenia.locus.settings.custom.LineStylePreference
import com.dradenia.locus.settings.gui.PreferenceCategoryEx
import com.dradenia.locus.settings.gui.SettingsCategoryId
import com.google.android.gms.internal.firebase_auth_api.y8_2
import confirm.DeleteMapsDialog
import core.App
import app.ui4.DialogType
import app.ui4.setTitleText
import app.ui4.DialogBuilder as MessageDialog
import dialogs.TextFormat
import downloads.RefreshLayerTask
import drawer.SheetDismissLambda
import entries.EntriesModel
import entries.EntriesObserver
import entries.ObserverDisposer
import exporting.DisposeLambda
import exporting.LogItemsLambda
import exporting.MapExport
import textutil.TextChecks
import files.FileChecks
import files.FileRef
import files.child
import files.baseName
import files.parent
import filters.InputFilterLambda
import fragmentresults.ResultListener
import app.fragments.ResultListenerRemover
import app.helper.FragmentHelper as Dialogs
import gisitems.ContentTypeLambda
import gisitems.ItemContentLambda
import app.ui.Utils
import images.IconSpans
import app.colors.IconBuilder as ImageRequest
import app.colors.ButtonStyle as ImageSizes
import itemlist.ItemListState
import itemlist.ItemRowLambda
import java.io.File
import java.util.Calendar
import java.util.Objects
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import lambdas.LaunchLambda
import lambdas.MenuItemLambda
import lambdas.RefreshLambda
import lambdas.ResultLambda
import lazyitems.ItemKeyLambda
import lazykeys.KeyLambda
import listeners.LineStyleChangeListener
import listeners.ServicePermissionLambda
import logging.LogsSettings
import logprefs.LogsConfirmLambda
import app.map.NotifyMode as LoadMode
import app.map.MapHelper as MapActions
import mapcenter.Coordinates
import app.zendevo.DualAdapterChild as ListItem
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.core.TaggedDispatcher
import mapmanagerui.ClearSubscriptionLambda
import app.zendevo.MapTabFragment as LocalMapsFragment
import mapmanagerui.MapActionLambda
import app.mapmanager.OnlineMapsFragment
import mapmanagerui.RemoveServiceLambda
import mapmanagerui.ServiceAddedListener
import mapmanagerui.WebServicesFragment
import mapselect.OnlineMapSelection
import menuhandlers.ItemSelectHandler
import menus.MenuOption
import menus.OptionsBuilder
import app.ntrip3.NtripState as ConnectionStatus
import parsing.Numbers
import permission.PermissionGate
import permission.PermissionNeed
import pickers.PickerLauncher
import prefbuild.PrefBuilder
import prefdialog.ChoiceDialogSpec
import preffactory.PrefFactory
import preflabels.PrefLabels
import prefscreen.PrefItem
import prefscreen.PrefsActivity
import profiles.ProfileIcons
import results.ResultHandler
import app.ui7.LabelSpec as RichText
import richtext.RichTextBuilder
import richtext.RichTexts
import servicedetail.ServiceDetailDialog
import services.ServiceImporter
import shared.Statics
import app.getstring.GetStringFragment as GetStringDialog
import tasks.TaskScope
import coroutines.AppCoroutines
import text.Res
import text.Units
import timepicker.TimePickerFragment
import app.toast.ToastUtils as Toasts
import app.track3.TrackRecordProfile as TrackRecProfile
import wfsshared.WfsAccess
import wmsadd.AddWmsDialog
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection

class DispatchLambda : Function1<Any?, Any?> {

    /**
     * Selects which case of invoke runs. The two typed constructors fix it at 9 and 10, and the
     * general constructor takes it from the caller.
     */
    @JvmField
    val branch: Int

    /**
     * Meaning depends on branch; the three captures are set once in a constructor and are only
     * read afterwards, each branch casting them in its own order.
     */
    @JvmField
    val capture1: Any?

    @JvmField
    val capture2: Any?

    @JvmField
    val capture3: Any?

    constructor(scrollNode: c0.g0_2, scrollLogic: i4_2, job: h80.i1_2, scrollScope: n3_2) {
        // Stores node, job and scope in the slots branch 9 reads them from: capture1 node,
        // capture2 job, capture3 scope.
        branch = 9
        capture1 = scrollNode
        capture2 = job
        capture3 = scrollScope
    }

    /**
     * General form for every other branch; the caller must pass the captures in the order the
     * chosen branch casts them, for example branch 8 expects a Calendar, an activity and a request
     * key String.
     */
    constructor(first: Any?, second: Any?, third: Any?, branch: Int) {
        this.branch = branch
        capture1 = first
        capture2 = second
        capture3 = third
    }

    /**
     * Branch 10 writes to both FloatRefs on every frame, so whoever else holds these refs sees the
     * last offset and velocity after the animation has stopped.
     */
    constructor(previous: Ref.FloatRef, scrollScope: u2_2, velocity: Ref.FloatRef, scrollable: c0.j0_2) {
        branch = 10
        capture1 = previous
        capture2 = scrollScope
        capture3 = velocity
    }

    override fun invoke(p1: Any?): Any? {
        // Any branch value not matched below, including negatives and anything above 29, falls
        // through to the caster-status summary in the else branch.
        return when (branch) {
            // Pointer handling: only when handlePointer accepts the change's c position for the
            // given drag mode does the change get a() called and the shared flag set, so the flag
            // only ever moves from false to true here.
            0 -> {
                val gestureHandler = capture1 as SelectionGestureHandler
                val dragMode = capture2 as IndexedLambda
                val consumed = capture3 as Ref.BooleanRef
                val change = p1 as t2.t_2
                if (gestureHandler.handlePointer(change.c, dragMode)) {
                    change.a()
                    consumed.element = true
                }
                Unit
            }
            // Rebuilds the floating text menu in the fixed order cut, copy, paste, select all,
            // autofill. Each entry's action lambda is created even when its entry is left out.
            1 -> {
                val manager = capture1 as TextSelectionManager
                val scope = capture2 as kotlinx.coroutines.CoroutineScope
                val context = capture3 as Context
                val menu = p1 as r0.a_2
                menu.a()
                val items = menu.a
                // Cut needs the selection test on value().b to fail, an editable field, a
                // transformation that is not o3.r_2, and a clipboard; copy drops only the editable
                // requirement.
                val canCut = !j3.q0_2.c(manager.value().b) && manager.editable() &&
                    manager.transformation !is o3.r_2 && manager.clipboard != null
                val cut = MenuActionLambda(manager, null, 1)
                // Cut, copy and paste pass their MenuActionLambda (codes 1, 2 and 3) through
                // LaunchLambda with the captured scope, so each action body runs as a coroutine on
                // that scope rather than inside the click itself.
                val cutLaunch = LaunchLambda(3, scope, cut)
                val cutResources = context.resources
                val cutAction = MenuItemLambda(6, cutLaunch, null)
                if (canCut) {
                    val label = cutResources.getString(android.R.string.cut)
                    items.a(s0.d_2(s0.e_2.a, label, android.R.attr.actionModeCutDrawable, cutAction))
                }
                val canCopy = !j3.q0_2.c(manager.value().b) &&
                    manager.transformation !is o3.r_2 && manager.clipboard != null
                val copy = MenuActionLambda(manager, null, 2)
                val copyLaunch = LaunchLambda(3, scope, copy)
                val copyResources = context.resources
                val copyAction = MenuItemLambda(6, copyLaunch, null)
                if (canCopy) {
                    val label = copyResources.getString(android.R.string.copy)
                    items.a(s0.d_2(s0.e_2.b, label, android.R.attr.actionModeCopyDrawable, copyAction))
                }
                // Paste depends on editability, the hasClip state read as a Boolean, and a
                // clipboard, but not on the current selection.
                val canPaste = manager.editable() &&
                    ((manager.hasClip as MutableState<Any?>).value as Boolean) && manager.clipboard != null
                val paste = MenuActionLambda(manager, null, 3)
                val pasteLaunch = LaunchLambda(3, scope, paste)
                val pasteResources = context.resources
                val pasteAction = MenuItemLambda(6, pasteLaunch, null)
                if (canPaste) {
                    val label = pasteResources.getString(android.R.string.paste)
                    items.a(s0.d_2(s0.e_2.c, label, android.R.attr.actionModePasteDrawable, pasteAction))
                }
                // Select all is offered only while j3.q0_2.d of the selection differs from the
                // text length; with text of length 10 and that value already 10, the entry is left
                // out.
                val canSelectAll = j3.q0_2.d(manager.value().b) != manager.value().a.b.length
                val selectAll = SelectionManagerLambda(manager, 0)
                val afterSelectAll = SelectionManagerLambda(manager, 1)
                val selectAllResources = context.resources
                // Unlike the other entries, select all passes two SelectionManagerLambda objects
                // (codes 1 and 0) to MenuItemLambda, where the others pass null as the second
                // lambda.
                val selectAllAction = MenuItemLambda(6, afterSelectAll, selectAll)
                if (canSelectAll) {
                    val label = selectAllResources.getString(android.R.string.selectAll)
                    items.a(s0.d_2(s0.e_2.d, label, android.R.attr.actionModeSelectAllDrawable, selectAllAction))
                }
                // Autofill exists only on API 26 and above, and its condition is the opposite of
                // cut and copy: the selection test must pass while the field is editable.
                if (Build.VERSION.SDK_INT >= 26) {
                    val autofill = p0.s0_2.Autofill
                    val canAutofill = manager.editable() && j3.q0_2.c(manager.value().b)
                    val autofillLambda = SelectionManagerLambda(manager, 2)
                    val autofillResources = context.resources
                    val autofillAction = MenuItemLambda(6, autofillLambda, null)
                    if (canAutofill) {
                        val id = autofill.a
                        val label = autofillResources.getString(autofill.b)
                        val icon = autofill.c
                        items.a(s0.d_2(id, label, icon, autofillAction))
                    }
                }
                menu.a()
                Unit
            }
            // Registers an EntriesObserver on the owner's lifecycle and returns an
            // ObserverDisposer holding the owner and the observer, so the caller can remove it
            // later.
            2 -> {
                val owner = capture1 as LifecycleOwner
                val model = capture2 as EntriesModel
                val activity = capture3 as androidx.fragment.app.FragmentActivity
                val observer = EntriesObserver(0, model, activity)
                owner.lifecycle.addObserver(observer)
                // When the owner is already at least RESUMED at registration, the model state is
                // updated right away with whether the activity is interactive, instead of waiting
                // for a later lifecycle change.
                if (owner.lifecycle.currentState >= Lifecycle.State.RESUMED) {
                    val state = model.state
                    val active = ActivityChecks.isInteractive(activity)
                    state.n(null, active)
                }
                ObserverDisposer(0, owner, observer)
            }
            // Actions for a list item that stands for a group of local vector maps. Action 0 shows
            // the detail, 1 does nothing, 5 exports and 6 asks before deleting; other ids do
            // nothing, and the branch returns true for any id.
            3 -> {
                val fragment = capture1 as LocalMapsFragment
                val item = capture2 as ListItem
                val maps = capture3 as List<*>
                val action = (p1 as ListItemParams).itemId.toInt()
                if (action == 0) {
                    fragment.screen?.showItemDetailAdaptive(item, 2)
                } else if (action != 1) {
                    if (action == 5) {
                        // Each map's path is added, followed by a sibling database file named from
                        // the base name plus "db" when both the map file and that sibling exist.
                        val files = ArrayList<FileRef>()
                        for (info in maps as List<MapSourceInfo>) {
                            val file = FileRef(info.path)
                            files.add(file)
                            if (!TextChecks.hasText("db")) {
                                Objects.toString(files)
                                Objects.toString(file)
                                continue
                            }
                            if (FileChecks.exists(file)) {
                                val dbFile = file.parent().child(file.baseName() + "db")
                                if (FileChecks.exists(dbFile)) {
                                    files.add(dbFile)
                                }
                            }
                        }
                        val root = com.dradenia.locus.settings.Prefs.getDirMapsVector().directory2
                        // The export needs at least one file, because files[0] is read without a
                        // size check; an empty maps list ends in an IndexOutOfBoundsException
                        // here.
                        val first = files[0]
                        val startsWith = first.path().path.startsWith(root.path() ?: "")
                        var target = "mapsVector"
                        // Builds the export target from the first file's folder relative to the
                        // vector maps root: with root /sd/mapsVector and first file
                        // /sd/mapsVector/europe/a.map, relative is "/europe" and target becomes
                        // "mapsVector/europe". A relative part without a leading slash gets
                        // "mapsVector/" in front instead. Files outside the root keep plain
                        // "mapsVector".
                        if (startsWith) {
                            val relative = first.parent().path().path.substring(root.path()!!.length)
                            if (!relative.startsWith("/")) {
                                target = "mapsVector/"
                            }
                            target = target + relative
                        }
                        MapExport.export(fragment.managerActivity, files, target)
                    } else if (action == 6) {
                        val activity = fragment.managerActivity
                        val question = RichText(
                            R.string.delete_X_question,
                            arrayOf(RichText(item.name.toString())),
                            0L,
                            252
                        )
                        val dialog = DeleteMapsDialog(question, maps, activity, null, 2)
                        // The delete question shows the item name as its argument, and the
                        // composable is shown over the manager activity, with the maps list passed
                        // to DeleteMapsDialog.
                        UiState.showComposeDialog(activity, composableLambdaInstance(-1334686676, true, dialog))
                    }
                }
                true
            }
            // Actions for a single local map: 0 detail, 7 store search, 1 load on the map, 5
            // export, 6 delete dialog. The branch returns true whatever the id.
            4 -> {
                val fragment = capture1 as LocalMapsFragment
                val item = capture2 as ListItem
                val info = capture3 as MapSourceInfo
                val action = (p1 as ListItemParams).itemId.toInt()
                if (action == 0) {
                    fragment.screen?.showItemDetailAdaptive(item, 2)
                } else if (action == 7) {
                    val activity: Activity = fragment.managerActivity
                    // The store is opened with the map title plus a fixed suffix as the "search"
                    // extra, so the store starts filtered to related maps.
                    val query = info.title + " - LoMaps"
                    val intent = Intent(activity, StoreActivity::class.java)
                    intent.putExtra("search", query)
                    activity.startActivity(intent)
                } else if (action == 1) {
                    val onLoaded = MultiTypeCallback(4)
                    // Loading goes through the main task queue in SILENT_CENTER mode, and the
                    // MultiTypeCallback with code 4 receives the result once the map is ready.
                    MapActions.requestMap(app.coordinate.ServiceHelpers.getMainTaskQueue(), info.path, LoadMode.SILENT_CENTER, onLoaded)
                } else if (action == 5) {
                    MapActions.exportMapFiles(fragment.managerActivity, info)
                } else if (action == 6) {
                    MapActions.showDeleteDialog(fragment.managerActivity, info, null)
                }
                true
            }
            // Actions for an online map item; any id not handled below, such as 1, falls through
            // to the final else, matches none of 4 to 8 and does nothing. The branch returns true
            // for every id.
            5 -> {
                val fragment = capture1 as app.mapmanager.MapListScreen
                val item = capture2 as ListItem
                val map = capture3 as app.locus.tiles.OnlineMapProvider
                val option = p1 as ListItemParams
                val action = option.itemId.toInt()
                if (action == 0) {
                    fragment.screen?.showItemDetailAdaptive(item, 2)
                } else if (action == 9) {
                    // The last argument tells select whether this map is already the current
                    // online map, comparing mapId against OnlineMapSelection.currentId().
                    OnlineMapSelection.select(fragment.requireActivity(), map.mapId, map.mapId.equals(OnlineMapSelection.currentId()))
                } else if (action == 2) {
                    fragment.openMapDetail(item.extraData as app.locus.tiles.OnlineMapProvider)
                } else if (action == 3) {
                    Utils.showMapDetail(map, fragment.managerActivity)
                } else {
                    // The validity dialog starts empty when the primary loader's cacheTimeout
                    // equals cacheTimeoutMax, and shows the number only for a custom timeout; with
                    // timeout 7 and max 30, the field starts as "7".
                    var currentValue = ""
                    if (action == 4) {
                        val validity = map.getPrimaryLoader().cacheTimeout
                        if (validity != map.getPrimaryLoader().cacheTimeoutMax) {
                            currentValue = validity.toString()
                        }
                        // mapId is stored on the fragment before the dialog opens, because the
                        // answer comes back later through the "getStringDialogResult" key with
                        // dialogId 1254 and does not carry the map itself.
                        fragment.mapId = map.id
                        val activity = fragment.managerActivity
                        val params = GetStringRequestParams()
                        params.dialogId = 1254
                        params.label = app.ui4.ViewUtils.toCharSequenceDefault(option.title).toString()
                        params.iconResId = R.drawable.ic_set_valid_for
                        params.inputText = currentValue
                        params.descriptionVisible = true
                        params.description = Res.str(R.string.set_validity_of_map_tiles)
                        params.inputType = 2
                        val dialog = GetStringDialog()
                        val arguments = Bundle()
                        arguments.putString("request_key", "getStringDialogResult")
                        App.putExtra(arguments, "params", params)
                        dialog.arguments = arguments
                        Dialogs.showFragment(dialog, activity)
                    } else if (action == 5) {
                        val dialog = MessageDialog(fragment.managerActivity, DialogType.QUESTION)
                        dialog.setMessageRes(R.string.clear_online_map_cache)
                        val onConfirm = MapActionLambda(0, fragment, map)
                        dialog.positiveTextRes = R.string.clear
                        dialog.onPositiveListener = onConfirm
                        MessageDialog.show(dialog)
                    } else if (action == 6) {
                        // Hiding removes the item from the in-memory groups by identity (===),
                        // stops at the first match through the labelled break, and drops a group
                        // that becomes empty; removing and then breaking at once keeps the loop
                        // indices valid.
                        map.setVisible(false)
                        val groupCount = fragment.groups.size
                        var groupIndex = 0
                        groups@ while (groupIndex < groupCount) {
                            val children = fragment.groups[groupIndex].children
                            val childCount = children.size
                            for (childIndex in 0 until childCount) {
                                val child = children[childIndex] as ListItem
                                if (child === item) {
                                    children.remove(child)
                                    if (children.size == 0) {
                                        fragment.groups.removeAt(groupIndex)
                                    }
                                    break@groups
                                }
                            }
                            groupIndex++
                        }
                        // Only the left pane is refreshed with refreshItems; a missing screen or
                        // left fragment is logged as an error and skipped.
                        val leftScreen = fragment.screen
                        if (leftScreen == null) {
                            com.dradenia.android.library.logger.Logger.e("refreshFragmentLeft(), ZendeVoFragment not ready")
                        } else {
                            val left = leftScreen.getLeftFragment()
                            if (left == null) {
                                com.dradenia.android.library.logger.Logger.e("refreshFragmentLeft(), left fragment do not exists")
                            } else {
                                left.refreshItems(false, null)
                            }
                        }
                        val rightScreen = fragment.screen
                        if (rightScreen == null) {
                            com.dradenia.android.library.logger.Logger.e("refreshFragmentRight(), ZendeVoFragment not ready")
                        } else {
                            val right = rightScreen.rightFragment
                            if (right == null) {
                                com.dradenia.android.library.logger.Logger.e("refreshFragmentRight(), right fragment do not exists")
                            } else {
                                right.itemId.equals(item.id)
                            }
                        }
                    } else if (action == 7) {
                        // Dialog id 64 edits the stored subscription value; the input is prefilled
                        // from the stored value, with "" passed alongside the key.
                        val activity = fragment.managerActivity
                        val params = GetStringRequestParams()
                        params.dialogId = 64
                        params.label = app.ui4.ViewUtils.toCharSequenceDefault(option.title).toString()
                        params.inputText = y8_2.prim.M0("", "KEY_S_OSM_WANDERREITKARTE_SUBSCRIPTION") as String
                        val dialog = GetStringDialog()
                        val arguments = Bundle()
                        arguments.putString("request_key", "getStringDialogResult")
                        App.putExtra(arguments, "params", params)
                        dialog.arguments = arguments
                        Dialogs.showFragment(dialog, activity)
                    } else if (action == 8) {
                        // Confirming the delete dialog runs ClearSubscriptionLambda on the
                        // fragment; the dialog title shows the current stored value.
                        val dialog = MessageDialog(fragment.managerActivity, DialogType.DELETE)
                        dialog.setTitleText(y8_2.prim.M0("", "KEY_S_OSM_WANDERREITKARTE_SUBSCRIPTION") as CharSequence)
                        dialog.onPositiveListener = ClearSubscriptionLambda(fragment)
                        MessageDialog.show(dialog)
                    }
                }
                true
            }
            // Actions for a WMS, WMTS or WFS service item. The manager is chosen from the service
            // type before any action runs, and the branch returns true for every id.
            6 -> {
                val fragment = capture1 as WebServicesFragment
                val service = capture2 as ProviderSimple
                val item = capture3 as ListItem
                val action = (p1 as MenuOption).id.toInt()
                val manager = when (service.type) {
                    Type.WMS -> Statics.wmsManager()
                    Type.WMTS -> PrefBuilder.wmtsManager()
                    Type.WFS -> WfsAccess.manager()
                }
                // Detail: WMS services open in the split view with mode 2, the other types in a
                // ServiceDetailDialog tagged DIALOG_TAG_WS_MAP_DETAIL.
                if (action == 0) {
                    if (service.type == Type.WMS) {
                        fragment.zendeVo().showDetail(item, 2)
                    } else {
                        val activity = fragment.managerActivity
                        val dialog = ServiceDetailDialog()
                        val arguments = Bundle()
                        App.putExtra(arguments, "service", service)
                        dialog.arguments = arguments
                        Dialogs.showDialog(activity, dialog, "DIALOG_TAG_WS_MAP_DETAIL")
                    }
                } else if (action == 6) {
                    // Action 6 goes through PermissionGate with request code 20298, and
                    // ServicePermissionLambda with code 12 continues once the gate allows it.
                    PermissionGate.request(20298, ServicePermissionLambda(service, 12), true, PermissionNeed.NOT_NEEDED)
                } else if (action == 1) {
                    fragment.zendeVo().showDetail(item, 51)
                } else if (action == 7) {
                    // The rename dialog (dialogId 12040) is prefilled with the current name and
                    // has no practical length cap, since maxLength is Int.MAX_VALUE.
                    val params = GetStringRequestParams()
                    params.label = Res.str(R.string.rename)
                    params.dialogId = 12040
                    params.inputText = service.name
                    params.maxLength = Int.MAX_VALUE
                    params.confirmText = Res.str(R.string.save)
                    val activity = fragment.managerActivity
                    val dialog = GetStringDialog()
                    val arguments = Bundle()
                    arguments.putString("request_key", "getStringDialogResult")
                    App.putExtra(arguments, "params", params)
                    dialog.arguments = arguments
                    Dialogs.showFragment(dialog, activity)
                } else {
                    val toasts = Toasts.INSTANCE
                    if (action == 2) {
                        // The coverage centre is the mean of the bounds: left 10, right 20, top
                        // 50, bottom 40 gives (15, 45). The map is moved only when
                        // Coordinates.isValid accepts that point; null bounds or an invalid centre
                        // show the same "coverage not defined" toast.
                        val area = manager.coverage.bounds()
                        if (area != null) {
                            if (Coordinates.isValid((area.left + area.right) / 2.0, (area.top + area.bottom) / 2.0, false)) {
                                val controller = App.mainView().mapController
                                com.google.android.gms.common.api.internal.c0_2.r(controller, area, 6)
                                Dialogs.returnToMap(fragment.managerActivity)
                            } else {
                                Toasts.show(toasts, R.string.map_coverage_is_not_defined)
                            }
                        } else {
                            Toasts.show(toasts, R.string.map_coverage_is_not_defined)
                        }
                    } else if (action == 8) {
                        // A refresh runs only for a layer the manager can find by service id;
                        // RefreshLayerTask is launched on Dispatchers.Default in the app coroutine
                        // scope, so the list click does not wait for it.
                        val layer = manager.find(service.id)
                        if (layer != null) {
                            val task = RefreshLayerTask(17, layer, null)
                            AppCoroutines.launch(AppCoroutines.instance, kotlinx.coroutines.Dispatchers.Default, task)
                        }
                    } else if (action == 3) {
                        Objects.toString(service)
                        val dialog = AddWmsDialog()
                        dialog.setOnAdded(ServiceAddedListener(fragment, service))
                        val activity = fragment.managerActivity
                        Dialogs.showDialog(activity, dialog, "DIALOG_TAG_HANDLE_ADD_WMS")
                    } else if (action == 4) {
                        // Disabling marks the row, clears the manager's selection with null,
                        // refreshes the list and then shows the toast.
                        item.enabled = false
                        manager.select(null)
                        fragment.refresh(false, null)
                        Toasts.show(toasts, R.string.wms_map_disabled)
                    } else if (action == 5) {
                        val dialog = MessageDialog(fragment.managerActivity, DialogType.DELETE)
                        dialog.setTitleText(service.name)
                        // Removal happens only after confirmation; RemoveServiceLambda with code 0
                        // gets the fragment, the manager and the service.
                        dialog.onPositiveListener = RemoveServiceLambda(fragment, manager, service, 0)
                        MessageDialog.show(dialog)
                    }
                }
                true
            }
            // Emits lazy list items. The list is read from the state once per call, so the count,
            // key lambda, content-type lambda and item content all work on the same snapshot.
            7 -> {
                val itemsState = capture1 as State<Any?>
                val activity = capture2 as MainActivityGis
                val selectedState = capture3 as State<Any?>
                val scope = p1 as i0.h_2
                val items = itemsState.value as List<*>
                val keyFactory = KeyLambda(12)
                val count = items.size
                val keys = ItemKeyLambda(2, keyFactory, items)
                val contentTypes = ContentTypeLambda(1, items)
                val content = ItemContentLambda(items, activity, selectedState, 0)
                (p1 as LazyListScope).items(count, keys as (Int) -> Any, contentTypes, composableLambdaInstance(802480018, true, content) as @Composable LazyItemScope.(Int) -> Unit)
                Unit
            }
            // Follows a date pick with a time pick. A null result leaves everything unchanged;
            // otherwise the shared Calendar is moved to the picked instant and its hour and minute
            // prefill a TimePickerFragment that reports under the same request key.
            8 -> {
                val calendar = capture1 as Calendar
                val activity = capture2 as androidx.fragment.app.FragmentActivity
                val requestKey = capture3 as String
                val millis = p1 as Long?
                if (millis != null) {
                    calendar.timeInMillis = millis
                    val hour = calendar.get(Calendar.HOUR_OF_DAY)
                    val minute = calendar.get(Calendar.MINUTE)
                    val dialog = TimePickerFragment()
                    val arguments = Bundle()
                    arguments.putString("request_key", requestKey)
                    arguments.putInt("hour", hour)
                    arguments.putInt("minute", minute)
                    dialog.arguments = arguments
                    Dialogs.showFragment(dialog, activity)
                }
                Unit
            }
            // Scroll step check. The delta is flipped by the node's M flag, converted by the
            // node's scroll logic, applied through the scope's logic, then converted back and
            // multiplied by the same sign, so consumed is in the caller's units.
            9 -> {
                val scrollNode = capture1 as c0.g0_2
                val job = capture2 as h80.i1_2
                val scrollScope = capture3 as n3_2
                val delta = p1 as Float
                val sign = if (scrollNode.M) 1.0f else -1.0f
                val scaled = sign * delta
                val logic = scrollNode.L
                val offset = logic.e(logic.h(scaled))
                val scopeLogic = scrollScope.a
                val consumed: Float = logic.g(logic.e(scopeLogic.c(scopeLogic.k, offset, 1))) * sign
                // Any shortfall cancels the job: with delta 30 and consumed 12 the job is
                // cancelled with a message naming both numbers, while consumed 30 lets the
                // animation go on.
                if (abs(consumed) < abs(delta)) {
                    val message = "Scroll animation cancelled because scroll was not consumed ($consumed < $delta)"
                    val cause = CancellationException(message)
                    cause.initCause(null)
                    job.cancel(cause)
                }
                Unit
            }
            // One animation frame. With previous 100 and current value 130, delta is 30 and is
            // passed to the scroll scope. previous is then set to 130, so the next frame passes
            // only the new increment, and velocity records the animation's current velocity.
            10 -> {
                val previous = capture1 as Ref.FloatRef
                val scrollScope = capture2 as u2_2
                val velocity = capture3 as Ref.FloatRef
                val animation = p1 as y.j_2
                val delta = ((animation.e as MutableState<Any?>).value as Number).toFloat() - previous.element
                val consumed = scrollScope.b(delta)
                previous.element = ((animation.e as MutableState<Any?>).value as Number).toFloat()
                velocity.element = (animation.b() as Number).toFloat()
                // A shortfall of more than half a unit calls a() on the animation; with delta 30
                // and consumed 20 the gap of 10 triggers it, while a gap of 0.3 does not.
                if (abs(delta - consumed) > 0.5f) {
                    animation.a()
                }
                Unit
            }
            // Starts the coroutine built from the sheet state and target value on the captured
            // scope. The v6_2 handler gets the sheet state and onDismiss, and invokeOnCompletion
            // runs it when the job ends, whether it completes normally or is cancelled.
            11 -> {
                val scope = capture1 as kotlinx.coroutines.CoroutineScope
                val sheetState = capture2 as o9_2
                val onDismiss = capture3 as Function0<*>
                val target = p1 as Float
                scope.launch(block = c1.e0_2(sheetState, target, null, 1) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                    .invokeOnCompletion(v6_2(sheetState, onDismiss, 1))
                Unit
            }
            // Sets the content description for the drawer. The dismiss action is attached only
            // while the drawer's current value is Open, so a closed drawer exposes no dismiss
            // action.
            12 -> {
                val description = capture1 as String
                val drawerState = capture2 as r4_2
                val scope = capture3 as kotlinx.coroutines.CoroutineScope
                val semantics = p1 as g3.z_2
                g3.x_2.f(semantics, description)
                if (drawerState.currentValue == s4_2.Open) {
                    val dismiss = i7_2(drawerState, scope)
                    semantics.i(g3.m_2.v, g3.a_2(null, dismiss))
                }
                Unit
            }
            // Draws a slot of the label's size around its position. The packed size long holds the
            // width's float bits in its upper 32 bits and the height's in its lower 32, as the
            // shifts and mask read it.
            13 -> {
                val sizeState = capture1 as h1.j1_2
                val padding = capture2 as PaddingValues
                val alignment = capture3 as a2.c_2
                val draw = p1 as y2.i0_2
                val size = (sizeState.get() as g2.e_2).a
                val width = Float.fromBits((size shr 32).toInt())
                if (width > 0.0f) {
                    val gap = draw.X(4.0f)
                    val canvasScope = draw.a
                    val start = draw.X(padding.calculateLeftPadding(draw.layoutDirection))
                    val end = draw.X(padding.calculateRightPadding(draw.layoutDirection))
                    // The label's x is the alignment result inside the canvas width minus both
                    // paddings, plus the start padding; the paddings resolve left and right
                    // according to the current layout direction.
                    val position = alignment.a(
                        width.roundToInt(),
                        (Float.fromBits((canvasScope.d() shr 32).toInt()) - start - end).roundToInt(),
                        draw.layoutDirection
                    ) + start
                    val half = width / 2.0f
                    val middle = position + half
                    // Example with width 40, position 16 and a gap of 4 px: left is 12 and right
                    // is 60. Both are clamped to the canvas, so near an edge left cannot go below
                    // 0 and right cannot pass the canvas width.
                    val leftRaw = middle - half - gap
                    val left = if (leftRaw < 0.0f) 0.0f else leftRaw
                    val rightRaw = middle + half + gap
                    val canvasWidth = Float.fromBits((canvasScope.d() shr 32).toInt())
                    val right = if (rightRaw > canvasWidth) canvasWidth else rightRaw
                    val height = Float.fromBits((size and 0xffffffffL).toInt())
                    // The slot is centred vertically on y = 0: a height of 20 gives top -10 and
                    // bottom 10.
                    val top = -height / 2.0f
                    val bottom = height / 2.0f
                    val drawContext = canvasScope.b
                    // The draw context state is saved before the call with mode 0 and restored in
                    // finally, so the change is undone even if drawing the content throws.
                    val previousSize = drawContext.G()
                    drawContext.t().l()
                    try {
                        ((drawContext.b as i5.e_2).b as im.l_2).t().p(left, top, right, bottom, 0)
                        draw.a()
                    } finally {
                        d7.a_2.y(drawContext, previousSize)
                    }
                } else {
                    // With zero or negative width the content is drawn with no slot at all.
                    draw.a()
                }
                Unit
            }
            // Records layout results in order: the parent size (0 when there is no parent), then
            // the bounds, then the position. The position is taken from the bounds value written
            // just before, so swapping these steps would read stale bounds.
            14 -> {
                val sizeState = capture1 as MutableState<Any?>
                val boundsState = capture2 as MutableState<Any?>
                val positionState = capture3 as MutableState<Any?>
                val coordinates = p1 as w2.b0_2
                val parent = coordinates.g()
                val parentSize = if (parent != null) x9.a_2.F(parent.k()) else 0L
                sizeState.value = v3.j_2(parentSize)
                boundsState.value = w2.e0_2.g(coordinates)
                val topLeft = (boundsState.value as g2.c_2).c()
                positionState.value = g2.b_2(topLeft)
                Unit
            }
            15 -> fillSettingsScreen(p1)
            16 -> {
                // Registers a ResultListener for requestKey on the host activity, and returns a
                // DisposeLambda around a ResultListenerRemover for the same activity and key, so
                // disposing it removes the listener.
                val launcher = capture1 as PickerLauncher
                val requestKey = capture2 as String
                val onResult = capture3 as ResultHandler
                val activity = launcher.hostActivity
                val callback = ResultLambda(onResult, 28)
                activity.y().d0(requestKey, activity, ResultListener(0, callback))
                val remover = ResultListenerRemover(activity, requestKey, 0)
                DisposeLambda(remover, 4)
            }
            // Only fills in the add-service dialog passed in, and does not show it. The message
            // names the option's label as plain text, and confirming runs MapActionLambda with
            // code 3 on the importer and the callback.
            17 -> {
                val option = capture1 as MenuOption
                val importer = capture2 as ServiceImporter
                val callback = capture3 as ServiceAddedCallback
                val dialog = p1 as MessageDialog
                dialog.message = Res.format(R.string.wsl_add_X_service, TextFormat.plain(option.label))
                dialog.onPositiveListener = MapActionLambda(3, importer, callback)
                Unit
            }
            18 -> {
                val node = capture1 as e1.c_2
                val density = capture2 as v3.k
                val placeable = capture3 as Placeable
                val scope = p1 as w2.p1_2
                // Placement happens only when the scope's c() is non-null; otherwise nothing is
                // placed in this pass.
                if (scope.c() != null) {
                    val offsetProvider = node.L
                    val sizeValue = density.e()
                    // The final offset is the provider's result for the density's size value
                    // combined with the node's local position of the scope's coordinates, rounded,
                    // in that order.
                    val offset = (offsetProvider.invoke(v3.j_2(sizeValue)) as v3.j_2).a
                    val local = node.M.h(scope)
                    val coordinates = scope.c()
                    w2.p1_2.j(scope, placeable, v3.j_2.c(offset, Utils.roundOffset(local.f(coordinates, 0L))))
                }
                Unit
            }
            19 -> {
                val source = capture1 as File
                val target = capture2 as File
                val directory = capture3 as app.file.LocusFile
                val dialog = p1 as MessageDialog
                // Fills in the cursor-import question with the source file's name; confirming runs
                // MapActionLambda with code 9 using the target file and directory, not the source.
                dialog.message = Res.format(R.string.do_you_want_to_import_cursors, source.name)
                val onConfirm = MapActionLambda(9, target, directory)
                dialog.positiveTextRes = R.string.continu
                dialog.onPositiveListener = onConfirm
                Unit
            }
            // Maps each list element through mapper.c into a list sized in advance, keeping the
            // order, then builds the result from it with config and measure; an empty list gives
            // an empty mapped list.
            20 -> {
                val config = capture1 as e1.u0_2
                val measure = capture2 as e1.d1_2
                val mapper = capture3 as u9.a_2
                val list = p1 as List<*>
                val mapped = ArrayList<e1.e1_2>(list.size)
                val size = list.size
                for (index in 0 until size) {
                    val element = list[index]
                    val result = (mapper.c as (Any?) -> Any?).invoke(element)
                    mapped.add(result as e1.e1_2)
                }
                g1.d_2(mapped, config, measure)
            }
            21 -> {
                val entries = capture1 as ArrayList<*>
                val itemActions = capture2 as ItemActions
                val prefItems = capture3 as Array<PrefItem>
                val menu = p1 as OptionsBuilder
                // The entries must be added before prepare and finish, and onSelected is set only
                // after finish; a pick runs MapActionLambda with code 12 on the item actions and
                // the pref items.
                OptionsBuilder.addEntries(menu, entries, 0, false, 0, 30)
                menu.prepare()
                menu.finish()
                menu.onSelected = MapActionLambda(12, itemActions, prefItems)
                Unit
            }
            // Emits lazy rows like branch 7 but with null keys, so rows are identified by position
            // only. The single list snapshot is passed to ItemRowLambda twice.
            22 -> {
                val itemsState = capture1 as MutableState<Any?>
                val listState = capture2 as ItemListState
                val selectedState = capture3 as State<Any?>
                val scope = p1 as i0.h_2
                val items = itemsState.value as List<*>
                val count = items.size
                val contentTypes = ContentTypeLambda(4, items)
                val row = ItemRowLambda(items, listState, selectedState, items, 0)
                (p1 as LazyListScope).items(count, null, contentTypes, composableLambdaInstance(2039820996, true, row) as @Composable LazyItemScope.(Int) -> Unit)
                Unit
            }
            23 -> {
                // Adds an h1.a_2 observer that forwards to onEvent and returns an h1.b_2 holding
                // onDispose, the owner and the observer, for the caller to run at disposal.
                val owner = capture1 as LifecycleOwner
                val onEvent = capture2 as (Any?) -> Any?
                val onDispose = capture3 as Function0<*>
                val observer = h1.a_2(onEvent, 0)
                owner.lifecycle.addObserver(observer)
                h1.b_2(onDispose, owner, observer, 0)
            }
            24 -> {
                val label = capture1 as String
                val scope = capture2 as kotlinx.coroutines.CoroutineScope
                val sheetState = capture3 as ad_2
                val semantics = p1 as g3.z_2
                // Unlike branch 12, the labelled dismiss action is added on every call, whatever
                // the sheet's state.
                val dismiss = SheetDismissLambda(15, scope, sheetState)
                semantics.i(g3.m_2.c, g3.a_2(label, dismiss))
                Unit
            }
            // Places content shifted by the scroll state's offset. During lookahead the offset is
            // computed from the state's d value, otherwise it is read directly with j().
            25 -> {
                val node = capture1 as MeasureScope
                val scroll = capture2 as h1.m0_2
                val placeable = capture3 as Placeable
                val scope = p1 as w2.p1_2
                val lookahead = node.isLookingAhead
                val state = scroll.K
                val offset = if (lookahead) {
                    state.f().d(scroll.K.d.value)
                } else {
                    state.j()
                }
                val orientation = scroll.M
                // Only the axis of the scroll orientation gets the offset and the other stays 0;
                // with offset 12.6 on a vertical scroll, placement is at (0, 13) after rounding.
                // There is no right-to-left mirroring here, unlike placeScrollContent.
                val x = if (orientation == p2_2.Horizontal) offset else 0.0f
                val y = if (orientation != p2_2.Vertical) 0.0f else offset
                // The flag a on the scope is set to true only for this one placement call and
                // reset right after.
                scope.a = true
                scope.g(placeable, x.roundToInt(), y.roundToInt(), 0.0f)
                scope.a = false
                Unit
            }
            26 -> placeScrollContent(p1)
            27 -> {
                val logsSettings = capture1 as LogsSettings
                val onClose = capture2 as Function0<*>
                val activity = capture3 as PrefsActivity
                val dialog = p1 as ChoiceDialogSpec
                // Fills the debug-log choice dialog: the items are built lazily from
                // LogItemsLambda with code 16 when needed, and confirming runs LogsConfirmLambda
                // with onClose and the activity.
                dialog.title = RichText(Res.str(R.string.pref_debug_logs), 0)
                dialog.items = RichTexts.deferred(LogItemsLambda(logsSettings, 16))
                dialog.onConfirm = LogsConfirmLambda(onClose, activity, 0)
                Unit
            }
            28 -> fillOptions(p1)
            29 -> {
                // The track stop's "save to" list (TrackRecordActions.stop): a picked row goes to
                // capture2, and TaggedDispatcher kind 8 dismisses the dialog in the capture3 slot
                // when capture2 returns true.
                val builder = p1 as RecyclerViewBuilder
                RecyclerViewBuilder.createAdapter(builder, capture1 as List<*>, 1, null, 4)
                builder.selectListener = TaggedDispatcher(8, capture3, capture2)
                Unit
            }
            else -> {
                // Builds the caster summary as "Name: …", "Mount point: …" and "Status: " lines,
                // each label taken from resources and followed by the value.
                val params = capture1 as NtripCasterParams
                val statusState = capture2 as State<Any?>
                val messageState = capture3 as MutableState<Any?>
                val text = p1 as RichTextBuilder
                RichTextBuilder.appendRes(text, R.string.name, arrayOf<RichText>(), 0L, null, 508)
                RichTextBuilder.appendText(text, ": " + params.name + "\n", 0L, 0L, null, 510)
                RichTextBuilder.appendRes(text, R.string.ntr_param_mount_point, arrayOf<RichText>(), 0L, null, 508)
                RichTextBuilder.appendText(text, ": " + params.mountPoint.name + "\n", 0L, 0L, null, 510)
                RichTextBuilder.appendRes(text, R.string.status, arrayOf<RichText>(), 0L, null, 508)
                RichTextBuilder.appendText(text, ": ", 0L, 0L, null, 510)
                // When connected with a blank message, the status label is drawn in a fixed
                // colour; a connected state with a message draws the label plainly and the message
                // in the h2.s.d colour. Any other state writes the label and message with no
                // colour.
                if (statusState.value as ConnectionStatus == ConnectionStatus.CONNECTED) {
                    if ((messageState.value as String).isBlank()) {
                        RichTextBuilder.appendRes(
                            text,
                            (statusState.value as ConnectionStatus).labelRes,
                            arrayOf<RichText>(),
                            h2.b0_2.d(4278349312L),
                            null,
                            504
                        )
                    } else {
                        RichTextBuilder.appendRes(text, (statusState.value as ConnectionStatus).labelRes, arrayOf<RichText>(), 0L, null, 508)
                    }
                    RichTextBuilder.appendText(text, messageState.value as String, h2.s.d, 0L, null, 506)
                } else {
                    RichTextBuilder.appendRes(text, (statusState.value as ConnectionStatus).labelRes, arrayOf<RichText>(), 0L, null, 508)
                    RichTextBuilder.appendText(text, messageState.value as String, 0L, 0L, null, 510)
                }
                Unit
            }
        }
    }

    /**
     * Fills a preferences screen for one category id. 40 builds the track-recording profile list
     * and panel options, 41 builds one profile's editor, and any other id is looked up in the
     * settings tree. Every path ends by writing the screen summary, and onChanged is reached
     * through RefreshLambda, which is handed to the builders.
     */
    private fun fillSettingsScreen(value: Any?): Any? {
        val activity = capture1 as PrefsActivity
        val categoryId = capture2 as SettingsCategoryId
        val onChanged = capture3 as (Any?) -> Any?
        val screen = value as PreferenceScreen
        App.core().settingsTree()
        val refresh = RefreshLambda(3, onChanged)
        val id = categoryId.id
        var node: SettingsNode? = null
        if (id == 40L) {
            val profilesTitle = Res.str(R.string.pref_track_rec_profiles)
            val context = screen.context
            val profilesCategory = PreferenceCategoryEx(context, null)
            profilesCategory.layoutResource = R.layout.styled_subheader_primary
            profilesCategory.isIconSpaceReserved = false
            profilesCategory.title = profilesTitle
            // Only a category added to an empty screen hides its line; the panel category is added
            // after the profiles category, so it keeps its divider.
            profilesCategory.hideLine = screen.preferenceCount == 0
            screen.addPreference(profilesCategory)
            // Profile entries are added into the profiles category before the panel category
            // exists, so they appear above the panel options.
            addProfilePreferences(activity, screen, refresh, profilesCategory)
            val panelTitle = Res.str(R.string.pref_track_rec_control_panel_side)
            val panelCategory = PreferenceCategoryEx(context, null)
            panelCategory.layoutResource = R.layout.styled_subheader_primary
            panelCategory.isIconSpaceReserved = false
            panelCategory.title = panelTitle
            panelCategory.hideLine = screen.preferenceCount == 0
            screen.addPreference(panelCategory)
            val panelVisible = TrackRecPanelPrefs.visible.value as PrefBoolean
            panelVisible.createPreference(activity, panelCategory)
            val panelSide = TrackRecPanelPrefs.side.value as PrefList
            panelSide.createPreference(activity, panelCategory)
        } else if (id != 41L) {
            // Categories are searched in tree order, and the first node PrefBuilder.findById
            // returns wins; an unknown id adds no items and leaves only the summary step.
            val nodes = App.core().settingsTree().categories()
            for (candidate in nodes) {
                val found = PrefBuilder.findById(candidate, id)
                if (found != null) {
                    node = found
                    break
                }
            }
            if (node != null) {
                PrefBuilder.addItems(activity, screen, node.items, ItemsChangedCallback(refresh, 20))
            }
        } else {
            // Id 41 carries the profile id in the category's extra, which Numbers.toInt parses
            // with 0 as its other argument.
            val profileId = Numbers.toInt(0, categoryId.extra)
            val onRemoved = ProfileRemovedCallback(refresh, 24)
            val profile = findVisibleProfile(profileId)
            if (profile == null) {
                val category = LogCategory.SETTINGS
                // The warning is written only when the settings category's minimum priority value
                // is at most 5, through LoggerDefault when no logger is installed; the screen then
                // stays empty apart from the summary.
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.tag(category, null),
                        "setupTrackRecProfile($activity, $profileId), unable to load profile",
                        null
                    )
                }
            } else {
                val icon = ProfileIcons.forType(profile.activityType)
                val titleRes = icon.titleRes
                val header: CharSequence
                // An icon mode of 0 gives a plain text header; any other mode puts a small bitmap
                // before the title, using var_empty when the icon resource is 0.
                if (icon.mode == 0) {
                    header = Res.str(titleRes)
                } else {
                    val iconRes = icon.iconRes
                    val request = ImageRequest()
                    request.iconRes = -1
                    request.iconRes = if (iconRes != 0) iconRes else R.drawable.var_empty
                    request.style = ImageSizes.SMALL
                    val bitmap = request.buildBitmap()
                    header = IconSpans.withIcon(bitmap, Res.str(titleRes))
                }
                val general = PrefBuilder.addCategory(screen, header)
                val generalContext = general.context
                val namePref = PrefFactory.addEditText(
                    generalContext, general, R.string.name, R.string._empty,
                    profile.nameKey, TrackRecProfile.DEFAULT_NAME, 1, InputFilterLambda(8)
                )
                val generalGroup: PreferenceGroup = general
                val name = profile.name
                // The name summary is built from the current profile name and a title derived from
                // it, so an unchanged name still shows on the row.
                namePref.summary = PrefFactory.summaryOf(name, PrefLabels.titleFor(R.string._empty, name), namePref.g())
                val remove: Preference = PreferenceEx(activity, false)
                remove.title = Res.str(R.string.pref_track_rec_prof_remove)
                remove.x()
                remove.onPreferenceClickListener = RemoveProfileClick(profile, onRemoved)
                // The remove entry is disabled for the profile currently used for track recording
                // and enabled for any other profile.
                remove.isEnabled = !(app.common.CommonUtils.activeTrackProfile().id == profile.id)
                generalGroup.addPreference(remove)
                val parameters = PrefBuilder.addCategory(screen, Res.str(R.string.parameters))
                // Distance and time intervals are stored under the profile's own keys, with
                // defaults "25.0f" and "5"; both refuse values below 0, and distance shows a hint
                // of 10.
                val distancePref = PrefFactory.addEditText(
                    activity, parameters, R.string.pref_track_rec_interval_dist,
                    R.string.pref_track_rec_interval_dist_desc, profile.minStepDistKey, "25.0f", 2, null
                )
                distancePref.setUnitLabel(Units.distanceUnitLabel())
                distancePref.setMinValue(0.0)
                distancePref.hintValue = 10.0
                val timeContext = parameters.context
                val timePref = PrefFactory.addEditText(
                    timeContext, parameters, R.string.pref_track_rec_interval_time,
                    R.string.pref_track_rec_interval_time_desc, profile.minStepTimeKey, "5", 2, null
                )
                timePref.setUnitLabel(Units.timeUnitLabel())
                timePref.setMinValue(0.0)
                val both = Res.str(R.string.pref_track_rec_conditions_both)
                val one = Res.str(R.string.pref_track_rec_conditions_one)
                // Entry values "0" and "1" match both conditions and either condition, in that
                // order, and "0" is the default.
                val entries = arrayOf<CharSequence>(both, one)
                val entryValues = arrayOf<CharSequence>("0", "1")
                val conditionsContext = parameters.context
                val conditionsKey = profile.conditionsKey
                val conditionsTitle = PrefLabels.titleFor(R.string.pref_track_rec_conditions, conditionsKey)
                val conditionsDesc = Res.str(R.string.pref_track_rec_conditions_desc)
                val conditions = ListPreferenceEx(conditionsContext, null, 6)
                conditions.title = conditionsTitle
                conditions.x()
                conditions.summary = conditionsDesc
                conditions.dialogTitle = conditionsTitle
                conditions.key = conditionsKey
                conditions.setDefaultValue("0")
                conditions.entries = entries
                conditions.entryValues = entryValues
                parameters.addPreference(conditions)
                // The list shows the chosen entry as both its summary and its title, which
                // replaces the static description set above once a value exists.
                conditions.summaryFromValue = true
                conditions.titleFromValue = true
                val styleGroup: PreferenceGroup = PrefBuilder.addCategory(screen, Res.str(R.string.pref_style_on_map))
                val lineStyle = LineStylePreference(activity)
                lineStyle.title = lineStyle.context.getString(R.string.pref_track_rec_line_style)
                lineStyle.summary = Res.str(R.string.pref_track_rec_line_style_desc)
                lineStyle.key = profile.lineStyleKey
                lineStyle.lineStyle = profile.lineStyle.lineStyle
                lineStyle.E()
                // The line style row starts from the profile's current style, and changes go
                // through LineStyleChangeListener with the profile and code 6.
                lineStyle.onPreferenceChangeListener = LineStyleChangeListener(profile, 6)
                styleGroup.addPreference(lineStyle)
            }
        }
        // summary of the screen lists titles of all its top-level preferences
        val builder = StringBuilder()
        // Titles are joined with ", " and no trailing separator: three rows titled A, B and C give
        // "A, B, C", and an empty screen gives an empty summary.
        val count = screen.preferenceCount
        for (index in 0 until count) {
            builder.append(screen.getPreference(index).title)
            if (index < screen.preferenceCount - 1) {
                builder.append(", ")
            }
        }
        screen.summary = builder.toString()
        return Unit
    }

    /**
     * Branch 26's placement: like branch 25, but a horizontal offset is negated in a right-to-left
     * layout, so offset 30 places at x -30 there and at x 30 left-to-right; vertical scrolling
     * ignores direction.
     */
    private fun placeScrollContent(value: Any?): Any? {
        val node = capture1 as MeasureScope
        val scroll = capture2 as h1.n0_2
        val placeable = capture3 as Placeable
        val scope = value as w2.p1_2
        val lookahead = node.isLookingAhead
        val state = scroll.K
        val offset = if (lookahead) {
            // During lookahead the offset comes from the state's e() with its d value instead of
            // reading j() directly.
            state.e().c(scroll.K.d.value)
        } else {
            state.j()
        }
        val direction = y2.l_2.v(scroll).W
        // horizontal content is mirrored in right-to-left layouts
        val sign = if (direction == LayoutDirection.Rtl && scroll.M == p2_2.Horizontal) -1.0f else 1.0f
        val orientation = scroll.M
        val x = if (orientation == p2_2.Horizontal) sign * offset else 0.0f
        val y = if (orientation != p2_2.Vertical) 0.0f else offset
        scope.a = true
        scope.g(placeable, x.roundToInt(), y.roundToInt(), 0.0f)
        scope.a = false
        return Unit
    }

    /**
     * Branch 28: the items are added before prepare and finish, then a pick runs
     * ItemSelectHandler, which gets the title and the shared ObjectRef.
     */
    private fun fillOptions(value: Any?): Any? {
        val items = capture1 as ArrayList<*>
        val title = capture2 as String
        val selection = capture3 as kotlin.jvm.internal.Ref.ObjectRef<Any?>
        val menu = value as OptionsBuilder
        OptionsBuilder.addItems(menu, items, 0, null, 6)
        menu.prepare()
        menu.finish()
        menu.onSelected = ItemSelectHandler(title, selection, false, 14)
        return Unit
    }
}
