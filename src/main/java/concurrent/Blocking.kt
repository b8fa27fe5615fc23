package concurrent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext

/** Runs suspend work from code that is not in a coroutine. */
object Blocking {

    /**
     * Runs [block] in [context] (for example [dispatch.Dispatch.io]) and blocks the calling thread
     * until it returns; its result is returned, and what it throws is thrown here.
     */
    @JvmStatic
    fun <T> run(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = runBlocking(context, block)
}
