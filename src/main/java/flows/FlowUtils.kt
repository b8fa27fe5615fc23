package flows

import androidx.lifecycle.LifecycleOwner
import forms.collectWithLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Flow helpers for screens that hand a callback object in (its result is not used).
 */
object FlowUtils {

    /** Passes each value of [flow] to [action] while [owner] is at least started. */
    @JvmStatic
    fun <T> collectWithLifecycle(flow: Flow<T>, owner: LifecycleOwner, action: (T) -> Any?) {
        flow.collectWithLifecycle(owner) { action(it) }
    }
}
