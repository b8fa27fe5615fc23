package app.db.schema

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Work launched in the application scope once the modules are loaded: the coordinate files waiting
 * in data/import are transformed (see transformImportFiles).
 *
 * @param arity parameters of the block, the scope and the continuation
 * @param completion continuation to resume when done; null when launched as a new coroutine
 * @param kind what the block runs; the application launches kind 9
 */
class DataImportCoroutine(
    @JvmField val arity: Int,
    @JvmField val completion: Continuation<Any?>?,
    @JvmField val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        transformImportFiles()
    }
}
