/*
 * Reads input events from the owner's event channel and turns them into drag sessions.
 * collectValues skips events until a StartEvent arrives, reports it, then hands owner.drag the
 * collectStates of a mode-0 instance. That instance shares the same Ref, so after the drag
 * returns, collectValues sees which event ended it. A TrackSyncHost ends the drag as a stop. A
 * DataStoreFailure or a cancellation ends it as a cancel.
 */
package app.async2

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException
import kotlinx.coroutines.isActive

class StateCollectJob private constructor(
    val mode: Int,
    private val block: Ref.ObjectRef<InputEvent?>?,
    private val owner: SuspendFlowOwner
) {
    /**
     * Mode 0 carries the shared Ref that collectStates needs.
     */
    constructor(block: Ref.ObjectRef<InputEvent?>, owner: SuspendFlowOwner) : this(0, block, owner)

    /**
     * Mode 1 has no Ref, so calling collectStates on it fails at the !! check.
     */
    constructor(owner: SuspendFlowOwner) : this(1, null, owner)

    suspend fun collectStates(onEach: (SvgRoot) -> Unit) {
        val block = block!!
        while (true) {
            val cur = block.element
            // Stop and failure events end the drag loop without being passed to onEach.
            if (cur is TrackSyncHost || cur is DataStoreFailure) break
            if (cur is SvgRoot) {
                onEach(cur)
            }
            val flow = owner.eventChannel
            if (flow != null) {
                // Each new event overwrites the shared Ref, so the caller later sees the event
                // that ended the loop.
                block.element = flow.a()
            } else {
                block.element = null
            }
        }
    }

    suspend fun collectValues(scope: CoroutineScope) {
        while (scope.isActive) {
            val item = Ref.ObjectRef<InputEvent?>()
            val flow = owner.eventChannel
            if (flow != null) {
                item.element = flow.a()
            } else {
                item.element = null
            }
            val start = item.element
            // Events that arrive before a StartEvent are dropped.
            if (start !is StartEvent) {
                continue
            }
            owner.processStart(start)
            try {
                // Forward events to the drag until it stops or is cancelled.
                owner.drag(StateCollectJob(item, owner)::collectStates)
                // The Ref now holds the event that stopped collectStates.
                val cur = item.element
                if (cur is TrackSyncHost) {
                    owner.processStop(cur)
                } else if (cur is DataStoreFailure) {
                    owner.processCancel()
                }
            } catch (e: CancellationException) {
                owner.processCancel()
            }
        }
    }
}
