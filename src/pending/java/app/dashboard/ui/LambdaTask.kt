/*
 * Packs many unrelated UI, export, billing and background-work actions into one callable object.
 * The four untyped arguments are stored at construction, and invoke() casts them according to
 * caseId and then runs that case's action. The primary constructor takes the arguments in the
 * order each case reads them. The secondary constructors take typed parameters and reorder them
 * into those slots with a fixed caseId. Callers must pair the arguments with the matching caseId,
 * because every case casts without checks and a mismatch fails at the first cast. Each invoke()
 * rereads the current values held by any State or Ref argument.
 */
package app.dashboard.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.preference.PreferenceScreen
import androidx.work.impl.foreground.SystemForegroundService
import app.activity.ActivityTypes
import app.attr.editor.AddEditAttributeFragment
import app.billing3.PlayBillingStore
import app.common.ResourceStrings
import app.db.schema.ActionWriter
import app.db.schema.ColumnWriter
import app.db.schema.MetadataWriter
import app.db.schema.ColumnUtil as QgisProjectExporter
import app.db.schema.SettingsWriter
import app.dialog.DialogBuilder
import app.dialog.SidePanelActivity
import app.dirs.DirTarget
import app.dirs.RootDir
import app.dispatch.ItemDetailState
import app.drive.DriveFileProvider
import app.enumeration.AttributePicker
import app.file.LocusFile
import app.data.GeometryType
import app.listitem.ListItemParams
import app.map.control.ChartRenderState
import app.map.control.ItemSelectAdapter
import app.model.FileEntry
import app.tasks.SuspendTask2
import app.about.Page
import app.projects.DefaultProject
import app.projects.ProjectsFragment
import app.serial.ModelHelper
import app.settings.ActivityChoiceCallback
import app.ui.ListDialogs
import app.util.android.AndroidUtils
import com.dradenia.android.library.store.domain.model.product.ProductDefinition
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.data.Enumeration
import com.dradenia.locus.gis.data.EnumerationAttribute
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.settings.gui.PreferenceCategoryEx
import java.util.UUID
import kotlin.jvm.internal.Ref.LongRef as y_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.unit.Density

/**
 * Task run by a dispatch switch on [caseId]; the four arguments are shared by all cases.
 */
class LambdaTask(
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?,
    @JvmField val arg4: Any?,
    @JvmField val caseId: Int
) : (() -> Any?) {

    /**
     * Builds case 10, with state going to arg3 and items to arg4. That is the order case 10 casts
     * them, so swapping the two parameters here would break its casts.
     */
    constructor(scope: CoroutineScope, detailState: ItemDetailState, items: List<*>, state: State<*>) :
            this(scope, detailState, state, items, 10)

    /**
     * Builds case 3, moving context into arg1 ahead of updater, id and foregroundInfo to match the
     * casts in that case.
     */
    constructor(updater: c9.n_2, id: UUID, foregroundInfo: t8.o_2, context: Context) :
            this(context, updater, id, foregroundInfo, 3)

    /**
     * Builds case 2, with holder, value, spec and other in the order case 2 casts them.
     */
    constructor(holder: c1.r4_2, value: Density, spec: y.z0_2, other: y.z0_2, extra: y.z0_2) :
            this(holder, value, spec, other, 2)

    /**
     * Builds case 8, placing multipleChoice in arg2 ahead of items and selected. Case 8 reads arg2
     * as the choice flag, arg3 as the option list and arg4 as the current selection.
     */
    constructor(
        fragment: AddEditAttributeFragment,
        items: MutableState<*>,
        selected: MutableState<*>,
        multipleChoice: MutableState<*>
    ) : this(fragment, multipleChoice, items, selected, 8)

    /**
     * Dispatches on caseId, and each branch casts all four arguments to the types it needs. Case 3
     * returns null, case 6 returns the result of processFile, and every other branch returns Unit.
     * Any caseId outside 0 to 12 falls to the else branch.
     */
    override fun invoke(): Any? = when (caseId) {
        0 -> {
            // The three casts of keyedState.value fail if the attribute is null or not an
            // EnumerationAttribute. Its items, required flag and multipleChoice are passed to the
            // picker together with the current selection.
            val c = arg1 as Context; val item = arg2 as ListItemParams; val keyedState = arg3 as State<Attribute?>; val selectedEntries = arg4 as MutableState<List<Enumeration>?>
            val activity = AndroidUtils.getAppSignature(c, false)
            AttributePicker.show(activity, item.title, -1,
                    (keyedState.value as EnumerationAttribute).items, selectedEntries.value,
                    (keyedState.value as EnumerationAttribute).isRequired, false,
                    (keyedState.value as EnumerationAttribute).multipleChoice)
            Unit
        }
        1 -> {
            // When state.c() is Expanded and the map reached through state.e has a
            // PartiallyExpanded key, the sheet resets backProgress and partially expands without
            // closing. Otherwise it hides, and onClose runs from invokeOnCompletion, so it runs
            // only after the hide coroutine ends, whether it completed or was cancelled.
            val state = arg1 as SheetState; val scope = arg2 as CoroutineScope; val backProgress = arg3 as Animatable<Float, AnimationVector1D>; val onClose = arg4 as () -> Any?
            if (state.c() == SheetValue.Expanded && state.e.f().a.containsKey(SheetValue.PartiallyExpanded)) {
                // The two launches are separate coroutines, so the progress reset and the partial
                // expand run concurrently rather than one after the other.
                scope.launch { backProgress.animateTo(0f) }
                scope.launch { state.partialExpand() }
            } else {
                scope.launch { state.hide() }.invokeOnCompletion { onClose() }
            }
            Unit
        }
        2 -> {
            // Writes value into the MutableState held in holder.c, so readers of that state see
            // the new density, and then stores spec and other on the holder.
            val holder = arg1 as c1.r4_2; val value = arg2 as Density; val spec = arg3 as y.z0_2; val other = arg4 as y.z0_2
            (holder.c as MutableState<Any?>).value = value
            holder.d = spec
            holder.e = other
            Unit
        }
        3 -> {
            // The casts read the slots in a different order than the constructor's parameters;
            // arg1 is the Context later used to send the notify intent.
            val updater = arg2 as c9.n_2; val handle = arg3 as UUID; val info = arg4 as t8.o_2; val c = arg1 as Context
            val workSpecId = handle.toString()
            // The UUID string is the key for this lookup and also for the maps processor.g and
            // processor.f below.
            val workSpec = updater.c.e(workSpecId)
            // Nothing is started when the lookup returns null or workSpec.b.a() is true; in that
            // case the message in the else branch is passed to a1.e0_2.q.
            if (workSpec != null && !workSpec.b.a()) {
                val processor = updater.b
                // Holding processor.k keeps the removal from processor.g and the insertion into
                // processor.f together. Other code locking the same object therefore never sees
                // the wrapper in neither map or in both.
                synchronized(processor.k) {
                    t8.x_2.c()
                    val wrapper = processor.g.remove(workSpecId) as u8.c0_2?
                    if (wrapper != null) {
                        // processor.a is created and acquired only when it is still null; later
                        // calls reuse the stored value without acquiring it again.
                        if (processor.a == null) {
                            c9.k.a(processor.b).also { processor.a = it }.acquire()
                        }
                        processor.f.put(workSpecId, wrapper)
                        val startIntent = a9.a_2.b(processor.b, r90.g_2.p(wrapper.a), info)
                        val context = processor.b
                        // API level 26 and above start the intent through a5.a_2.t, while older
                        // levels call startService directly.
                        if (Build.VERSION.SDK_INT >= 26) {
                            a5.a_2.t(context, startIntent)
                        } else {
                            context.startService(startIntent)
                        }
                    }
                }
                // The notify intent carries the notification id, service type and notification
                // from info. It also carries both parts of the generational id derived from the
                // work spec.
                val generationalId = r90.g_2.p(workSpec)
                val intent = Intent(c, SystemForegroundService::class.java)
                intent.action = "ACTION_NOTIFY"
                intent.putExtra("KEY_NOTIFICATION_ID", info.a)
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", info.b)
                intent.putExtra("KEY_NOTIFICATION", info.c)
                intent.putExtra("KEY_WORKSPEC_ID", generationalId.a)
                intent.putExtra("KEY_GENERATION", generationalId.b)
                c.startService(intent)
            } else {
                a1.e0_2.q("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
            }
            null
        }
        4 -> {
            val exporter = arg1 as QgisProjectExporter; val layer = arg2 as LayerDb; val elementWriter = arg3 as ModelHelper; val cs = arg4 as String
            // An extent is written only when layerExtents has an entry for the layer id. That
            // entry must hold at least two locations, which are passed to writeExtent with the
            // scheme's geomCRS, or with null when the layer has no scheme.
            val locations = exporter.layerExtents[layer.id]
            if (locations != null) {
                val first = locations[0]
                val second = locations[1]
                val scheme = layer.scheme
                QgisProjectExporter.writeExtent(elementWriter, first, second, scheme?.geomCRS)
            }
            // Elements are written in this fixed sequence, and each call appends to elementWriter,
            // so reordering these calls reorders the output.
            elementWriter.writeValue("id", QgisProjectExporter.layerId(layer, exporter))
            // Example: a MULTIPOINT layer with param_export_multipoint_as_point true uses
            // geometry_point. Any other geometry type, or the flag set false, uses geometry.
            val geomColumnName = if (ResourceStrings.getBoolean(R.bool.param_export_multipoint_as_point, true) && layer.geometryType == GeometryType.MULTIPOINT) "geometry_point" else "geometry"
            // Example: a layer id roads and a cs of data.gpkg give dbname='./data.gpkg'
            // table='roads' (geometry) sql=.
            elementWriter.writeValue("datasource", "dbname='./$cs' table='${layer.id}' ($geomColumnName) sql=")
            elementWriter.writeElement("keywordList", content = SettingsWriter(elementWriter, 28))
            elementWriter.writeValue("layername", layer.title)
            elementWriter.writeElement("srs", content = ActionWriter(layer, elementWriter, exporter))
            elementWriter.writeElement("resourceMetadata", content = MetadataWriter(elementWriter, 0))
            elementWriter.writeElement("provider", arrayOf("encoding" to "UTF-8"), content = MetadataWriter(elementWriter, 2))
            elementWriter.writeElement("vectorjoins")
            elementWriter.writeElement("layerDependencies")
            elementWriter.writeElement("dataDependencies")
            elementWriter.writeElement("legend", arrayOf("type" to "default-vector"))
            elementWriter.writeElement("expressionfields")
            elementWriter.writeElement("map-layer-style-manager", arrayOf("current" to "default"), content = MetadataWriter(elementWriter, 3))
            elementWriter.writeElement("auxiliaryLayer")
            elementWriter.writeElement("customproperties", content = MetadataWriter(elementWriter, 4))
            // Blend modes and opacity are fixed strings, so every exported layer gets the same
            // values regardless of its settings.
            elementWriter.writeValue("blendMode", "0")
            elementWriter.writeValue("featureBlendMode", "0")
            elementWriter.writeValue("layerOpacity", "1")
            elementWriter.writeElement("fieldConfiguration", content = ColumnWriter(layer, elementWriter, 4))
            elementWriter.writeElement("aliases", content = ColumnWriter(layer, elementWriter, 5))
            elementWriter.writeElement("excludeAttributesWMS")
            elementWriter.writeElement("excludeAttributesWFS")
            elementWriter.writeElement("defaults", content = ColumnWriter(layer, elementWriter, 6))
            elementWriter.writeElement("constraints", content = ColumnWriter(layer, elementWriter, 7))
            elementWriter.writeElement("constraintExpressions", content = ColumnWriter(layer, elementWriter, 0))
            elementWriter.writeElement("attributeactions", content = ActionWriter(elementWriter, layer, exporter))
            elementWriter.writeElement("attributetableconfig", arrayOf("sortExpression" to "", "sortOrder" to "0", "actionWidgetStyle" to "dropDown"), content = ColumnWriter(elementWriter, layer))
            elementWriter.writeElement("editform", arrayOf("tolerant" to "1"))
            elementWriter.writeElement("editforminit")
            elementWriter.writeValue("editforminitcodesource", "0")
            elementWriter.writeValue("editforminitfilepath", "")
            elementWriter.writeValue("editforminitcode", "")
            elementWriter.writeValue("featformsuppress", "0")
            elementWriter.writeValue("editorlayout", "generatedlayout")
            elementWriter.writeElement("editable", content = ColumnWriter(layer, elementWriter, 2))
            elementWriter.writeElement("labelOnTop", content = ColumnWriter(layer, elementWriter, 3))
            elementWriter.writeElement("widgets")
            elementWriter.writeElement("conditionalstyles", content = SettingsWriter(elementWriter, 29))
            elementWriter.writeElement("expressionfields")
            elementWriter.writeValue("previewExpression", "rowid")
            elementWriter.writeElement("mapTip")
            Unit
        }
        5 -> {
            val configActivity = arg1 as SidePanelActivity; val onActivityChange = arg2 as (Any?) -> Any?; val preferenceView = arg3 as PreferenceScreen; val cat = arg4 as PreferenceCategoryEx
            // The callback is built before the dialog and handed to the adapter at the end, so
            // selections from the list reach it together with onActivityChange, the preference
            // screen and the category.
            val callback = ActivityChoiceCallback(onActivityChange, configActivity, preferenceView, cat, 6)
            val builder = DialogBuilder(configActivity, true)
            builder.setTitle(R.string.choose_activity, null)
            val items = ArrayList<Any?>()
            val recent = ActivityTypes.getRecentlyUsed()
            // The recently used header and its entries appear only when the recent list is
            // non-empty, in the order getRecentlyUsed returns them. An activity can then appear
            // both here and in its fixed group below.
            if (recent.isNotEmpty()) {
                items.add(ListItemParams.createHeader(R.string.recently_used))
                for (entry in recent) {
                    items.add(ActivityTypes.createItem(entry.activityId))
                }
            }
            // Each header is followed by a fixed list of activity ids. Moving an id between groups
            // only changes where it appears, and the last group holds a single entry.
            items.add(ListItemParams.createHeader(R.string.activities_land))
            items.add(ActivityTypes.createItem(19))
            items.add(ActivityTypes.createItem(25))
            items.add(ActivityTypes.createItem(15))
            items.add(ActivityTypes.createItem(18))
            items.add(ActivityTypes.createItem(20))
            items.add(ActivityTypes.createItem(22))
            items.add(ActivityTypes.createItem(33))
            items.add(ActivityTypes.createItem(34))
            items.add(ActivityTypes.createItem(31))
            items.add(ActivityTypes.createItem(21))
            items.add(ActivityTypes.createItem(17))
            items.add(ActivityTypes.createItem(41))
            items.add(ListItemParams.createHeader(R.string.activities_winter))
            items.add(ActivityTypes.createItem(3))
            items.add(ActivityTypes.createItem(1))
            items.add(ActivityTypes.createItem(2))
            items.add(ActivityTypes.createItem(36))
            items.add(ActivityTypes.createItem(9))
            items.add(ListItemParams.createHeader(R.string.activities_water))
            items.add(ActivityTypes.createItem(4))
            items.add(ActivityTypes.createItem(6))
            items.add(ActivityTypes.createItem(5))
            items.add(ActivityTypes.createItem(35))
            items.add(ActivityTypes.createItem(7))
            items.add(ActivityTypes.createItem(26))
            items.add(ListItemParams.createHeader(R.string.activities_various))
            items.add(ActivityTypes.createItem(23))
            items.add(ActivityTypes.createItem(24))
            items.add(ActivityTypes.createItem(32))
            items.add(ActivityTypes.createItem(38))
            items.add(ActivityTypes.createItem(30))
            items.add(ListItemParams.createHeader(R.string.transportation))
            items.add(ActivityTypes.createItem(12))
            items.add(ActivityTypes.createItem(29))
            items.add(ActivityTypes.createItem(13))
            items.add(ActivityTypes.createItem(40))
            items.add(ActivityTypes.createItem(39))
            items.add(ActivityTypes.createItem(37))
            items.add(ActivityTypes.createItem(14))
            items.add(ActivityTypes.createItem(16))
            items.add(ActivityTypes.createItem(28))
            items.add(ActivityTypes.createItem(27))
            items.add(ListItemParams.createHeader(R.string.various))
            items.add(ActivityTypes.createItem(0))
            // The items are copied into a new ArrayList, so the dialog receives a list separate
            // from the local one.
            ListDialogs.show(builder, ArrayList(items), ItemSelectAdapter(callback, 25))
            Unit
        }
        6 -> {
            val p = arg1 as DriveFileProvider; val de = arg2 as FileEntry; val file = arg3 as LocusFile; val info = arg4 as SuspendTask2
            p.processFile(de, file, info)
        }
        7 -> {
            val billingClient = arg1 as fa.a_2; val productType = arg2 as String; val productList = arg3 as ArrayList<ProductDefinition>; val store = arg4 as PlayBillingStore
            // Only productId is taken from each definition; an empty productList yields an empty
            // id list that is still set on params and sent.
            val products = productList.map { it.productId }
            val params = fa.h_2()
            params.b = productType
            params.c = ArrayList(products)
            billingClient.e(params, store)
            Unit
        }
        8 -> {
            // Unlike case 0, the picker gets fixed false and true for the two flags after the
            // selection. Its last argument is multipleChoice.value, which may be null.
            val fragment = arg1 as AddEditAttributeFragment; val multipleChoice = arg2 as State<Boolean?>; val attrListState = arg3 as State<List<Enumeration>?>; val dialogList = arg4 as MutableState<List<Enumeration>?>
            AttributePicker.show(fragment.requireActivity(), fragment.viewModel.title, -1, attrListState.value, dialogList.value,
                    false, true, multipleChoice.value)
            Unit
        }
        9 -> {
            // showArch and showHidden are Ref.LongRef holders, so their element values are read
            // when invoke runs. A change made after this task is built but before it runs is
            // reflected in the DirTarget.
            val otherH = arg1 as (DirTarget) -> Any?; val h = arg2 as RootDir; val showArch = arg3 as y_2; val showHidden = arg4 as y_2
            otherH(DirTarget(h, showArch.element, showHidden.element))
            Unit
        }
        10 -> {
            val scope = arg1 as CoroutineScope; val bs = arg2 as ItemDetailState; val isDone = arg3 as State<*>; val journeyOverDialog = arg4 as List<*>
            // The coroutine passes the State object itself to bs.show rather than its current
            // value.
            scope.launch { bs.show(journeyOverDialog, isDone) }
            Unit
        }
        11 -> {
            val p = arg1 as DefaultProject; val frag = arg2 as ProjectsFragment; val activeProject = arg3 as State<Project?>; val enterDialog = arg4 as MutableState<Boolean>
            // When the tapped project equals the active one, the fragment is removed from its
            // host. If another project is active, only enterDialog becomes true. With no active
            // project, the tapped one is activated through createViewModel().
            val project = p.project
            if (project == activeProject.value) frag.removeFromHost()
            else if (activeProject.value != null) enterDialog.value = true
            else frag.createViewModel().activateProject(project)
            Unit
        }
        12 -> {
            val scope = arg1 as CoroutineScope; val view = arg2 as ChartRenderState; val pages = arg3 as Array<Page>; val page = arg4 as Page
            // indexOf returns -1 when page is not in pages, and that -1 is passed to scrollTo
            // unchanged.
            scope.launch { view.scrollTo(pages.indexOf(page)) }
            Unit
        }
        else -> {
            // Every caseId not listed above reaches this branch, including negative values.
            val from = arg1 as Float; val state = arg2 as y.e0_2; val to = arg3 as Float; val spec = arg4 as y.d0_2
            // The state changes only when from or to differs from the stored a and b. Example:
            // with stored values 0 and 1, a call with from 0 and to 1 changes nothing. A call with
            // to 2 replaces a, b and d and sets the three flags.
            if (from != state.a || to != state.b) {
                state.a = from
                state.b = to
                state.d = y.g1_2(spec, y.e_2.k_2, from, to, null)
                (state.D.b as MutableState<Boolean>).value = true
                state.e = false
                state.f = true
            }
            Unit
        }
    }
}
