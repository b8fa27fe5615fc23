package forms

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow

/**
 * Passes each value of the flow to [observer] while [owner] is at least started; the same as
 * [collectWithLifecycle], for observers whose result is not used.
 */
fun <T> Flow<T>.observe(owner: LifecycleOwner, observer: (T) -> Any?) {
    collectWithLifecycle(owner) { observer(it) }
}
