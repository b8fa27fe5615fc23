package async

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * The coroutine builders under the name the attribute editor and the refresh scheduler import;
 * hands on to coroutines.BlockingRunner and app.coroutines.BlockingRunner.
 */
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

    /** A new job for a scope's root, as app.coroutines.BlockingRunner.newJob() (Job()). */
    @JvmStatic
    fun createRoot(): Job = app.coroutines.BlockingRunner.newJob()

    /** A scope of [context] (a job is added when it has none), as CoroutineScope(context). */
    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope =
        app.coroutines.BlockingRunner.createScope(context)
}
