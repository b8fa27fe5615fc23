package mainmap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * A view of a state flow of the main map, picked by [kind]; kind 0 passes the values of [source]
 * on unchanged, read-only, so collectors can't set the state.
 */
class MappedStateFlow(@JvmField val source: StateFlow<*>, @JvmField val kind: Int) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> source.collect(collector)
            else -> throw IllegalArgumentException("Unknown flow kind $kind")
        }
    }
}
