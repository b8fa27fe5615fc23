package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext

/** Coroutine scope, job and dispatcher helpers under the name the worker, layout, executor and pointer-input callers use. */
object BlockingRunner {

    /** A scope of [context] (a job is added when it has none), as CoroutineScope(context). */
    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** A new active job with no parent, as Job(). */
    @JvmStatic
    fun newJob(): Job = Job()

    /** Cancels the job of [context] and its children, as context.cancel(). */
    @JvmStatic
    fun cancelContext(context: CoroutineContext) = context.cancel()

    /** A dispatcher that runs its tasks on [executor]. */
    @JvmStatic
    fun wrap(executor: Executor): CoroutineDispatcher = executor.asCoroutineDispatcher()

    /** Runs [block] in a new child scope and returns when it and all it started are done, as coroutineScope(block). */
    @JvmStatic
    suspend fun <R> run(block: suspend CoroutineScope.() -> R): R = coroutineScope(block)
}
