package app.tasks

import base.ProviderTwentyTwo
import events.DetailCallback
import events.EndEvent
import events.StartEvent
import input.DispatcherKind
import input.InputEvent
import nodes.InputHandler

/**
 * At most one StartEvent is pending at a time. Each EndEvent carries the start it closes.
 */
class PendingCollector : ProviderTwentyTwo(), InputHandler {
    lateinit var source: DetailCallback
    var pending: StartEvent? = null

    suspend fun emitStart() {
        // A start that arrives while one is already pending is ignored.
        if (pending == null) {
            val start = StartEvent()
            source.emit(start)
            pending = start
        }
    }

    suspend fun emitEnd() {
        pending?.let {
            source.emit(EndEvent(it))
            // Pending is cleared only after emit returns. With nothing pending, the call does
            // nothing.
            pending = null
        }
    }

    override fun onInputEvent(event: InputEvent, dispatcher: DispatcherKind, value: Long) {
        // Only the Main pass reacts, so each event launches at most one job.
        if (dispatcher == DispatcherKind.Main) {
            val kind = event.kind
            // kinds 4 and 5 start and finish the pending event
            if (kind == 4) {
                h80.e0_2.B(scope(), null, null, DrawerJob(this, 0), 3)
            } else if (kind == 5) {
                h80.e0_2.B(scope(), null, null, DrawerJob(this, 1), 3)
            }
        }
    }

    override fun onStop() {
        cancelPending()
    }

    override fun onDetach() {
        cancelPending()
    }

    /**
     * This uses tryEmit because it runs outside a coroutine. Pending is cleared even if tryEmit
     * fails.
     */
    fun cancelPending() {
        pending?.let {
            source.tryEmit(EndEvent(it))
            pending = null
        }
    }
}
