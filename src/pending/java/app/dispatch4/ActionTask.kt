/*
 * Packs an action into a zero-argument function: the object keeps three untyped values and an
 * integer case selector, and invoke casts those values to the types the selected case needs, then
 * runs that case. The cases range from building a PathLayer or a property handle, through decoding
 * a stream and finding a generic supertype, to UI steps such as toggling a selected layer,
 * launching a notification's intent or opening the mount point editor. Each case returns the
 * object it builds, or Unit. The caller must pair each caseId with values of the matching types in
 * the matching slots, because a mismatched value fails at its cast when invoke runs.
 */
package app.dispatch4

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.call.CallContext
import app.collect.ValueCollector
import app.compose.ValuePropertyReference
import app.data.GeometryType
import app.decode.Deserializer
import app.exec.ExecutionContext
import app.exec.FlowWrapper
import app.layers2.LayerStyleSelector
import app.map.util.Notification2
import app.provider.ProviderHolder
import app.reader.ObjectReader
import app.reflect2.BoundValueProperty
import app.reflect2.CallableHandle
import app.reflect2.ClassRefTarget
import app.reflect2.DeclarationContainer
import app.reflect2.FileBrowserContentBinding
import app.reflect2.MutablePropertyImpl
import app.reflect2.MutablePropertyImplBase
import app.reflect2.MutablePropertyReferenceImpl
import app.reflect2.PropertyImplBase
import app.reflect2.PropertyReferenceImpl
import app.reflect2.ResolvedPropertyImpl
import app.reflect2.TimeoutPolicyImpl
import app.refs.ObjectPropertyReference
import app.schema.ReaderSchema
import app.scope.ScopeHolder
import app.sensors4.SensorListParams
import app.sensors4.SensorPanelSpec
import androidx.compose.runtime.State as ComposeState
import app.types.TypeResolver
import app.project.screen.ProjectSettingsFragment
import app.ui.content.ObservableState
import app.ntrip.ui.AddEditMountPointFragment
import app.ntrip.ui.CustomMountPoint
import app.ntrip.ui.MountPointItem
import app.ntrip.ui.MountPointSelectionScreen
import app.util.FragmentHelper
import app.util.android.GenericCallbackHandler
import app.util2.AppUtils
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.locus.gis.core.MainActivityGis
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.gis.project.layers.LayerMap
import com.dradenia.locus.gis.project.layers.StyleMode
import editor.GisModeController
import java.io.ByteArrayInputStream
import java.lang.reflect.Type

/**
 * Runs one of several actions over three captured values; [caseId] picks the action.
 */
class ActionTask : () -> Any? {
    /**
     * Selects the branch of invoke. Any value other than 0 to 13, including a negative one, falls
     * through to the mount point case.
     */
    val caseId: Int
    /**
     * The slots have no fixed meaning. Each case decides what type it casts each slot to, so the
     * same slot holds a CsvSeparator in case 0 and a String in case 10.
     */
    val third: Any?
    val first: Any?
    val second: Any?

    constructor(third: CsvSeparator?, first: ExecutionContext?, second: ScopeHolder?) {
        // This constructor always selects case 0, so its three typed arguments are the ones
        // PathLayer is built from. The parameter list starts with third, not first.
        caseId = 0
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Every branch returns on its own and nothing follows the when, so a new case needs its own
     * return.
     */
    override fun invoke(): Any? {
        // Only case 7 writes this. It stays null on the branch that calls throwReflectionError.
        var type: Type? = null
        when (caseId) {
            0 -> return PathLayer(third as CsvSeparator, first as ExecutionContext, second as ScopeHolder)
            1 -> {
                val presenter = (first as MainActivityGis).presenter
                // The Compose state must hold a Project at this moment. Its current value is read
                // once and is not observed.
                val value = (third as ComposeState<*>).value as Project
                val db = second as LayerDb
                GisModeController.startEditingLayer(value, db, null)
                return Unit
            }
            // The safe call makes this a no-op when no onSelected callback is set. The panel spec
            // is passed first and the sensor info second.
            2 -> {
                (first as SensorListParams).onSelected?.invoke(second as SensorPanelSpec, third as SensorInfo)
                return Unit
            }
            // Reads the current geometry type, maps it through the selector's styleResolver, and
            // writes the result into the observable style mode.
            3 -> {
                (third as ObservableState<StyleMode>).value = (first as LayerStyleSelector).styleResolver.invoke((second as ComposeState<*>).value as GeometryType) as StyleMode
                return Unit
            }
            4 -> {
                val notification = first as Notification2
                val context = second as Context
                // When createActionIntent returns null, no activity is started and the follow-up
                // action in the third slot is skipped.
                val intent: Intent? = AppUtils.createActionIntent(context, notification.primaryAction, notification.primaryActionData)
                if (intent != null) {
                    val action = third as (() -> Any?)?
                    context.startActivity(intent)
                    // The optional follow-up runs only after startActivity has been called, and
                    // only when an intent was built.
                    action?.invoke()
                }
                return Unit
            }
            5 -> {
                val reader = third as ObjectReader
                // The format comes from the reader's source content, which must be a ReaderSchema.
                // The stream in the second slot is decoded with that format and the result is
                // returned.
                return (first as Deserializer).decode(second as ByteArrayInputStream, (reader.source.content as ReaderSchema).format)
            }
            6 -> {
                val call = first as CallContext
                val collector = second as ValueCollector
                val ref = third as kotlin.jvm.internal.Ref.ObjectRef<Any?>
                // The execution context is read from the call's scope provider, which must be a
                // ProviderHolder.
                val context = (call.scope.provider as ProviderHolder).executionContext
                val dispatcher = TaskDispatcher(call, collector, ref)
                // The dispatcher receives the same ObjectRef instance, not a copy, so it shares
                // that holder with whoever built this task.
                return FlowWrapper(context, dispatcher)
            }
            7 -> {
                val target = first as ClassRefTarget
                val superClass = second as Class<*>
                val resolver = third as TypeResolver
                val jClass: Class<*> = target.jClass
                // A direct superclass match returns the parameterized form. For example, for class
                // A : B<String> with superClass B, the result is B<String> rather than raw B.
                if (jClass.superclass == superClass) {
                    type = jClass.genericSuperclass
                } else {
                    val interfaces = jClass.interfaces
                    // genericInterfaces lists the interfaces in the same declaration order as
                    // interfaces, so this index picks the parameterized counterpart. For example,
                    // a superClass at position 2 yields genericInterfaces[2].
                    val index = interfaces.indexOf(superClass)
                    if (index >= 0) {
                        type = jClass.genericInterfaces[index]
                    } else {
                        // Only the immediate superclass and the directly implemented interfaces
                        // are searched, so an indirect supertype ends up here.
                        GenericCallbackHandler.throwReflectionError("No superclass of ", target, " in Java reflection for ", resolver)
                    }
                }
                return type
            }
            8 -> {
                val signature = first as String
                val container = second as DeclarationContainer
                val reference = third as ObjectPropertyReference
                // Local properties carry their index in the signature.
                val match = DeclarationContainer.matchLocalProperty(signature)
                val property: CallableHandle
                if (match != null) {
                    // Group 1 of the match is parsed as the local property index. For example, a
                    // captured "3" becomes 3, and a non-numeric group would make parseInt throw
                    // NumberFormatException.
                    property = container.getLocalProperty(Integer.parseInt(match.groupValues[1]), signature)
                } else if (container is FileBrowserContentBinding) {
                    // Only FileBrowserContentBinding containers are asked for a descriptor, which
                    // is passed into the handle. Other containers get a handle built from the name
                    // and signature alone.
                    val descriptor = container.findPropertyDescriptor(reference.name, signature)
                    property = TimeoutPolicyImpl(container, signature, reference.boundReceiver, descriptor)
                } else {
                    property = PropertyReferenceImpl(container, reference.name, signature, reference.boundReceiver)
                }
                return property
            }
            // Makes the same three-way choice as case 8. It differs only in the reference type it
            // reads and the handle classes it builds.
            9 -> {
                val signature = first as String
                val container = second as DeclarationContainer
                val reference = third as ValuePropertyReference
                // Local properties carry their index in the signature.
                val match = DeclarationContainer.matchLocalProperty(signature)
                val property: CallableHandle
                if (match != null) {
                    property = container.getLocalProperty(Integer.parseInt(match.groupValues[1]), signature)
                } else if (container is FileBrowserContentBinding) {
                    val descriptor = container.findPropertyDescriptor(reference.name, signature)
                    property = BoundValueProperty(container, signature, reference.boundReceiver, descriptor)
                } else {
                    property = PropertyImplBase(container, reference.name, signature, reference.boundReceiver)
                }
                return property
            }
            // Unlike cases 8 and 9, the slots are ordered container, reference, signature, and
            // there is no local-property check. Only the descriptor branch or the name-based
            // branch applies.
            10 -> {
                val container = first as DeclarationContainer
                val reference = second as kotlin.jvm.internal.MutablePropertyReference
                val signature = third as String
                val property: CallableHandle
                if (container is FileBrowserContentBinding) {
                    val descriptor = container.findPropertyDescriptor(reference.name, signature)
                    property = ResolvedPropertyImpl(container, signature, reference.boundReceiver, descriptor)
                } else {
                    property = MutablePropertyReferenceImpl(container, reference.name, signature, reference.boundReceiver)
                }
                return property
            }
            // Mirrors case 10 but builds a different pair of mutable handle classes.
            11 -> {
                val container = first as DeclarationContainer
                val reference = second as kotlin.jvm.internal.MutablePropertyReference
                val signature = third as String
                val property: CallableHandle
                if (container is FileBrowserContentBinding) {
                    val descriptor = container.findPropertyDescriptor(reference.name, signature)
                    property = MutablePropertyImpl(container, signature, reference.boundReceiver, descriptor)
                } else {
                    property = MutablePropertyImplBase(container, reference.name, signature, reference.boundReceiver)
                }
                return property
            }
            12 -> {
                val layersState = (first as ProjectSettingsFragment).viewModel.selectedLayers
                // Copies the current selection so the state's own list is left untouched. The
                // edited copy is then pushed back through updateState.
                val list = ((second as ComposeState<*>).value as List<*>).toMutableList()
                val db = third as LayerDb
                // Toggles the layer in the selection.
                if (!list.remove(db)) {
                    // remove deletes only the first equal element and reports whether it found
                    // one. For example, [A, B] toggled with B becomes [A], and [A, B] toggled with
                    // C becomes [A, B, C].
                    list.add(db)
                }
                layersState.updateState(null, list)
                return Unit
            }
            // Applies the same toggle as case 12 to a LayerMap instead of a LayerDb. Both kinds
            // share one selection list.
            13 -> {
                val layersState = (first as ProjectSettingsFragment).viewModel.selectedLayers
                val list = ((second as ComposeState<*>).value as List<*>).toMutableList()
                val map = third as LayerMap
                // Toggles the layer in the selection.
                if (!list.remove(map)) {
                    list.add(map)
                }
                layersState.updateState(null, list)
                return Unit
            }
            else -> {
                // Reached by every caseId not matched above.
                val screen = first as MountPointSelectionScreen
                val host = screen.fragmentHost
                val casterName = screen.viewModel.caster.name
                val mountPointName = (second as CustomMountPoint).mountPoint.name
                val items = third as List<*>
                val mountPointItems = ArrayList<Any?>()
                // Elements that are neither a MountPointItem nor a CustomMountPoint are ignored by
                // both filters.
                for (o in items) {
                    if (o is MountPointItem) {
                        mountPointItems.add(o)
                    }
                }
                val itemNames = ArrayList<String?>(mountPointItems.size)
                for (item in mountPointItems) {
                    itemNames.add((item as MountPointItem).mountPoint.name)
                }
                val customPoints = ArrayList<Any?>()
                for (o in items) {
                    if (o is CustomMountPoint) {
                        customPoints.add(o)
                    }
                }
                val customNames = ArrayList<String?>(customPoints.size)
                for (item in customPoints) {
                    customNames.add((item as CustomMountPoint).mountPoint.name)
                }
                // Item names come before custom names, whatever the original order. For example,
                // [item P, custom Q, item R] gives [P, R, Q]. Duplicate names are kept.
                val allNames = itemNames + customNames
                val fragment = AddEditMountPointFragment()
                val bundle = Bundle()
                bundle.putString("caster_name", casterName)
                // When the custom mount point has no name, the key is left out of the bundle
                // rather than stored as null.
                if (mountPointName != null) {
                    bundle.putString("mount_point_name", mountPointName)
                }
                // The names are copied into a new ArrayList because putStringArrayList takes an
                // ArrayList, while the concatenation above yields a plain List.
                bundle.putStringArrayList("existing_mount_point_names", ArrayList(allNames) as ArrayList<String>)
                fragment.arguments = bundle
                // The arguments are attached before the fragment is shown, so they are already in
                // place when it is created.
                FragmentHelper.showFragment(fragment, host)
                return Unit
            }
        }
    }

    /**
     * The general constructor used for every case. caseId is stored as given and is not
     * range-checked.
     */
    constructor(first: Any?, second: Any?, third: Any?, caseId: Int) {
        this.caseId = caseId
        this.first = first
        this.second = second
        this.third = third
    }
}
