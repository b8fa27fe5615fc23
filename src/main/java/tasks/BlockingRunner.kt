package tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/** The launch builder under the name ActionDispatcher imports; hands on to coroutines.BlockingRunner. */
object BlockingRunner {

    /**
     * Launches [block] in [scope], in the default-argument call form: bit 0 of [defaults] takes
     * the default [context], bit 1 the default [start].
     */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        defaults: Int
    ): Job = coroutines.BlockingRunner.launch(scope, context, start, block, defaults)
}
