/*
 * Runs one of four suspending routines chosen by caseId, casting arg and scope to whatever that
 * routine needs. Case 0 follows a single pressed pointer until all pointers lift, case 1 runs a
 * BackupUiUpdater on a completed tap, and case 2 waits for an up or cancellation on a given pass.
 * Any other caseId yields a view and its descendants into a sequence builder.
 */
@file:Suppress("ILLEGAL_RESTRICTED_SUSPENDING_FUNCTION_CALL")
package app.tasks

import android.view.View
import android.view.ViewGroup
import app.backup.BackupUiUpdater
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope as CoroutineOwner
import androidx.compose.ui.input.pointer.PointerEventPass as DispatcherKind
import androidx.compose.ui.input.pointer.PointerEvent as InputEvent
import androidx.compose.ui.input.pointer.PointerInputChange as TimedResult
import androidx.core.view.descendants

class CoroutineTask(
    val caseId: Int,
    val arg: Any?,
) {
    /**
     * If scope or arg does not match the types this caseId expects, the cast throws
     * ClassCastException before any work is done.
     */
    suspend fun run(scope: Any?): Any? = when (caseId) {
        0 -> {
            val tracker = arg as PressTracker
            val owner = scope as CoroutineOwner
            // Passing false accepts a down that another handler has already consumed.
            val first = owner.awaitFirstDown(false)
            tracker.trackedId = first.id.value
            tracker.trackedPosition = first.position
            var event = owner.awaitPointerEvent(DispatcherKind.Main)
            // keeps following the tracked pressed item until nothing is pressed
            while (true) {
                val list = event.changes.filter { it.pressed }
                // Keeps the same pointer id while it stays pressed and otherwise hands over to the
                // first other pressed pointer. For example, with ids 1 and 2 down and 1 tracked,
                // lifting 1 leaves only 2 in the list, so tracking switches to id 2.
                var current: TimedResult? = list.firstOrNull { it.id.value == tracker.trackedId }
                if (current == null) {
                    current = list.firstOrNull()
                }
                if (current != null) {
                    tracker.trackedId = current.id.value
                    tracker.trackedPosition = current.position
                }
                // With nothing pressed, current is null, so the position keeps its last value and
                // only the id is reset to the -1 marker.
                if (list.isEmpty()) {
                    tracker.trackedId = -1L
                    break
                }
                event = owner.awaitPointerEvent(DispatcherKind.Main)
            }
            Unit
        }
        1 -> {
            val owner = scope as CoroutineOwner
            owner.awaitFirstDown()
            // A null result means the gesture was cancelled rather than released, so the updater
            // runs only on a real up.
            val result = owner.waitForUpOrCancellation(DispatcherKind.Initial)
            if (result != null) {
                (arg as BackupUiUpdater).invoke()
            }
            Unit
        }
        2 -> {
            val owner = scope as CoroutineOwner
            // The up change, or null on cancellation, becomes the return value of run.
            owner.waitForUpOrCancellation(arg as DispatcherKind)
        }
        else -> {
            val view = arg as View
            // The view itself is yielded first, then all of its descendants when it is a
            // ViewGroup.
            val builder = scope as SequenceScope<View>
            builder.yield(view)
            if (view is ViewGroup) {
                builder.yieldAll(view.descendants)
            }
            Unit
        }
    }
}
