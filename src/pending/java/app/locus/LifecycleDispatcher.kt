/*
 * Lifecycle observer whose behaviour is picked by the integer kind, with owner and payload cast to
 * kind-specific types on every event. Kind 0 re-reads the mock-location setting into a view model
 * flow on resume. Kind 1 passes the activity's back-invoked dispatcher to a back-press dispatcher
 * on create. Any other kind watches for one given event and then updates either a whole checklist
 * or a single item.
 */
package app.locus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.activity.BaseActivity
import androidx.activity.OnBackPressedDispatcher
import app.util2.AppUtils
import render.path.ChecklistItem
import render.path.ChecklistStatus
import androidx.fragment.app.FragmentActivity as FragmentHost

/** Lifecycle observer whose reaction to events is selected by [kind]. */
class LifecycleDispatcher(
    val kind: Int,
    val owner: Any,
    val payload: Any
) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        // Casts run before the event check, so an owner or payload of the wrong type throws
        // ClassCastException on the first event delivered.
        when (kind) {
            0 -> {
                val stateVm = owner as MockStateViewModel
                val host = payload as FragmentHost
                // Only ON_RESUME writes the flow, so the value is read again each time the owner
                // returns to the foreground.
                if (event == Lifecycle.Event.ON_RESUME) {
                    stateVm.enabledFlow.value = AppUtils.isMockLocationEnabled(host)
                }
            }
            1 -> {
                val reporter = owner as OnBackPressedDispatcher
                val activity = payload as BaseActivity
                if (event == Lifecycle.Event.ON_CREATE) {
                    // ON_CREATE arrives once per lifecycle, so the dispatcher is wired a single
                    // time.
                    reporter.setOnBackInvokedDispatcher(activity.onBackInvokedDispatcher)
                }
            }
            2 -> {
                val tracked = owner as Lifecycle.Event
                val checklist = payload as List<ChecklistItem>
                // The tracked event is the one passed in as owner, so one observer class serves
                // any event.
                if (event == tracked) {
                    checklist.forEach { task ->
                        if (task.status != ChecklistStatus) {
                            task.update()
                        }
                    }
                }
            }
            else -> {
                val tracked = owner as Lifecycle.Event
                val task = payload as ChecklistItem
                if (event == tracked && task.status != ChecklistStatus) {
                    task.update()
                }
            }
        }
    }

}
