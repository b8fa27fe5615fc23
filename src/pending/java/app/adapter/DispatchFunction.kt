/*
 * Implements one (Any?) -> Any? function whose body is chosen by kind, with two captured values in
 * first and second. invoke switches on kind, casts first, second and the argument p1 to the types
 * that branch expects, and returns that branch's result; a mismatched type throws
 * ClassCastException. Many branches treat p1 as an index, read that element from the list in
 * second, and hand it, often with the index, to the callable in first. Other branches react to key
 * events, update Compose state, or resolve a name to a descriptor through lookup objects, and any
 * kind outside 0..28 reads an override table before a default array.
 */
package app.adapter

import android.content.Context
import androidx.compose.runtime.MutableState
import app.actions4.ActionSwitch
import app.backup.BackupUiUpdater
import app.dashboard.DashboardItemContent
import app.dashboard2.ComposeContent
import app.layers2.StyleComposables
import app.range.FormFieldValidator
import app.range.LambdaDispatcher
import app.sensor.dispatch.SwitchLambda
import app.tasks3.IconLambdas
import app.ui.ExpandableState
import app.ui7.MenuActionLambda
import app.work.WorkSpecQuery
import q60.r_2
import q60.s
import androidx.compose.ui.Alignment
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * Several single-argument lambdas merged into one class; [kind] selects the body
 * and [first] / [second] hold its captured values.
 */
class DispatchFunction(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : (Any?) -> Any? {

    /**
     * Builds the kind 0 instance, so a later invoke unbinds connection from context.
     */
    constructor(client: AdapterServiceClient, context: Context, connection: AdapterServiceConnection) : this(0, context, connection)

    /**
     * Builds the kind 3 instance, keeping the updater as first and the state as second.
     */
    constructor(updater: BackupUiUpdater, flag: Boolean, state: MutableState<Boolean>) : this(3, updater, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Every branch returns directly, so nothing runs after the when; the casts in a branch
        // only hold if the instance was built with values matching its kind.
        when (kind) {
            0 -> {
                val context = first as Context
                val connection = second as AdapterServiceConnection
                // unbindService throws when the connection is not registered, so any Throwable is
                // swallowed and calling this twice does not crash the caller.
                try {
                    context.unbindService(connection)
                } catch (t: Throwable) {
                    // ignored
                }
                return Unit
            }
            1 -> {
                // p1 arrives as a Number and is truncated with toInt, so 2.0 reads element 2; an
                // index outside 0 until size throws IndexOutOfBoundsException.
                return (first as WorkSpecQuery).invoke((second as List<*>)[(p1 as Number).toInt()])
            }
            2 -> {
                return (first as WorkSpecQuery).invoke((second as List<*>)[(p1 as Number).toInt()])
            }
            3 -> {
                val keyEvent = (p1 as KeyEvent).nativeKeyEvent
                val state = second as MutableState<Boolean>
                val updater = first as BackupUiUpdater
                // The updater runs only when both checks on the native event pass; the other key
                // events still reach the reset below.
                if (r2.d_2.c(keyEvent) == 1 && (c1.j_2.Y(keyEvent) || r2.a_2.a(r2.d_2.a(keyEvent.keyCode), r2.a_2.q))) {
                    updater.invoke()
                }
                // The state is cleared on every event, and false is returned whether or not the
                // updater ran.
                state.value = false
                return false
            }
            4 -> {
                // The argument becomes the second parameter of the call, after the captured
                // descriptor.
                val descriptor = p1 as y50.c_2
                (first as e70.m_2).d(second as y50.c_2, descriptor)
                return Unit
            }
            5 -> {
                val index = (p1 as Number).toInt()
                // Unlike kinds 1, 2 and 8, the callable receives both the index and the element at
                // that index.
                return (first as DashboardItemContent).invoke(index, (second as List<*>)[index])
            }
            6 -> {
                val state = second as MutableState<Boolean>
                // The flag is cleared only while the expandable state reports collapsed; the
                // result is false in either case.
                if (!(first as ExpandableState).isExpanded()) {
                    state.value = false
                }
                return false
            }
            7 -> {
                val owner = first as cb0.b_2
                val lock = owner.b
                val item = second as h80.m_2
                // The list is changed only while holding the owner's lock, so other code
                // synchronizing on the same object never sees a half-done removal;
                // ArrayList.remove drops only the first equal entry and does nothing if none
                // exists.
                synchronized(lock) {
                    (owner.c as ArrayList<Any?>).remove(item)
                }
                return Unit
            }
            8 -> {
                return (first as LambdaDispatcher).invoke((second as List<*>)[(p1 as Number).toInt()])
            }
            9 -> {
                val index = (p1 as Number).toInt()
                // Here second must be an ArrayList, not just any List, or the cast fails.
                return (first as FormFieldValidator).invoke(index, (second as ArrayList<*>)[index])
            }
            10 -> {
                val index = (p1 as Number).toInt()
                return (first as FormFieldValidator).invoke(index, (second as List<*>)[index])
            }
            11 -> {
                val index = (p1 as Number).toInt()
                return (first as IconLambdas).invoke(index, (second as List<*>)[index])
            }
            12 -> {
                val index = (p1 as Number).toInt()
                return (first as SwitchLambda).invoke(index, (second as List<*>)[index])
            }
            13 -> {
                val index = (p1 as Number).toInt()
                return (first as StyleComposables).invoke(index, (second as List<*>)[index])
            }
            14 -> {
                val keyEvent = (p1 as KeyEvent).nativeKeyEvent
                // Returns true and calls g(null) on second only when all three conditions hold;
                // otherwise nothing changes and false is returned.
                return if ((first as p0.o0_2).a() == p0.c0_2.Selection && keyEvent.keyCode == 4 && r2.d_2.c(keyEvent) == 1) {
                    (second as a1.x1_2).g(null)
                    true
                } else {
                    false
                }
            }
            15 -> {
                val keyEvent = (p1 as KeyEvent).nativeKeyEvent
                val focusManager = first as f2.l_2
                val device = keyEvent.device
                // A null device, a device failing the source check, or a virtual device whose
                // event source differs from the given value all skip straight to false.
                if (device != null && device.supportsSource(513) && (!device.isVirtual || keyEvent.source == 33554433) &&
                    r2.d_2.c(keyEvent) == 2 && keyEvent.source != 257
                ) {
                    // Checks are tried top to bottom and the first match decides; each of the
                    // first four returns whatever the focus manager's g call returns.
                    return when {
                        p0.k0_2.k(19, keyEvent) -> (focusManager as f2.o_2).g(5, true)
                        p0.k0_2.k(20, keyEvent) -> (focusManager as f2.o_2).g(6, true)
                        p0.k0_2.k(21, keyEvent) -> (focusManager as f2.o_2).g(3, true)
                        p0.k0_2.k(22, keyEvent) -> (focusManager as f2.o_2).g(4, true)
                        // This case reports the event as handled even when there is no keyboard
                        // controller to call.
                        p0.k0_2.k(23, keyEvent) -> {
                            val keyboardController = (second as p0.o0_2).c
                            if (keyboardController != null) {
                                (keyboardController as z2.d1_2).b()
                            }
                            true
                        }
                        else -> false
                    }
                }
                return false
            }
            16 -> {
                val context = first as lg.c_2
                val owner = second as p70.i_2
                val ownerContext = owner.H
                val name = p1 as b70.e_2
                // The name is looked up in the context's map; when it is absent the branch returns
                // null without building anything.
                val member = (context.b as LinkedHashMap<Any?, Any?>)[name] as w60.w_2?
                return if (member != null) {
                    b60.w_2.u0(
                        (ownerContext.a_3 as n70.i_2).a, owner, name, context.d as q70.i_2,
                        p70.a_2((ownerContext.a_3 as n70.i_2).a, b60.j_2(11, owner, member)), y50.k0_2.B
                    )
                } else {
                    null
                }
            }
            17 -> {
                val index = (p1 as Number).toInt()
                return (first as StyleComposables).invoke(index, (second as List<*>)[index])
            }
            18 -> {
                val index = (p1 as Number).toInt()
                return (first as StyleComposables).invoke(index, (second as List<*>)[index])
            }
            19 -> {
                val index = (p1 as Number).toInt()
                return (first as StyleComposables).invoke(index, (second as List<*>)[index])
            }
            20 -> {
                val scope = first as q60.m_2
                val context = second as lg.c_2
                val name = p1 as b70.e_2
                val classNames = scope.r
                val owner = scope.n
                var result: Any? = null
                // Three sources are tried in order, the class-name set, then the s_2 set, then the
                // t map, and only the first one containing the name is used; the result stays null
                // if that source yields nothing.
                if ((classNames.invoke() as Set<Any?>).contains(name)) {
                    val classFinder = (context.b as p60.a_2).b
                    val ownerId = i70.d_2.f(owner)
                    val classId = ownerId.d(name)
                    val packageFqName = classId.a
                    // Nested-class dots become '$' to form a binary name, so Outer.Inner in
                    // package a.b is loaded as a.b.Outer$Inner; in the root package no prefix is
                    // added.
                    var className = classId.b.a.a.replace('.', '$')
                    if (!packageFqName.a.c()) {
                        className = packageFqName.a.a + "." + className
                    }
                    val classLoader = classFinder.a
                    var loadedClass: Class<*>? = null
                    try {
                        // Passing false loads the class without running its static initializers; a
                        // missing class leaves loadedClass null instead of throwing.
                        loadedClass = Class.forName(className, false, classLoader)
                    } catch (e: ClassNotFoundException) {
                    }
                    val javaClass = if (loadedClass != null) e60.n_2(loadedClass) else null
                    if (javaClass != null) {
                        result = q60.h_2(context, owner, javaClass, null)
                    }
                } else if ((scope.s_2.invoke() as Set<Any?>).contains(name)) {
                    val generated = ArrayList<Any?>()
                    val classes: List<Any?> = generated
                    val count = classes.size
                    // No entries gives null, exactly one is returned as is, and two or more throw
                    // IllegalStateException listing them.
                    if (count != 0) {
                        if (count == 1) {
                            result = classes.single()
                        } else {
                            error("Multiple classes with same name are generated: $classes")
                        }
                    }
                } else {
                    val field = (scope.t.invoke() as Map<Any?, Any?>)[name] as e60.t_2?
                    if (field != null) {
                        val components = context.b as p60.a_2
                        val storageManager = components.a
                        val initializer = q70.i_2(storageManager, q60.j_2(scope, 2))
                        val annotations = q9.g_2.F(context, field)
                        // The descriptor is built from the field's annotations and the initializer
                        // made just above, owned by scope.n.
                        result = b60.w_2.u0(components.a, scope.n, name, initializer, annotations, d60.f_2.b(field))
                    }
                }
                return result
            }
            21 -> {
                val descriptor: b60.q_2 = first as b60.t0_2
                val scope = second as q60.m_2
                val name = p1 as b70.e_2
                // A matching name yields a one-element list of the captured descriptor; otherwise
                // the results of N and O for the name are concatenated.
                return if (descriptor.getName() == name) listOf(descriptor) else scope.N(name) + scope.O(name)
            }
            22 -> {
                val scope = first as q60.t_2
                val outerContext = scope.b
                val context = second as lg.c_2
                val request = p1 as q60.p_2
                val packageFragment = scope.o
                val packageFqName = packageFragment.e
                val name = request.a
                val packageUnsafe = packageFqName.a
                b70.c_2.c
                val relativeName = ky.e_2.H(name).a
                relativeName.c()
                val relativeString = relativeName.a
                var javaClass = request.b
                val components = context.b as p60.a_2
                val kotlinClass: na0.c_2?
                if (javaClass != null) {
                    val finder = components.c
                    (outerContext.b as p60.a_2).d.c().c
                    y60.e_2.g
                    val classFqName = javaClass.c()
                    kotlinClass = if (classFqName != null) {
                        val fqNameString = classFqName.a.a
                        if (fqNameString != null) finder.b(fqNameString) else null
                    } else {
                        null
                    }
                } else {
                    val finder = components.c
                    (outerContext.b as p60.a_2).d.c().c
                    y60.e_2.g
                    // The class is found by binary name, built the same way as in kind 20: dots to
                    // '$', then prefixed with the package name unless the package is the root.
                    val className = relativeString.replace('.', '$')
                    kotlinClass = finder.b(if (!packageUnsafe.c()) packageFqName.toString() + "." + className else className)
                }
                val binaryClass = if (kotlinClass != null) kotlinClass.b as d60.c_2 else null
                val classId = if (binaryClass != null) e60.c_2.a(binaryClass.a) else null
                var found: Any? = null
                // The search goes on only when no class id was found, or the id is neither g() nor
                // c; otherwise found stays null.
                if (classId == null || !classId.g() && !classId.c) {
                    // The lookup starts as r_2.g, becomes a q_2 holding the deserialized
                    // descriptor when the binary class is a CLASS that deserializes, and becomes
                    // s.g for any other binary kind.
                    var lookup: k10.b_2 = r_2.g
                    if (binaryClass != null) {
                        if (binaryClass.b.a == v60.a_2.CLASS) {
                            val deserializer = (outerContext.b as p60.a_2).d
                            val classData = deserializer.g(binaryClass)
                            val descriptor = if (classData == null) {
                                null
                            } else {
                                deserializer.c().t.a(e60.c_2.a(binaryClass.a), classData)
                            }
                            if (descriptor != null) {
                                lookup = q60.q_2(descriptor)
                            }
                        } else {
                            lookup = s.g
                        }
                    }
                    // A q_2 lookup yields its descriptor, an s lookup yields null, and an r_2
                    // lookup falls back to loading the class through the class loader.
                    if (lookup is q60.q_2) {
                        found = lookup.g
                    } else if (lookup !is s) {
                        if (lookup is r_2) {
                            if (javaClass == null) {
                                val classFinder = components.b
                                var className = relativeString.replace('.', '$')
                                if (!packageUnsafe.c()) {
                                    className = packageUnsafe.a + "." + className
                                }
                                val classLoader = classFinder.a
                                var loadedClass: Class<*>? = null
                                try {
                                    loadedClass = Class.forName(className, false, classLoader)
                                } catch (e: ClassNotFoundException) {
                                }
                                javaClass = if (loadedClass != null) e60.n_2(loadedClass) else null
                            }
                            if (javaClass != null) {
                                val classFqName = javaClass.c()
                                // The loaded class is accepted only when its name is not the root
                                // and its b() equals the package fragment's name.
                                if (classFqName != null && !classFqName.a.c() && classFqName.b() == packageFragment.e) {
                                    found = q60.h_2(context, packageFragment, javaClass, null)
                                }
                            }
                        } else {
                            i2.m_2.a()
                        }
                    }
                }
                return found
            }
            23 -> {
                val index = (p1 as Number).toInt()
                return (first as MenuActionLambda).invoke(index, (second as List<*>)[index])
            }
            24 -> {
                val height = (p1 as androidx.compose.ui.unit.IntSize).height
                // Chooses Top when the measured height in dp is at least 64 and CenterVertically
                // otherwise; at density 2, 200 px is 100 dp giving Top, while 100 px is 50 dp
                // giving CenterVertically.
                val density = first as Density
                (second as MutableState<Any?>).value =
                    if (Dp(64.0f).compareTo(with(density) { height.toDp() }) <= 0) Alignment.Top else Alignment.CenterVertically
                return Unit
            }
            25 -> {
                val index = (p1 as Number).toInt()
                return (first as MenuActionLambda).invoke(index, (second as List<*>)[index])
            }
            26 -> {
                val index = (p1 as Number).toInt()
                // Only the element is passed to the switch, not its index, and second must be an
                // ArrayList.
                return (first as ActionSwitch).invoke((second as ArrayList<*>)[index])
            }
            27 -> {
                val index = (p1 as Number).toInt()
                return (first as ComposeContent).invoke(index, (second as List<*>)[index])
            }
            28 -> {
                val owner = first as ab0.g_2
                val context = owner.e as lg.c_2
                val typeContext = second as t60.a_2
                val type = typeContext.a
                val annotation = p1 as z50.b_2
                if (annotation is q60.f_2) {
                    // For f_2 annotations, either their g flag or an owner working on type
                    // parameter bounds is enough to answer true at once.
                    if (annotation.g || owner.f as m60.a_2 == m60.a_2.TYPE_PARAMETER_BOUNDS) {
                        return true
                    }
                }
                if (type != null) {
                    val kotlinType = type as r70.y_2
                    v50.i_2.e
                    val classifier = kotlinType.c0().m()
                    // Otherwise the answer is true only when the type's classifier passes the r
                    // check and the annotation's target names include "TYPE"; a missing type, no
                    // targets or an empty name list all end in false.
                    if (classifier != null && v50.i_2.r(classifier) != null) {
                        val targets = m60.b_2.c(annotation, v50.n_2.t)
                        if (targets != null) {
                            val targetNames = m60.b_2.a(targets, false)
                            if (!targetNames.isEmpty()) {
                                val iterator = targetNames.iterator()
                                while (iterator.hasNext()) {
                                    if (iterator.next() as String == "TYPE") {
                                        return true
                                    }
                                }
                                return false
                            }
                        }
                    }
                }
                return false
            }
            else -> {
                // first may be null, meaning there are no overrides.
                val overrides = first as t60.p_2?
                val defaults = second as Array<t60.d_2>
                val index = (p1 as Number).toInt()
                // A non-null override at the index wins over the defaults array.
                if (overrides != null) {
                    val value = overrides.a.get(index) as t60.d_2?
                    if (value != null) {
                        return value
                    }
                }
                // Out-of-range indexes fall back to t60.d_2.f, so index 5 with three defaults and
                // no override returns f.
                return if (index >= 0 && index < defaults.size) defaults[index] else t60.d_2.f
            }
        }
    }
}
