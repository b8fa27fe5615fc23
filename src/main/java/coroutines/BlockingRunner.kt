package coroutines

import coroutine.CoroutineBuilders
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/** Coroutine builders under the name the start screen, back handler, export and backup callers use. */
object BlockingRunner {

    /**
     * Launches [block] in [scope], in the default-argument call form: bit 0 of [defaults] takes
     * the default [context], bit 1 the default [start]; see [CoroutineBuilders.launch].
     */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        defaults: Int
    ): Job = CoroutineBuilders.launch(scope, context, start, block, defaults)
}
