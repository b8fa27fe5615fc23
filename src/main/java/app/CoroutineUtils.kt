package app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import scopes.ApplicationScope

/**
 * Launching of coroutines on background and main threads.
 */
object CoroutineUtils {

    /** Launches [block] in the application's scope ([ApplicationScope]) on a background thread. */
    @JvmStatic
    fun launchBackground(block: suspend CoroutineScope.() -> Unit): Job =
        ApplicationScope.launch(Dispatchers.Default, block = block)

    /** Launches [block] in [scope] on the main thread. */
    @JvmStatic
    fun launchMain(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(Dispatchers.Main, block = block)
}
