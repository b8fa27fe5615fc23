package app.midpoint

import app.statevalue.EmptyStateValue
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * The combine bodies of PointSuspendLambda.kt that ParallelFlow hands to combineInternal, selected
 * by [kind]. The kinds follow the order of the bodies in that file, and ParallelFlow pairs each with
 * the slots its ArrayFactory makes:
 * - kind 0, the body of [getMidpointFlow]: the latest values of the first two flows (Location
 *   slots) are sent on as a pair.
 * - kind 1, the body of [getFirstStateFlow]: the first latest value that differs from
 *   [EmptyStateValue] is sent on, or [EmptyStateValue] when all of them are empty.
 */
class PointSuspendLambda(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (FlowCollector<Any?>, Array<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, values: Array<Any?>) {
        when (kind) {
            0 -> collector.emit(values[0] to values[1])
            1 -> collector.emit(values.firstOrNull { it != EmptyStateValue } ?: EmptyStateValue)
            else -> throw IllegalStateException("PointSuspendLambda kind $kind has no body")
        }
    }
}
