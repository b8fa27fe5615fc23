package scope

import background.BackgroundRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Application-wide scope for work that outlives any screen (the scope of [BackgroundRunner]).
 */
object AppScope {

    /** Starts [block] in the application scope, running it in [context]. */
    @JvmStatic
    fun runTask(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        BackgroundRunner.launch { withContext(context, block) }
}
