package forms

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Passes each value of the flow to [action] while [owner] is at least started; collection stops
 * when the owner stops and starts again (from the current value) when it is started again.
 */
fun <T> Flow<T>.collectWithLifecycle(owner: LifecycleOwner, action: (T) -> Any?) {
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collect { action(it) }
        }
    }
}

/** The same as [Flow.collectWithLifecycle], with the flow as first argument. */
@JvmName("collectFlowWithLifecycle")
fun <T> collectWithLifecycle(flow: Flow<T>, owner: LifecycleOwner, action: (T) -> Any?) {
    flow.collectWithLifecycle(owner, action)
}
