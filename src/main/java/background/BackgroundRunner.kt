package background

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Runs work off the main thread in an application-wide scope; a failing job does not cancel
 * the others.
 */
object BackgroundRunner {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Starts [block] on a background thread. */
    @JvmStatic
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}
