package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/** The launch builder under the name TaggedDispatcher imports; hands on to [BlockingRunner.launch]. */
object Coroutines {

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
    ): Job = BlockingRunner.launch(scope, context, start, block, defaults)
}
