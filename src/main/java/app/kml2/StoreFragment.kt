package app.kml2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * The coroutine body that FormScopes.collectWithLifecycle launches (kind 8, the only kind callers
 * build): passes each value of [flow] to [action] while [owner] is at least started, as
 * forms.collectWithLifecycle does. [completion] is unused (callers pass null).
 */
class StoreFragment(
    @JvmField val owner: LifecycleOwner,
    @JvmField val flow: Flow<Any?>,
    @JvmField val action: (Any?) -> Any?,
    completion: Continuation<*>?,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { action(it) }
        }
    }
}
