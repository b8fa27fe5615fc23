package app.dispatch

import app.events.EventMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * One set of event keys of [owner] waiting to be written: [listenerRef] holds the [EventMap],
 * marked while it has changes not yet written; [pendingRef] holds the write queued for it, if any.
 * [kind] tells the writer which of the owner's sets this is.
 */
class CallbackHolder(
    @JvmField val owner: Any?,
    @JvmField val kind: Boolean,
) {
    @JvmField
    val pendingRef: AtomicReference<Any?> = AtomicReference(null)

    @JvmField
    val listenerRef: AtomicMarkableReference<EventMap?> = AtomicMarkableReference(EventMap(), false)
}
