/*
 * Runs a per-instance reaction to attach and detach events, chosen by an integer kind fixed at
 * construction, with owner and ref cast to whatever that kind expects. Kinds 0, 1, 4 and 6 act on
 * attach. Kinds 2, 5 and any kind outside 0 to 6 act on detach, and kind 3 acts on both. Most
 * branches unregister the listener as they run, so it fires once.
 */
package app.ui4

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.findViewTreeLifecycleOwner
import k1.n1_2
import kotlinx.coroutines.Job
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * A [View.OnAttachStateChangeListener] whose reaction to attach and detach
 * events is chosen by [kind].
 */
class AttachStateListener private constructor(
    private val kind: Int,
    private val owner: Any?,
    private val ref: Any?
) : View.OnAttachStateChangeListener {

    /**
     * Accepts any kind, so the caller must pass owner and ref types matching the branches below,
     * or the casts throw ClassCastException.
     */
    constructor(owner: View, ref: Any?, kind: Int) : this(kind, owner, ref)

    /**
     * The activity is held weakly, so this listener does not keep it from being collected.
     */
    constructor(callback: q8.j_2, activity: Activity) : this(4, callback, WeakReference(activity))

    constructor(ref: i6.a0_2, owner: androidx.fragment.app.e_2) : this(1, owner, ref)

    private fun noOpFirst(v: View) {
        // no-op
    }

    private fun noOpSecond(v: View) {
        // no-op
    }

    private fun noOpThird(v: View) {
        // no-op
    }

    private fun noOpFourth(v: View) {
        // no-op
    }

    private fun noOpFifth(v: View) {
        // no-op
    }

    private fun noOpSixth(v: View) {
        // no-op
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewAttachedToWindow(v: View) {
        when (kind) {
            0 -> {
                (owner as View).removeOnAttachStateChangeListener(this)
                (ref as Window).decorView.requestApplyInsets()
            }

            1 -> (owner as androidx.fragment.app.e_2).let { fragment ->
                val window = fragment.c
                fragment.k()

                i6.k.i(window.f0.parent as ViewGroup, (ref as i6.a0_2).a)
                    .h()
            }

            2 -> {
                //no-op
            }

            3 -> {
                // Adds ref into owner at index 0, so it is drawn beneath the existing children.
                val conroller = owner as ViewGroup
                val descripton = ref as l5.b_2
                conroller.addView(descripton,0)
                // Unregisters from v, the view that fired, not from owner.
                v.removeOnAttachStateChangeListener(this)
            }

            4 -> {
                v.removeOnAttachStateChangeListener(this)
                // If the activity was collected the callback is skipped, and since the listener is
                // already removed it never retries.
                val activity = (ref as java.lang.ref.WeakReference<*>).get() as? Activity
                val token = activity?.window?.attributes?.token

                if (activity != null && token != null) {
                    val callback = owner as q8.j_2
                    callback.c(token, activity)
                }
            }

            5 -> {
                //no-op
            }

            6 -> {
                val composeView = owner as AbstractComposeView
                val lifecycleOwner = composeView.findViewTreeLifecycleOwner()
                // Without a lifecycle owner the listener stays registered and only logs, so a
                // later attach tries again.
                if (lifecycleOwner != null) {
                    val contextHolder = ref as Ref.ObjectRef<Any?>
                    // The result is handed back through the shared ObjectRef for code that holds
                    // the same reference.
                    contextHolder.element = z2.f0_2.i(composeView, lifecycleOwner.lifecycle)
                    composeView.removeOnAttachStateChangeListener(this)
                } else {
                    v2.a_2.d("View tree for $composeView has no ViewTreeLifecycleOwner")
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        // Any kind not listed here, for example 7, falls to else, which unregisters from owner and
        // calls x() on ref.
        when (kind) {
            0 -> {
                //no-op
            }

            1 -> {
                //no-op
            }

            2 -> {
                val parent = owner as ViewGroup
                val scope = ref as Job
                // Unregisters before cancelling the job, so a later detach cannot cancel it twice.
                parent.removeOnAttachStateChangeListener(this)
                scope.cancel(null)
            }

            3 -> {
                val parent = owner as ViewGroup
                val scope = ref as l5.b_2
                parent.addView(scope,0)
                v.removeOnAttachStateChangeListener(this)
            }

            4 -> {
                //no-op
            }

            5 -> {
                val disposableStack = owner as View
                disposableStack.removeOnAttachStateChangeListener(this)
                val viewTarget = ref as sr.c_2
                // Passes null to f on ref after unregistering.
                viewTarget.f(null)
            }

            6 -> {
                //no-op
            }

            else -> {
                (owner as View).removeOnAttachStateChangeListener(this)
                (ref as n1_2).x()
            }
        }
    }
}
