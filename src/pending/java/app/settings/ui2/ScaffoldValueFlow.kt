package app.settings.ui2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that collects through [FlowEmitter] of the same mode: the settings navigation waits on mode
 * 0, which passes on only the scaffold values equal to zero.
 */
class ScaffoldValueFlow(flow: e9.e_2, mode: Int) : Flow<Any?> {
    private val emitter = FlowEmitter(flow, mode)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        emitter.collect(collector)
    }
}
