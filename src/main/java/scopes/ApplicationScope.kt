package scopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Scope of work that belongs to the whole application rather than to a screen: it is never
 * cancelled, and one failed job does not cancel the others.
 */
object ApplicationScope : CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    /** Launches [block] in this scope on the main thread. */
    fun launchMain(block: suspend CoroutineScope.() -> Unit): Job =
        launch(Dispatchers.Main, block = block)
}
