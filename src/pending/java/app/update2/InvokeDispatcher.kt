/*
 * Bundles several unrelated zero-argument actions into one function object, and the integer kind
 * picks which action runs on target. Each branch casts target to the type that branch expects, so
 * a kind paired with the wrong target fails with a ClassCastException. Some branches return Unit,
 * others a computed value or a Boolean.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.update2

import androidx.compose.ui.window.PopupLayout
import androidx.lifecycle.ViewModelStoreOwner
import failures.Failures
import java.io.File
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import lambdas.CapturingLambda
import views.ViewUtils
import z2.b1_2
import z2.e1_2
import z2.f0_2
import z2.i0_2
import z2.q1_2
import kotlinx.coroutines.cancel

/**
 * Function without arguments that runs one of several actions selected by [kind] on [target].
 */
class InvokeDispatcher(
    val target: Any?,
    val kind: Int
) : Lambda<Any?>(0), () -> Any? {

    /**
     * The result type depends on kind, so callers must know which kind they built to use the
     * value.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> return target as UpdateAvailableFragment
            // Kind 1 chains to another dispatcher and casts that dispatcher's result to
            // ViewModelStoreOwner.
            1 -> return (target as InvokeDispatcher).invoke() as ViewModelStoreOwner
            2 -> {
                (target as androidx.compose.ui.platform.AndroidPlatformTextInputSession).cancel(null)
                return Unit
            }
            3 -> return Unit
            4 -> {
                val holder = target as b1_2
                val sameSize = (0L == 0L)
                val view = holder.a
                val size: e1_2
                if (sameSize) {
                    size = f0_2.l(view)
                } else {
                    val converted = ViewUtils.densityOf(view.context).n(x9.a_2.s0(0L))
                    size = e1_2(0L, converted)
                }
                return size
            }
            // Kind 5 works only while flag b of the store is unset. If flag c already marks an
            // earlier entry, the duplicate-entry message is reported first; then a() runs and c is
            // set.
            5 -> {
                val store = (target as q1_2).a.b as v1.c_2
                if (!store.b) {
                    if (store.c) {
                        w1.a_2.a("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    store.a()
                    store.c = true
                }
                return Unit
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                ((target as Ref.ObjectRef<*>).element as () -> Any?).invoke()
                return Unit
            }
            7 -> {
                val layout = target as PopupLayout
                val coordinates = PopupLayout.l(layout)
                // True only when the popup has coordinates that pass q() and a known content size;
                // otherwise false.
                return if ((if (coordinates != null && coordinates.q()) coordinates else null) == null ||
                    layout.popupContentSize == null
                ) false else true
            }
            else -> {
                // The file comes from invoking the captured lambda. Only the exact extension
                // "preferences_pb" is accepted: "settings.preferences_pb" returns its absolute
                // file, while "settings.pb" goes to Failures.fail and leaves result null.
                val file = (target as CapturingLambda).invoke() as File
                var result: File? = null
                if (file.extension == "preferences_pb") {
                    result = file.absoluteFile
                } else {
                    Failures.fail("File extension for file: $file does not match required extension for Preferences file: preferences_pb")
                }
                return result
            }
        }
    }
}
