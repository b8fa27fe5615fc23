/*
 * Bundles many unrelated small actions behind one function object: ActionRunner is built with an
 * integer kind and two untyped arguments, and invoke casts them to whatever that kind expects,
 * runs the action and returns either Unit or a computed value. Some kinds feed others: the schema
 * writers of kinds 9 and 10 build ActionRunner instances of kinds 8 and 11 as per-element bodies
 * for XmlWriter.writeElement. A receiver or payload of the wrong type for its kind fails at the
 * cast. The companion's helper runs a block on the main thread and blocks callers on other threads
 * until the block has finished.
 */
package app.locus.dispatch

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.textclassifier.TextClassification
import blocks.SuspendBlock
import androidx.compose.material3.DatePickerState as e4_2
import callbacks.ContextFlowBlock
import com.dradenia.locus.features.getLocation.panel.GetLocationPanelView
import com.dradenia.locus.features.mapDownload.areaSelection.MapDownloadSelectionActivity
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance
import com.dradenia.locus.maps.MapViewFragment
import com.dradenia.locus.settings.SettingsSection
import app.util.ContextUtils
import app.helper.FragmentHelper as DialogUtils
import dismissal.DismissBlock
import flows.FlowBlock
import folders.FolderPrefFragment
import app.support2.t1_2
import app.getlocation.ui.GetLocationViewModel
import gis.LocationPickerFragment
import gis.ToleranceDialog
import gis.ToleranceListFragment
import h80.e0_2
import app.listitem.ListItemParams as ListItem
import java.util.ArrayList
import java.util.LinkedHashMap
import k1.k0_2
import k80.o_2
import k80.t_2
import kml.SchemaData
import kml.SimpleData
import kml.SimpleField
import kotlin.jvm.internal.Ref
import listeners.AttachListener
import locations.LocationTarget
import locationsource.LocationSource
import locationsource.LocationSourceDialog
import locus.api.objects.extra.Location
import mapactions.MapAction
import app.ntrip.ui.MountPointSelectionScreen as CasterFragment
import app.ntrip.ui.NtripSingleClientFragment as CasterSettingsFragment
import app.ntrip.ui.AddEditMountPointFragment as MountPointDialog
import app.ntrip.ui.CustomMountPoint as MountPointDraft
import app.ntrip.ui.MountPoint as MountPointEntry
import org.xmlpull.v1.XmlSerializer
import schema.Schema
import state.MapFlows
import state.SharedFlows
import tasks.UiTasks
import app.mapstyle.MapTheme as ThemeOption
import app.themes.ThemeSelectionMode as SelectionBehavior
import app.themes.ThemeSelectionFragment as ThemeSelector
import v3.j_2
import app.dialog2.DatePickerFragment as ValueTarget
import w2.b0_2
import app.serial.ModelHelper as XmlWriter
import y80.f_2
import z1.i_2
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.launchIn
import java.util.concurrent.FutureTask

/**
 * Runs one of several small actions, chosen by [kind], on [receiver] and [payload].
 */
class ActionRunner(val kind: Int, val receiver: Any?, val payload: Any?) : () -> Any? {
    /**
     * Dispatches on kind. Any value outside 0 to 25 falls to the else branch, which runs the slot
     * search, so an unknown kind is handled as that search rather than ignored.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Collects the panel's flows in the view's lifecycle scope
                val view = receiver as View
                val panel = payload as PanelController
                // Each collector below is launched in the lifecycle scope of the view tree's
                // owner. The !! makes a view with no lifecycle owner throw at the first launch,
                // before any later step runs.
                val stateUpdates = t_2(MapFlows.state, PanelStateBlock(panel, null, 0), 3)
                stateUpdates.launchIn(view.findViewTreeLifecycleOwner()!!.lifecycleScope)
                val eventUpdates = t_2(MapFlows.events.flow(), PanelStateBlock(panel, null, 1), 3)
                eventUpdates.launchIn(view.findViewTreeLifecycleOwner()!!.lifecycleScope)
                // A fresh, empty ref is made on every invocation and handed to FlowBlock together
                // with the panel.
                var root = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
                val sharedUpdates = t_2(SharedFlows.state, FlowBlock(root, panel, null, 16), 3)
                sharedUpdates.launchIn(view.findViewTreeLifecycleOwner()!!.lifecycleScope)
                val context = view.getContext()
                val contextFlow = ContextFlowBlock(21, context, null)
                // The context flow passes through o_2.i and then o_2.o before it is collected with
                // a SuspendBlock on the panel.
                val contextUpdates = t_2(o_2.o(o_2.i(contextFlow)), SuspendBlock(2, panel, null), 3)
                contextUpdates.launchIn(view.findViewTreeLifecycleOwner()!!.lifecycleScope)
                // If the view is already detached, the panel is released at once and no attach
                // listener is added. The collectors above have already been launched in that scope
                // by the time this check runs.
                if (!view.isAttachedToWindow()) {
                    panel.release(null)
                    return Unit
                }
                // Otherwise a listener that holds both the view and the panel is registered on the
                // view.
                val attachListener = AttachListener(view, panel, 5)
                view.addOnAttachStateChangeListener(attachListener)
                return Unit
            }
            // Passes the payload section to the receiver callback. The callback's result is
            // dropped and Unit is returned.
            1 -> {
                (receiver as (SettingsSection) -> Any?).invoke(payload as SettingsSection)
                return Unit
            }
            2 -> {
                val item = receiver as ListItem
                val dialog = payload as ThemeSelector
                val theme = item.tag
                // Only an item tagged with a ThemeOption triggers a selection, and that selection
                // asks the dialog to close. Any other tag, including null, does nothing.
                if (theme is ThemeOption) {
                    dialog.onThemeSelected(
                        theme,
                        SelectionBehavior.CLOSE_ON_THEME_SELECTION,
                    )
                }
                return Unit
            }
            // Detaches the payload listener from the clipboard manager.
            3 -> {
                (receiver as ClipboardManager).removePrimaryClipChangedListener(
                    payload as ClipboardManager.OnPrimaryClipChangedListener,
                )
                return Unit
            }
            // Calls the payload factory and stores its result in the ref, so whoever holds the ref
            // sees the new value after this returns.
            4 -> {
                (receiver as Ref.ObjectRef<Any?>).element = (payload as () -> Any?).invoke()
                return Unit
            }
            5 -> {
                // Evaluates the payload lambda and passes its result to the receiver's Z. The
                // converted value is wrapped in j_2 and returned instead of Unit.
                val longitude360 = t00.b_2.f0(
                    (receiver as w0.d_2).Z((payload as () -> Any?).invoke() as b0_2),
                )
                return j_2(longitude360)
            }
            // Invokes the receiver's d callback with the payload.
            6 -> {
                (receiver as s0.d_2).d.invoke(payload as s0.g_2)
                return Unit
            }
            7 -> {
                val context = receiver as Context
                val req = payload as TextClassification
                val text = req.getText()
                // The request code is the text's hash, or 0 when the text is null. Two
                // classifications with equal text therefore share a request code, and every
                // classification with null text uses 0.
                val uuid = text?.hashCode() ?: 0
                var pendingIntent =
                    PendingIntent.getActivity(context, uuid, req.getIntent(), 201326592)
                // On SDK 34 and above, the send carries an options bundle built from
                // ActivityOptions.makeBasic, and a cancelled intent is only logged. Below 34 the
                // plain send is used, and a CanceledException propagates to the caller.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        pendingIntent.send(c.a_2.f(ActivityOptions.makeBasic()).toBundle())
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: $pendingIntent error: $e")
                    }
                } else {
                    pendingIntent.send()
                }
                return Unit
            }
            // Writes the field's displayName as an attribute. This is the body runner that kind 9
            // passes for each SimpleField element.
            8 -> {
                (receiver as XmlWriter).writeAttribute("displayName", (payload as SimpleField).displayName)
                return Unit
            }
            9 -> {
                val fields = (receiver as Schema).fields
                val writer = payload as XmlWriter
                // Emits one SimpleField element per schema field, in list order, with type and
                // name attributes. A kind-8 runner is passed as the element body. An empty field
                // list writes nothing.
                for (element in fields) {
                    // The cast makes a field type whose xmlName is not a String fail here.
                    val fieldTypeForDisplay = element.type.xmlName as String
                    val fieldName = element.name
                    XmlWriter.writeElement(writer, "SimpleField", arrayOf(Pair("type", fieldTypeForDisplay), Pair("name", fieldName)), ActionRunner(8, writer, element), 4)
                }
                return Unit
            }
            10 -> {
                val values = (receiver as SchemaData).values
                val writer = payload as XmlWriter
                // Emits one SimpleData element per value, named after the value's field, with a
                // kind-11 runner as its body. For example, values for fields a and b yield two
                // elements, one with name a and one with name b.
                for (element in values) {
                    XmlWriter.writeElement(
                        writer, "SimpleData", arrayOf(Pair("name", element.field.name)), ActionRunner(11, writer, element),
                        4,
                    )
                }
                return Unit
            }
            11 -> {
                val encoder = (receiver as XmlWriter).serializer
                // The value goes out through the underlying XmlSerializer's text call, which
                // writes it as escaped character data.
                val text = (payload as SimpleData).value
                (encoder as XmlSerializer).text(text)
                return Unit
            }
            12 -> {
                val activity = receiver as MapDownloadSelectionActivity
                val fragment = payload as MapViewFragment
                val panel = activity.panelBL
                // Runs a kind-19 MapAction for the fragment against the content of the activity's
                // panelBL.
                UiTasks.runWith(panel.content, MapAction(fragment, 19))
                return Unit
            }
            13 -> {
                val callback = receiver as wq.g_2
                val cm = payload as ConnectivityManager
                // Removal and teardown share the lock on x8.h_2.b. Whenever the map is empty after
                // the removal, the shared callback is unregistered from the connectivity manager
                // and f, d and e are cleared. This also happens when the removed callback was not
                // in the map.
                synchronized(x8.h_2.b) {
                    val map = x8.h_2.c
                    map.remove(callback)
                    if (map.isEmpty()) {
                        val logger = t8.x_2.c()
                        val tag = x8.i_2.a
                        cm.unregisterNetworkCallback(x8.h_2.a)
                        x8.h_2.f = null
                        x8.h_2.d = null
                        x8.h_2.e = false
                    }
                }
                return Unit
            }
            // Sends the picker's selectedDateMillis to the target. That value is nullable in
            // Material 3's date picker state, so null reaches the target when no date is selected.
            14 -> {
                (receiver as ValueTarget).sendResult((payload as e4_2).selectedDateMillis)
                return Unit
            }
            // Reads the state's current value once and casts it to Location. A null or
            // non-Location value fails the cast.
            15 -> {
                (receiver as LocationTarget).setLocation(
                    (payload as State<Any?>).value as Location,
                )
                return Unit
            }
            // Builds the arguments for a new LocationSourceDialog by hand. The payload string
            // becomes request_key and the primary source becomes source_id. The excluded list is
            // empty, the EPSG code is -1, and the remaining keys are null or false. The dialog is
            // then shown with the fragment's B0 result.
            16 -> {
                val tag = payload as String
                val fragment = receiver as LocationPickerFragment
                val activity = fragment.B0()
                val sourceId = LocationSource.PRIMARY.id
                val defaultTabs = emptyList<String>()
                val dialog = LocationSourceDialog()
                val cmd = Bundle()
                cmd.putString("initial_source_id", null)
                cmd.putBoolean("apply_offline_address", false)
                cmd.putBoolean("return_my_location_from_any_source", false)
                cmd.putString("url", null)
                cmd.putInt("coordinates_system_epsg", -1)
                cmd.putStringArrayList("excluded_options_ids", ArrayList(defaultTabs))
                cmd.putString("request_key", tag)
                cmd.putString("source_id", sourceId)
                dialog.setArguments(cmd)
                DialogUtils.showFragment(dialog, activity)
                return Unit
            }
            // Same as kind 15, except the location goes to a LocationPickerFragment.
            17 -> {
                val loc = (payload as State<Any?>).value as Location
                (receiver as LocationPickerFragment).setLocation(loc)
                return Unit
            }
            18 -> {
                val act = receiver as ToleranceListFragment
                val t = payload as Tolerance
                val tag = act.B0()
                val toleranceId = t.id
                val sheet = ToleranceDialog()
                val bundle = Bundle()
                // An id goes into the arguments only when the tolerance has one. A null id leaves
                // the bundle empty.
                if (toleranceId != null) {
                    bundle.putString("id", toleranceId)
                }
                sheet.setArguments(bundle)
                DialogUtils.showFragment(sheet, tag)
                return Unit
            }
            // Forwards the payload unchanged to the receiver's f.
            19 -> {
                (receiver as j80.l_2).f(payload)
                return Unit
            }
            20 -> {
                val controller = receiver as y8.b_2
                val listener = payload as y8.a_2
                val tracker = controller.a
                // Under tracker.c, the tracker's d runs only when this call actually removed the
                // listener and that left the collection empty. Removing a listener that is absent
                // never triggers it.
                synchronized(tracker.c) {
                    if (tracker.d.remove(listener) && tracker.d.isEmpty()) {
                        tracker.d()
                    }
                }
                return Unit
            }
            21 -> {
                val descriptor = receiver as u80.c_2
                val deserializer = payload as x80.b_2
                // Maps each alias to the index of the element that declares it. For each element,
                // its annotations of type x80.d_2 are gathered. Zero such annotations, or more
                // than one, make singleOrNull return null, and the element is skipped.
                val result = LinkedHashMap<String, Int>()
                f_2.e(descriptor, deserializer)
                val count = descriptor.o()
                for (index in 0 until count) {
                    val annotations = descriptor.q(index)
                    val candidates = ArrayList<Any?>()
                    for (annotation in annotations) {
                        if (annotation is x80.d_2) {
                            candidates.add(annotation)
                        }
                    }
                    val aliasResolving = candidates.singleOrNull() as x80.d_2?
                    if (aliasResolving == null) continue
                    val names = aliasResolving.names()
                    if (names == null) continue
                    for (alias in names) {
                        val what =
                            if (descriptor.k() == u80.d_2.f) "enum value" else "property"
                        // A name already claimed throws s80.d_2 naming both elements. For example,
                        // alias x on element 2, after element 0 took it, reports element 2 against
                        // element 0. A name repeated within one element names that element twice.
                        if (result.containsKey(alias)) {
                            throw s80.d_2(
                                "The suggested name '$alias' for $what " +
                                        "${descriptor.p(index)} " +
                                        "is already one of the names for $what " +
                                        "${descriptor.p(result.getValue(alias))} in $descriptor",
                            )
                        }
                        result.put(alias, index)
                    }
                }
                // An empty result is returned as emptyMap instead of the empty LinkedHashMap.
                return if (result.isEmpty()) emptyMap<String, Int>() else result
            }
            22 -> {
                val panel = receiver as CasterFragment
                val transform = payload as State<Any?>
                val activity = panel.requireActivity()
                val tag = panel.viewModel.casterParams.name
                // Names from both kinds of mount point in the state's list are gathered, entries
                // first and then drafts. Elements of any other type are ignored, and duplicates
                // are kept.
                val map = (transform.value as List<*>).filterIsInstance<MountPointEntry>().map({
                        obj: MountPointEntry ->
                    obj.mountPoint.name
                })
                val parts = (transform.value as List<*>)
                    .filterIsInstance<MountPointDraft>()
                    .map({ it: MountPointDraft -> it.mountPoint.name })
                @Suppress("UNCHECKED_CAST")
                val excludedNames =
                    (map + parts)
                // The dialog gets the caster name and these names as arguments, then is shown on
                // the fragment's activity.
                val dialog = MountPointDialog()
                val bundle = Bundle()
                bundle.putString("caster_name", tag)
                bundle.putStringArrayList(
                    "existing_mount_point_names",
                    ArrayList(excludedNames),
                )
                dialog.arguments = bundle
                DialogUtils.showFragment(dialog, activity)
                return Unit
            }
            23 -> {
                val fragment = receiver as CasterSettingsFragment
                // A true value always toggles the connection right away.
                if ((payload as State<Any?>).value as Boolean) {
                    fragment.viewModel.toggleConnection()
                } else {
                    // Below API 37 a false value still toggles directly. From 37 on, the
                    // toggle runs as DismissBlock launched on the fragment.
                    if (Build.VERSION.SDK_INT < 37) {
                        fragment.viewModel.toggleConnection()
                    } else {
                        e0_2.B(
                            fragment.lifecycleScope,
                            null,
                            null,
                            DismissBlock(3, fragment, null),
                            3,
                        )
                    }
                }
                return Unit
            }
            24 -> {
                val localContext = receiver as Context
                val viewState = payload as GetLocationPanelView
                // findActivity's result is asserted non-null, so a context with no activity throws
                // here.
                val owner = ContextUtils.findActivity(localContext, false)!!
                val store = owner.t()
                val factory = owner.j()
                // The provider is built from the activity's t, j and k. The view model is
                // requested from it with the panel view's id, turned into a string, as key.
                val provider = e70.j_2.q(factory, store, factory, owner.k())
                return provider.W(
                    GetLocationViewModel::class,
                    viewState.id.toString(),
                ) as GetLocationViewModel
            }
            25 -> {
                val fragment = receiver as FolderPrefFragment
                // Sets expanded to false when the state reads true, and to true when it reads
                // false.
                val expanded = fragment.viewModel().expanded
                val isExpanded = (payload as State<Any?>).value as Boolean
                expanded.n(null, !isExpanded)
                return Unit
            }
            else -> {
                // Finds the group or slot that holds the payload and returns its path
                val inspector = receiver as z1.d_2
                val id = payload
                val composition = inspector.a
                val slots = composition.c
                var found: i_2? = null
                // The reader opened here is closed in finally, even when the search breaks early
                // or throws.
                val scope = slots.f()
                try {
                    var group = 0
                    // Groups are scanned in index order, and a group's own node is checked before
                    // its slots. The first match wins, whether the object itself matches by
                    // identity or through a k0_2 wrapper's a field.
                    outer@ while (group < slots.b) {
                        if (scope.l(group)) {
                            val node = scope.n(group)
                            if (node === id || (node as? k0_2)?.a === id) {
                                // A node match records the group with a null slot index.
                                found = i_2(group, null)
                                break
                            }
                        }
                        val groups: IntArray = scope.b
                        val start = n1.j_2.b(groups, group)
                        val next = group + 1
                        // The slot range of group g ends at groups[(g+1)*5+4] when g+1 is below
                        // scope.c, and at scope.e otherwise. For example, group 2 reads
                        // groups[19].
                        val end = if (next < scope.c) groups[next * 5 + 4] else scope.e
                        for (index in 0 until end - start) {
                            val slot = scope.h(group, index)
                            if (slot === id || (slot as? k0_2)?.a === id) {
                                found = i_2(group, index)
                                break@outer
                            }
                        }
                        group = next
                    }
                } finally {
                    scope.c()
                }
                val anchor = found
                val path: List<Any?>
                // With a match, a second reader builds the nodes from the anchor's group and slot,
                // and then composition.E() is appended. Without a match the path is empty.
                if (anchor != null) {
                    val reader = slots.f()
                    val nodes = try {
                        t1_2.S(reader, anchor.a, anchor.b)
                    } finally {
                        reader.c()
                    }
                    path = nodes + composition.E()
                } else {
                    path = emptyList()
                }
                // The path is returned in a z1.a_2 together with composition.C.
                return z1.a_2(path, composition.C)
            }
        }
    }

    companion object {

        /**
         * Runs [block] on the main thread and returns its result; a caller on another thread waits
         * until the main thread has run it.
         */
        @JvmStatic
        fun <T> runOnMainTread(block: () -> T): T {
            // On the main thread the block runs inline. This also avoids waiting on a posted task
            // that only this thread could run.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return block()
            }
            // On any other thread the block is wrapped in a FutureTask and posted to the main
            // looper. get blocks until the task has run, and it rethrows any exception from the
            // block wrapped in an ExecutionException.
            val task = FutureTask<T> { block() }
            Handler(Looper.getMainLooper()).post(task)
            return task.get()
        }
    }
}
