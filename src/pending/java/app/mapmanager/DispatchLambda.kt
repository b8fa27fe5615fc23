/*
 * Runs one of twenty unrelated callback bodies, picked by the selector fixed at construction. The
 * four Any? fields hold the values each body captured, and every branch casts them, and the single
 * input argument, to its own expected types. Branches handle menu actions for offline maps and
 * local files, group online map providers, fill Compose lazy lists, rename attachment files
 * recorded in a layer database, keep a capped user list in preferences, check sign-up passwords,
 * parse unit values and step animations. The return value depends on the branch: true for the menu
 * handlers, a Boolean for sign-up, null for the preferences branch, and Unit or a call result
 * elsewhere.
 */
package app.mapmanager

import android.content.Context
import android.os.Bundle
import app.account3.EmailLoginValidator
import app.attachments.AttachmentJson
import app.attr.editor.EnumerationFooter
import app.attr.editor.EnumerationItemContent
import app.attr.editor.EnumerationState
import app.attributes.EnumerationKeyLambda
import app.browser.FileListAdapter
import app.browser.StorageLocalFragment
import app.checks.NumberChecks
import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.credentials.CredentialStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.data.GeometryType
import app.database.DatabaseFile
import app.dispatch.ComposeContentLambda
import app.dispatch.MultiTypeCallback
import app.zendevo.DualAdapterChild
import app.zendevo.DualAdapterGroup
import app.enumeration.ItemRowContent
import app.features.addFeature
import geo.projection.GeometryConverter
import app.getlocation.GetLocationFragment
import app.getlocation.LocationOptionIds
import app.gis.actions.ListItemAccessor
import app.gis.actions.ListItemContent
import app.keys.KeyFunction
import app.coroutine3.CountryFlags
import app.listitem.ListItemParams
import app.listkeys.ListKeyLambda
import app.locus.tiles.OnlineManager
import app.locus.tiles.OnlineMapProvider
import app.map.MapHelper
import app.map.NotifyMode
import app.map.view.MapContent
import app.lifecycle3.OneShotFlag
import app.maplifecycle.MapLifecycleObserver
import app.model.FileEntry
import app.notification.data.NotificationData
import app.notification.dismiss.ChannelActionFunction
import app.notification.dismiss.NotificationCanceller
import app.notify2.NotificationShowCoroutine
import app.offline.CallbackLambda
import app.dispatch6.OfflineMapManager
import app.misc.MapTypes
import app.parse.ValueParser
import app.project.ProjectState
import app.sensors4.SensorComposables
import app.sensors.SensorContentType
import app.sensors4.SensorItemContent
import app.sensors4.SensorListParams
import app.sensors4.SensorPanelSpec
import app.account3.setLoading
import app.store.items.StoreItemContent
import app.store.StoreItemUtils
import app.store.items.StoreSections
import app.ui4.DialogBuilder
import app.ui4.DialogType
import app.ui.ViewUtils
import app.units.UnitFormatter
import app.util.AppUtils
import app.helper.FragmentHelper
import com.dradenia.android.library.androidCore.ui.views.InputTextLayout
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.firebase.auth.FirebaseAuthActivity
import com.dradenia.locus.gis.core.MainActivityGis
import com.dradenia.locus.gis.core.getProjectManager
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.maps.MapScreenView
import com.dradenia.locus.maps.sources.manager.MapSourceInfo
import com.dradenia.locus.settings.SettingsPrefHandler
import java.io.File
import java.io.IOException
import java.sql.ResultSet
import java.util.Collections
import kotlin.jvm.internal.Ref
import locus.api.objects.extra.Location
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Callback function that runs one of several lambda bodies, chosen by [selector].
 */
class DispatchLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val selector: Int
) : Function1<Any?, Any?> {

    /**
     * Fixes the selector at 6 for the layout-measuring branch. The unused Int parameter is
     * dropped, and the fifth argument becomes the fourth field.
     */
    constructor(
        first: ArrayList<Int>?,
        second: Ref.IntRef,
        third: List<*>,
        ignored: Int,
        fourth: j0.n_2
    ) : this(first, second, third, fourth, 6)

    /**
     * The casts of generic types such as State, MutableState and List cannot be checked at
     * runtime, so their warnings are suppressed for the whole method.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // Selectors 0 to 19 have their own branch, and every other value falls through to the
        // frame-time animation step in else. A selector paired with fields of other types fails
        // with ClassCastException at the first cast.
        return when (selector) {
            0 -> {
                // Offline map item menu: first is the fragment, second the adapter child, third
                // the map source info and fourth the map file.
                val fragment = first as OfflineMapsFragment
                val item = second as DualAdapterChild
                val mapInfo = third as MapSourceInfo
                val mapFile = fourth as File

                // The menu item id is narrowed to Int. Ids outside 0 to 6 do nothing, but the
                // branch still returns true.
                when ((input as ListItemParams).itemId.toInt()) {
                    0 -> {
                        // Hands the adapter child to the fragment's adapter with action code 2.
                        fragment.getDualAdapter().onItemAction(item, 2)
                    }

                    1 -> {
                        // Opens the map at the info's file path in SILENT_CENTER mode, with
                        // MultiTypeCallback(4) as the result callback.
                        MapHelper.requestMap(
                            ServiceHelpers.getMainTaskQueue(),
                            mapInfo.filePath,
                            NotifyMode.SILENT_CENTER,
                            MultiTypeCallback(4)
                        )
                    }

                    2 -> {
                        // check which type of source is it
                        val mapSource = OfflineMapManager.loadWithoutDraft(File(mapInfo.filePath), false, true)
                        if (mapSource != null) {
                            // The loaded source is stored on the fragment before the picker opens,
                            // so it is already in place when the picker's result comes back.
                            fragment.selectedListener = mapSource
                            ServiceHelpers.services().locationSources()
                            val activity = fragment.managerActivity
                            val requestKey = fragment.requestKey
                            // CURRENT_LOCATION is the only option excluded from the picker.
                            val excludedOptions = Collections.unmodifiableList(
                                arrayListOf(LocationOptionIds.CURRENT_LOCATION)
                            )

                            // unused default values
                            val emptyRange = j3.h0_2.b(0, 0)
                            j3.g_2("")
                            j3.h0_2.c(0, emptyRange)

                            // start selector
                            val locationFragment = GetLocationFragment()
                            // Most picker arguments are null, false or -1 for the EPSG code.
                            // request_key carries the fragment's own key, so the result is routed
                            // back under that key.
                            val bundle = Bundle()
                            bundle.putString("initial_source_id", null)
                            bundle.putBoolean("apply_offline_address", false)
                            bundle.putBoolean("return_my_location_from_any_source", false)
                            bundle.putString("url", null)
                            bundle.putInt("coordinates_system_epsg", -1)
                            bundle.putStringArrayList("excluded_options_ids", ArrayList(excludedOptions))
                            bundle.putString("request_key", requestKey)
                            bundle.putString("source_id", null)
                            locationFragment.arguments = bundle
                            FragmentHelper.showFragment(locationFragment, activity)
                        }
                    }

                    // Unlike item 1, this uses the absolute path of the captured File rather than
                    // the info's path, and reports through a callback that holds the fragment.
                    3 -> {
                        val callback = MapManagerCallback(fragment)
                        MapHelper.requestMap(
                            ServiceHelpers.getMainTaskQueue(),
                            mapFile.absolutePath,
                            NotifyMode.NORMAL,
                            callback
                        )
                    }

                    4 -> {
                        MapHelper.showSourceChooserDialog(fragment.managerActivity, mapInfo.filePath)
                    }

                    5 -> {
                        // share map source
                        MapHelper.exportMapFiles(fragment.managerActivity, mapInfo)
                    }

                    6 -> {
                        // delete source
                        MapHelper.showDeleteDialog(fragment.managerActivity, mapInfo, null)
                    }
                }
                // Returned for every item id, including ids with no action.
                true
            }
            1 -> {
                // Builds the grouped online map list one provider at a time. listGroups and the
                // one-element userMapsAdded array persist across calls, so earlier groups are
                // reused and the user-maps header appears at most once.
                val thiz = first as MapListScreen
                val listGroups = second as ArrayList<DualAdapterGroup>
                val userMapsAdded = third as BooleanArray
                val languageCode = fourth as String
                val mapSource = input as OnlineMapProvider

                // find if there's already a record with correct provider
                var provider: DualAdapterGroup? = null
                // Linear search with an exact, case-sensitive name match. The first matching group
                // wins.
                for (i in 0 until listGroups.size) {
                    val groupTmp = listGroups[i]
                    if (groupTmp.name == mapSource.providerName) {
                        provider = groupTmp
                        break
                    }
                }

                if (provider == null) {
                    // new provider - add group header for base maps
                    if (mapSource.providerName == "Dradenia") {
                        val ti = ResourceStrings.getString(R.string.base_maps)
                        val sep = DualAdapterGroup(
                                ti,
                                mapSource.priority - 1,
                                ti,
                                null
                        )
                        // viewType 3 with hidden children marks a header-only separator row.
                        sep.viewType = 3
                        sep.childrenVisible = false
                        listGroups.add(sep)
                    }

                    // check for user maps
                    if (mapSource.mapId >= 1000
                        && !userMapsAdded[0]
                    ) {
                        userMapsAdded[0] = true
                        val titleCurr = ResourceStrings.getString(R.string.user_maps)
                        val sep = DualAdapterGroup(
                                titleCurr,
                                mapSource.priority - 1,
                                titleCurr,
                                null
                        )
                        sep.viewType = 3
                        sep.childrenVisible = false
                        listGroups.add(sep)
                    }

                    // create sub-group for the provider
                    val title = mapSource.providerName
                    val priority = mapSource.priority
                    // The icon is looked up by provider name, the same string used for the title
                    // and the group key.
                    val img = OnlineManager.getMapIcon(title)
                    provider = DualAdapterGroup(title, priority, title, img)

                    // The view type check ignores case, while the header checks above compare
                    // exactly. The named provider gets viewType 2 and every other provider gets 1.
                    provider.viewType = if (!mapSource.providerName.equals("Dradenia", ignoreCase = true)) 1 else 2

                    listGroups.add(provider)

                    // add header for partner maps after base maps
                    if (mapSource.providerName == "Dradenia") {
                        val dr = ResourceStrings.getString(R.string.partner_maps)
                        val sep = DualAdapterGroup(
                                dr,
                                mapSource.priority + 1,
                                dr,
                                null
                        )
                        sep.viewType = 3
                        sep.childrenVisible = false
                        listGroups.add(sep)
                    }
                } else {
                    // update position
                    provider.sortValue = Math.min(provider.sortValue, mapSource.priority)
                }

                // add country names to the group description
                for (countryCode in mapSource.subdomains) {
                    // The unspecified entry is never added to the description.
                    if (countryCode != MapTypes.unspecifiedName) {
                        // Each subdomain is treated as a country code and resolved, blocking, to a
                        // name in languageCode before being appended.
                        provider.appendDescription(CountryFlags.getCountryNameBlocking(countryCode, languageCode), true)
                    }
                }
                // Every source becomes a child of its provider group, built with the constant
                // 2001.
                provider.children.add(thiz.buildItem(mapSource, 2001))

                Unit
            }
            2 -> {
                // Fills a lazy list for MainActivityGis. An optional leading item is followed by
                // one row per location source.
                val thiz = first as MainActivityGis
                val state = second as State<Any?>
                val text = third as String?
                val mutableState = fourth as MutableState<Any?>
                val scope = input as LazyListScope

                val geometryTypes = listOf(
                    GeometryType.LINESTRING,
                    GeometryType.MULTILINESTRING,
                    GeometryType.POLYGON,
                    GeometryType.MULTIPOLYGON
                )
                thiz.getProjectManager()
                val layer = ProjectState.getActiveLayer()
                // Only line and polygon geometries, single or multi, get the extra first item.
                // With no active layer, null is not in the list, so the item is skipped.
                if (layer?.geometryType in geometryTypes) {
                    val content = ComposeContentLambda(thiz, 3)
                    scope.item(content = composableLambdaInstance(-421615274, true, content) as @Composable LazyItemScope.() -> Unit)
                }

                // add list of location sources
                val services = ServiceHelpers.services()
                val lstSources = services.locationSources().sources()
                val keyFunction = KeyFunction(13)
                val count = lstSources.size
                // Row keys come from ListKeyLambda over KeyFunction(13), and the content type from
                // ListItemAccessor(0). Each row's content also receives the two states and the
                // text captured by this branch.
                scope.items(
                    count,
                    ListKeyLambda(1, keyFunction, lstSources) as (Int) -> Any,
                    ListItemAccessor(0, lstSources),
                    composableLambdaInstance(802480018, true, ListItemContent(lstSources, state, thiz, text, mutableState, 0)) as @Composable LazyItemScope.(Int) -> Unit
                )

                Unit
            }
            3 -> {
                // pos keeps the last position applied between calls. Each call compares the float
                // held in anim.e with it.
                val pos = first as Ref.FloatRef
                val scrollScope = second as c0.l2_2
                val scrollTarget = third as c0.n3_2
                val shouldStop = fourth as bp.n_2
                val anim = input as y.j_2

                val diff = ((anim.e as MutableState<Any?>).value as Number).toFloat() - pos.element

                // pos grows by diff only when both c0.o_2.e checks, on diff and on what remains
                // after scrollScope.g, return false. When the second check passes, anim.a() is
                // called and the branch returns before shouldStop runs.
                if (!c0.o_2.e(diff)) {
                    if (!c0.o_2.e(diff - scrollScope.g(scrollTarget, diff))) {
                        anim.a()
                        return Unit
                    }
                    pos.element += diff
                }
                // shouldStop sees the position after any update, and a true result also calls
                // anim.a().
                if (shouldStop.invoke(pos.element) as Boolean) {
                    anim.a()
                }
                Unit
            }
            4 -> {
                // Handles one feature row: column 1 is the row id and column 2 the attachment JSON
                // text, which may be null.
                val database = first as Ref.ObjectRef<*>
                val layer = second as LayerDb
                val json = third as u90.a_2
                val dbFile = fourth as DatabaseFile
                val c = input as ResultSet

                val fId = c.getLong(1)
                val fAttrs = c.getString(2)
                // Null text, or a parse result that is not an s90.a_2, leaves fAttArr null, and
                // the row is skipped with no update.
                val fAttArr = if (fAttrs == null) null else json.a(fAttrs) as? s90.a_2

                // if feature has some attachments, change URL
                if (fAttArr != null) {
                    // Only object entries of the array are kept. All kept attachments, renamed or
                    // not, are then written back in one UPDATE of the table named by the layer id,
                    // with single quotes doubled in both the name and the JSON, for rowid fId.
                    val attachments = fAttArr.filterIsInstance<s90.d_2>().map { jObj ->
                        AttachmentJson.fromJson(jObj)
                    }
                    // Attachment URLs are resolved relative to the database file's folder. When
                    // the file has no parent, File("") is used as the base.
                    val dbDir = (dbFile.file as File).parent
                    val baseDir = File(dbDir ?: "")
                    for (att in attachments) {
                        // file
                        val fileOld = File(dbDir, att.url)
                        // The new file stays in the old file's folder, named by the title. For url
                        // "att/a1.jpg" and title "photo.jpg", the target is att/photo.jpg, and on
                        // a successful rename the url becomes "att/photo.jpg".
                        val fileNew = File(fileOld.parent, att.title)
                        // Both paths must resolve inside the database folder after
                        // canonicalization. Otherwise the attachment keeps its url and file. A
                        // title such as "../x.jpg" resolves outside and is skipped.
                        if (!isInsideFolder(baseDir, fileOld) || !isInsideFolder(baseDir, fileNew)) {
                            continue
                        }

                        // rename file
                        if (fileOld.renameTo(fileNew)) {
                            // update URL
                            att.url = att.url.substringBeforeLast('/') + "/" + att.title
                        }
                    }

                    // as now, rewrite all attachments
                    val attsJs = AttachmentJson.toJsonArray(attachments)
                    (database.element as la.e_2).i("""
                        UPDATE '${layer.id.toString().replace("'", "''")}'
                        SET lg_attach = '${s90.a_2.o(attsJs, s90.h_2.a).replace("'", "''")}'
                        WHERE rowid = $fId
                    """.trimIndent())
                }
                Unit
            }
            5 -> {
                // Generic lazy list: no key function is given (null), the content type comes from
                // ListItemAccessor(2), and each row receives the context and both actions.
                val list = first as List<*>
                val context = second as Context
                val firstAction = third as Function1<*, *>
                val secondAction = fourth as Function1<*, *>
                val scope = input as LazyListScope

                val count = list.size
                scope.items(
                    count,
                    null,
                    ListItemAccessor(2, list),
                    composableLambdaInstance(802480018, true, ListItemContent(list, context, firstAction, secondAction, list, 1)) as @Composable LazyItemScope.(Int) -> Unit
                )
                Unit
            }
            6 -> {
                // Sums one value per measured entry and records the total. The 64-bit entry value
                // is read as two 32-bit halves.
                val sizes = first as MutableList<Int>?
                val counter = second as Ref.IntRef
                val items = third as List<*>
                val state = fourth as j0.n_2
                val layoutResult = input as k0.g1_2

                val placeables = layoutResult.e
                // With no layoutResult.e, count is 0 and a total of 0 is still appended to sizes.
                val count = placeables?.b() ?: 0
                var total = 0
                for (index in 0 until count) {
                    val orientation = state.q
                    val current = layoutResult.e
                    val packedSize = current?.c(index) ?: 0L
                    // The lower 32 bits are used when state.q is Vertical, the upper 32 bits
                    // otherwise. Entry 0x00000064000000C8 adds 200 in the first case and 100 in
                    // the second.
                    total += (if (orientation == c0.p2_2.Vertical) packedSize and 0xffffffffL else packedSize shr 32).toInt()
                }
                sizes?.add(total)

                // counter rises by one per call until it equals items.size, then stays there. With
                // three items it goes 0, 1, 2, 3 and remains 3.
                if (counter.element != items.size) {
                    counter.element++
                }
                Unit
            }
            7 -> {
                // pos accumulates a string across calls. The input list's first two numbers give
                // the before and after values passed to transform.
                val pos = first as Ref.ObjectRef<Any?>
                val lambda = second as ComposeContentLambda
                val source = third as j3.g_2
                val mapping = fourth as v.v_2
                val allGroupKeys = input as List<*>
                val before = (allGroupKeys[0] as Number).toInt()
                val after = (allGroupKeys[1] as Number).toInt()

                // append transformed sub string
                val joined = (pos.element as String) + (lambda.transform(source.b, before, after) as String)
                pos.element = joined

                // If pos held "ab" and transform returned "cde", joined is "abcde", and mapping.g
                // receives after and 5.
                mapping.g(after, joined.length)
                Unit
            }
            8 -> {
                // Sensor panel list. An optional warning item comes first, then one row per
                // sensor.
                val detailSource = first as SensorListParams
                val sensors = second as ArrayList<*>
                val spec = third as SensorPanelSpec
                val selected = fourth as Set<*>
                val scope = input as LazyListScope

                val warningContent = detailSource.warningContent
                if (warningContent != null) {
                    val content = SensorItemContent(warningContent, spec, 1)
                    scope.item(content = composableLambdaInstance(2104690804, true, content) as @Composable LazyItemScope.() -> Unit)

                    // The divider is added only when the warning item was added and at least one
                    // sensor row follows.
                    if (!sensors.isEmpty()) {
                        // add divider
                        scope.item(content = SensorComposables.divider as @Composable LazyItemScope.() -> Unit)
                    }
                }

                // add list of all items
                val keyFunction = j3.g0_2(20)
                val count = sensors.size
                // Keys come from ListKeyLambda(9) over j3.g0_2(20), and content types from
                // SensorContentType. Each row also receives the detail source, spec and selected
                // set.
                scope.items(
                    count,
                    ListKeyLambda(9, keyFunction, sensors) as (Int) -> Any,
                    SensorContentType(0, sensors),
                    composableLambdaInstance(2039820996, true, ListItemContent(sensors, detailSource, spec, sensors, selected, 2)) as @Composable LazyItemScope.(Int) -> Unit
                )
                Unit
            }
            9 -> {
                // Local file item menu: id 1 opens the entry, id 2 asks for deletion, and any
                // other id is ignored. The branch returns true in every case.
                val thiz = first as StorageLocalFragment
                val fileEntry = second as FileEntry
                val adapter = third as FileListAdapter
                val searchSet = fourth as ListItemParams

                when ((input as ListItemParams).itemId) {
                    1L -> {
                        thiz.onFileSelected(fileEntry)
                    }
                    2L -> {
                        val dialog = DialogBuilder(thiz.getBrowserActivity(), DialogType.DELETE, null)
                        dialog.message = fileEntry.title
                        // The delete itself runs only from the dialog's positive action. That
                        // action gets the fragment, entry, adapter and searchSet so it can update
                        // the list afterwards.
                        dialog.positiveAction = SettingsPrefHandler(thiz, fileEntry, adapter, searchSet, 2)
                        DialogBuilder.show(dialog)
                    }
                }
                true
            }
            10 -> {
                val reorderState = first as cd0.c0_2
                val itemsState = second as State<Any?>
                val editorState = third as EnumerationState
                val holder = fourth as f2.x_2
                val scope = input as LazyListScope

                // The list is read from itemsState each time the lambda runs, so the rows follow
                // that state's latest value.
                val lst = itemsState.value as List<*>
                // The same key function is given to both the row keys and each row's content.
                val keyFunction = EnumerationKeyLambda(4)
                val count = lst.size
                scope.items(
                    count,
                    ListKeyLambda(11, keyFunction, lst) as (Int) -> Any,
                    ListItemAccessor(7, lst),
                    composableLambdaInstance(2039820996, true, EnumerationItemContent(lst, reorderState, keyFunction, editorState, holder, itemsState)) as @Composable LazyItemScope.(Int) -> Unit
                )
                // The footer is added after all rows, so it always ends the list.
                val footer = EnumerationFooter(editorState, 1)
                scope.item(content = composableLambdaInstance(-515059203, true, footer) as @Composable LazyItemScope.() -> Unit)
                Unit
            }
            11 -> {
                val project = first as Project
                val activity = second as MainActivityGis
                val projectLayer = third as LayerDb
                val attributes = fourth as Ref.ObjectRef<*>
                // A null location adds nothing.
                val p = input as Location?
                if (p != null) {
                    // add feature to layer
                    project.addFeature(
                        activity,
                        projectLayer.id,
                        GeometryConverter.toPoint(p),
                        listOf(p),
                        listOf(""),
                        false,
                        attributes.element as Map<*, *>,
                        autoSaveMode = projectLayer.pairedDeviceAutoSaveMode
                    )
                }
                Unit
            }
            12 -> {
                val action = first as ChannelActionFunction
                val notification = second as NotificationData
                val context = third as Context
                val canceller = fourth as NotificationCanceller
                val enabled = input as Boolean
                // Runs in the process lifecycle scope, so the work outlives the caller, and this
                // branch returns Unit at once.
                androidx.lifecycle.ProcessLifecycleOwner.get().lifecycleScope.launch {
                    NotificationShowCoroutine(enabled, action, notification, context, canceller).run()
                }
                Unit
            }
            13 -> {
                // Store list: top items first, then an optional featured section.
                val topApps = first as List<*>
                val featuredApps = second as List<*>
                val state = third as State<Any?>
                val storeUtils = fourth as StoreItemUtils
                val scope = input as LazyListScope

                // add objects marked as top items
                scope.items(
                    topApps.size,
                    null,
                    ListItemAccessor(9, topApps),
                    composableLambdaInstance(2039820996, true, ItemRowContent(topApps, state, storeUtils, topApps)) as @Composable LazyItemScope.(Int) -> Unit
                )

                // add objects marked as second (featured) items
                if (!featuredApps.isEmpty()) {
                    // The featured header and rows are added only when featuredApps is non-empty.
                    // Top items are always added, even when their count is zero.
                    scope.item(content = StoreSections.featuredHeader as @Composable LazyItemScope.() -> Unit)
                    scope.items(
                        featuredApps.size,
                        null,
                        ListItemAccessor(10, featuredApps),
                        composableLambdaInstance(2039820996, true, StoreItemContent(featuredApps, featuredApps, 0)) as @Composable LazyItemScope.(Int) -> Unit
                    )
                }
                Unit
            }
            14 -> {
                val holder = first as p0.o0_2
                val target = second as o3.z_2
                val node = third as TextFieldValue
                val key = fourth as o3.k
                input as k1.b0_2
                // A registration is made only when holder.b() returns true. It is stored in
                // target.b, in the ref passed to the callback, and in holder.e. Either way, the
                // branch returns the result of p0.w_2().
                if (holder.b()) {
                    val source = holder.d
                    val first = holder.v
                    val second = holder.w
                    val resultRef = Ref.ObjectRef<Any?>()
                    val callback = CallbackLambda(source, first, resultRef, 13)
                    val owner = target.a
                    owner.h(node, key, callback, second)
                    val registration = o3.d0_2(target, owner)
                    target.b.set(registration)
                    resultRef.element = registration
                    holder.e = registration
                }
                p0.w_2()
            }
            15 -> {
                val lifecycleOwner = first as androidx.lifecycle.LifecycleOwner
                val mapContent = second as MapContent
                val mapView = third as MapScreenView
                val flag = fourth as OneShotFlag
                input as k1.b0_2
                // The observer is attached before the dispose object is built and returned, so it
                // is active as soon as this branch runs.
                val observer = MapLifecycleObserver(mapContent, mapView, flag, 1)

                // add lifecycle observer
                lifecycleOwner.lifecycle.addObserver(observer)

                // create dispose lambda
                h1.b_2(lifecycleOwner, observer, mapContent, 2)
            }
            16 -> {
                val callback = first as (Any?) -> Any?
                val formatter = second as UnitFormatter
                val item = third as MutableState<Any?>
                val record = fourth as MutableState<Any?>
                val text = input as String
                // The raw text and the edited flag are stored before parsing, so the field shows
                // what was typed even when it is not a number.
                item.value = text
                record.value = true

                // parse new value and check if it is a number
                val value = ValueParser.parseDoubleOrNull(text)
                // "12.5" parses and is converted from the formatter's current unit before reaching
                // the callback. Text whose parsed value fails isFiniteDouble sends NaN instead.
                if (NumberChecks.isFiniteDouble(value)) {
                    val unit = formatter.currentUnit()
                    callback(formatter.convert(unit, value!!))
                } else {
                    val category = LogCategory.CORE
                    // The debug line is written only when the category's minimum priority is 3 or
                    // lower.
                    if (category.minPriority.value <= 3) {
                        val logger = Logger.instance
                        (logger ?: LoggerDefault).d(
                            Logger.createTag(category, null),
                            "onValueChange(), invalid '$value' value, not tested, converted to 0.0",
                            null
                        )
                    }
                    callback(Double.NaN)
                }
                Unit
            }
            17 -> {
                val passwordLayout = first as InputTextLayout
                val repeatPasswordLayout = second as InputTextLayout
                val signUpData = third as EmailLoginValidator
                val activity = fourth as FirebaseAuthActivity
                input as Int
                // Returns true only when both fields yield text and the texts match.
                var b = false
                val password = passwordLayout.readText(true)
                // A null result from either readText(true) returns false, and this code sets no
                // error.
                if (password != null) {
                    val repeatPassword = repeatPasswordLayout.readText(true)
                    if (repeatPassword != null) {
                        if (password != repeatPassword) {
                            // On a mismatch, only the repeat field shows the error, and nothing
                            // else changes.
                            repeatPasswordLayout.editText.error =
                                    ResourceStrings.getString(R.string.auth_passwords_does_not_match)
                        } else {
                            ViewUtils.hideKeyboard(repeatPasswordLayout.editText)

                            // prepare user
                            signUpData.password = password

                            // perform creation
                            val viewModel = activity.viewModel
                            // Logging comes before the state is set to loading and before account
                            // creation, so the log line records the data sent.
                            val category = LogCategory.CORE
                            if (category.minPriority.value <= 3) {
                                val logger = Logger.instance
                                (logger ?: LoggerDefault).d(
                                    Logger.createTag(category, null),
                                    "doActionEmailSignUp($signUpData)",
                                    null
                                )
                            }
                            // Loading is set before createAccount is called, so the UI is already
                            // loading when the request starts.
                            viewModel.emailState.setLoading()
                            viewModel.authProvider.createAccount(signUpData)

                            b = true
                        }
                    }
                }
                b
            }
            18 -> {
                val credentialStore = first as CredentialStore
                val key = second as String
                val attrKey = third as String
                val usersKey = fourth as Preferences.Key<Any?>
                val prefs = input as MutablePreferences
                // Edits the credential preferences in place and returns null. One path handles the
                // last user again, the other records a new user with a cap on the count.
                val zero = 0L

                // The default "" is used when no last user is stored.
                if ((AppUtils.getPreference(prefs, CredentialStore.KEY_LAST_USER, "") as String) == key) {
                    val storedKey = credentialStore.findUserKey(prefs, key)
                    // Only when a stored key exists under a name other than attrKey is the user
                    // removed and the key re-added to the users set. Otherwise nothing changes.
                    if (storedKey != null && storedKey.name != attrKey) {
                        synchronized(credentialStore) {
                            // same user -> remove before updating
                            credentialStore.removeUser(prefs, key)
                            val tmpKeys = HashSet(AppUtils.getPreference(prefs, usersKey, HashSet<String>()) as Collection<String>)
                            tmpKeys.add(key)
                            prefs[usersKey] = tmpKeys
                        }
                    }
                } else {
                    // check if we can store one more
                    val countKey = CredentialStore.KEY_COUNT
                    var currentCount = AppUtils.getPreference(prefs, countKey, zero) as Long
                    // Eviction runs only when the stored count is exactly 29, so adding this user
                    // would reach 30.
                    if (currentCount + 1L == 30L) {
                        synchronized(credentialStore) {
                            // The count is read again inside the lock before eviction.
                            val currCount = AppUtils.getPreference(prefs, countKey, zero) as Long

                            // find the set holding the smallest value
                            var maxKey = ""
                            var maxSet: Set<String> = HashSet()
                            var maxValue: String? = null
                            for (entry in prefs.asMap().entries) {
                                val entryValue = entry.value
                                if (entryValue is Set<*>) {
                                    val lst = entryValue as Set<String>
                                    for (i in lst) {
                                        // Strings compare lexicographically, so "a1" replaces
                                        // "b0". The loop scans every string in every set-valued
                                        // preference.
                                        if (maxValue != null && maxValue <= i) {
                                            continue
                                        }
                                        maxKey = (entry.key as Preferences.Key<*>).name
                                        maxSet = lst
                                        maxValue = i
                                    }
                                }
                            }

                            // remove existing reference
                            val remaining = HashSet<String?>(maxSet)
                            remaining.remove(maxValue)
                            prefs[stringSetPreferencesKey(maxKey) as Preferences.Key<Any?>] = remaining

                            // remove element from count
                            currentCount = currCount - 1L
                            // After eviction the count is one lower. The increment below then
                            // brings 29 to 28 and back to 29.
                            prefs[CredentialStore.KEY_COUNT] = currentCount
                        }
                    }

                    // add user ID to list
                    val userList = HashSet(AppUtils.getPreference(prefs, usersKey, HashSet<String>()) as Collection<String>)
                    // The users set is a HashSet, so a key already present is not added twice.
                    userList.add(key)
                    prefs[usersKey] = userList

                    // increment count of elements and remember last user
                    prefs[CredentialStore.KEY_COUNT] = currentCount + 1L
                    // Marks this user as last, so the next call with the same key takes the first
                    // path.
                    prefs[CredentialStore.KEY_LAST_USER] = key
                }
                null
            }
            19 -> {
                val animatable = first as y.d_2
                val targetState = second as y.l_2
                val end = third as ((Any?) -> Any?)?
                val atEnd = fourth as Ref.BooleanRef
                val anim = input as y.j_2
                // Each frame passes anim and the animatable's internal state to y.e_2.y, then
                // compares animatable.d of the current value with that value.
                val internalState = animatable.c
                y.e_2.y(anim, internalState)

                val state = anim.e as MutableState<Any?>
                val value = animatable.d(state.value)
                // When animatable.d returns a different value, both states take it, end runs,
                // anim.a() is called and atEnd becomes true.
                if (value != state.value) {
                    (internalState.b as MutableState<Any?>).value = value
                    (targetState.b as MutableState<Any?>).value = value

                    // callback on end
                    end?.invoke(animatable)

                    anim.a()
                    atEnd.element = true
                } else if (end != null) {
                    // Otherwise end still runs when one is given, but anim.a() is not called and
                    // atEnd is left unchanged.
                    end.invoke(animatable)
                }
                Unit
            }
            else -> {
                // Frame-time step for a group of animations. playTime comes from the start state's
                // value when present, or from the frame time.
                val startState = first as MutableState<Any?>
                val transition = second as y.g0_2
                val durationScale = third as Ref.FloatRef
                val coroutineScope = fourth as kotlinx.coroutines.CoroutineScope
                val frameTime = input as Long
                val start = startState.value as State<Any?>?
                val playTime = if (start != null) (start.value as Number).toLong() else frameTime
                val startTime = transition.c
                val animations = transition.a

                // check if start should be restarted
                if (startTime == Long.MIN_VALUE || durationScale.element != y.e_2.r(coroutineScope.coroutineContext)) {
                    transition.c = frameTime
                    val content = animations.a
                    val size = animations.c
                    for (i in 0 until size) {
                        (content[i] as y.e0_2).f = true
                    }
                    durationScale.element = y.e_2.r(coroutineScope.coroutineContext)
                }

                val scale = durationScale.element
                // With a scale of 0, every entry is set to its target entry.d.c and marked with f,
                // with no timing applied.
                if (scale == 0.0f) {
                    // immediate finish
                    val content = animations.a
                    val size = animations.c
                    for (i in 0 until size) {
                        val entry = content[i] as y.e0_2
                        val targetValue = entry.d.c
                        (entry.c as MutableState<Any?>).value = targetValue
                        entry.f = true
                    }
                } else {
                    // compute current playtime
                    val playTimeNanos = ((playTime - transition.c) / scale).toLong()
                    val content = animations.a
                    val size = animations.c
                    var allFinished = true
                    for (i in 0 until size) {
                        val entry = content[i] as y.e0_2
                        // Entries whose e is already true are skipped, so their values are not
                        // recomputed.
                        if (!entry.e) {
                            (entry.D.b as MutableState<Any?>).value = false

                            // assign start frame time for current animation
                            if (entry.f) {
                                entry.f = false
                                entry.C = playTimeNanos
                            }
                            val elapsed = playTimeNanos - entry.C
                            (entry.c as MutableState<Any?>).value = entry.d.f(elapsed)
                            entry.e = entry.d.e(elapsed)
                        }

                        // check if all items are finished
                        if (!entry.e) {
                            allFinished = false
                        }
                    }

                    (transition.d as MutableState<Any?>).value = !allFinished
                }
                Unit
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test. The appended
     * separator stops "/data/app" from matching "/data/app2/x". The base folder itself does not
     * count as inside. Any IOException from canonicalization gives false.
     */
    private fun isInsideFolder(baseDir: File, file: File): Boolean {
        return try {
            val base = baseDir.canonicalPath
            val prefix = if (base.endsWith(File.separator)) base else base + File.separator
            file.canonicalPath.startsWith(prefix)
        } catch (e: IOException) {
            false
        }
    }
}
