/*
 * Gathers several effect teardowns into one DisposableEffectResult, and kind picks the teardown
 * that dispose runs. Both constructors fill the same three untyped slots, owner, target and
 * payload. The second constructor places them in a different parameter order. dispose casts each
 * slot back to the type its branch expects, so slots filled to suit another kind fail with a
 * ClassCastException when disposed. Most branches detach a lifecycle observer. The others remove a
 * callback from a state list or write saved values back into a map.
 */
package app.compose

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import app.map.view.MapContent
import app.tasks.TaskDispatcher
import androidx.compose.runtime.DisposableEffectResult

class CleanupTask : DisposableEffectResult {
    val kind: Int
    val owner: Any?
    val target: Any?
    val payload: Any?

    constructor(owner: LifecycleOwner, observer: androidx.lifecycle.LifecycleObserver, payload: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.target = observer
        this.payload = payload
    }

    constructor(target: Any?, owner: Any?, payload: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.owner = owner
        this.payload = payload
    }

    /**
     * Kinds 1 and 2 read the observer from target, as the first constructor stores it. Kind 0
     * reads its callback from target and its observer from payload, so it needs the second
     * constructor.
     */
    override fun dispose() {
        when (kind) {
            0 -> {
                // The dispose callback runs while the observer is still attached, before
                // removeObserver.
                val onDispose = target as Function0<*>
                onDispose.invoke()
                (owner as LifecycleOwner).lifecycle.removeObserver(payload as androidx.lifecycle.LifecycleObserver)
            }
            1 -> {
                (owner as LifecycleOwner).lifecycle.removeObserver(target as androidx.lifecycle.LifecycleObserver)
                // The ref's element may be null, and then the safe call skips a().
                val ref = payload as Ref.ObjectRef<*>
                (ref.element as d.e_2?)?.a()
            }
            2 -> {
                (owner as LifecycleOwner).lifecycle.removeObserver(target as androidx.lifecycle.LifecycleObserver)
                val entry = payload as MapContent
                val current = MapContent.current
                // Content equal to MapContent.current is only detached, not destroyed.
                if (entry != current) {
                    entry.destroyMapContent()
                }
            }
            3 -> {
                val state = target as SnapshotStateList<Any?>
                // owner carries the callback in this kind, not a LifecycleOwner.
                val callback = owner
                state.remove(callback)
                val plugin = payload as x.q_2
                plugin.d.k(callback)
            }
            else -> {
                val holder = target as x1.c_2
                val currentValue = holder.b.k(owner)
                val targetState = payload as x1.h_2

                // Only the registry that is still registered for this key writes back its saved values
                if (currentValue === targetState) {
                    val states = holder.a
                    val updatedState = targetState.c()
                    // An empty result removes the key, so the map never keeps an empty entry for
                    // it.
                    if (updatedState.isEmpty()) {
                        states.remove(owner)
                    } else {
                        states[owner] = updatedState
                    }
                }
            }
        }
    }
}
