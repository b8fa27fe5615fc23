package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import scopes.ApplicationScope
import kotlin.coroutines.CoroutineContext

/**
 * Work of the whole application, started in the application scope (never cancelled, one failed
 * job does not cancel the others).
 */
object AppCoroutines {

    /** The application scope. */
    @JvmField
    val instance: CoroutineScope = ApplicationScope

    /** Same as [instance]. */
    @JvmField
    val scope: CoroutineScope = instance

    /**
     * Launches [block] (a suspending function of the scope) in [scope] with the extra [context],
     * for example a dispatcher.
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext, block: Any): Job {
        @Suppress("UNCHECKED_CAST")
        return scope.launch(context, block = block as suspend CoroutineScope.() -> Unit)
    }
}
