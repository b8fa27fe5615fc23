package app.tasks

import android.view.View
import android.view.ViewGroup
import app.backup.BackupUiUpdater
import gestures.GestureUtils
import input.CoroutineOwner
import input.DispatcherKind
import input.IdMatcher
import input.InputEvent
import input.TimedResult
import views.ViewChildren

/**
 * Runs the suspend action chosen by caseId. Each case casts arg and scope to the types it needs,
 * so passing the wrong type throws ClassCastException.
 */
class CoroutineTask(
    val caseId: Int,
    val arg: Any?,
) {
    suspend fun run(scope: Any?): Any? = when (caseId) {
        0 -> {
            val tracker = arg as ResourceUtils
            val owner = scope as CoroutineOwner
            val first = GestureUtils.awaitFirst(owner, 2) as TimedResult
            tracker.trackedId = first.id
            tracker.trackedPosition = first.position
            var event = owner.awaitEvent(DispatcherKind.Main) as InputEvent
            // keeps following the tracked pressed item until nothing is pressed
            while (true) {
                val list = event.items.filter { it.pressed }
                // Prefers the pressed item whose id matches the tracked one. If none matches, it
                // uses whatever t40.n_2.e1 picks from the same pressed list.
                var current: TimedResult? = list.firstOrNull { IdMatcher.matches(it.id, tracker.trackedId) }
                if (current == null) {
                    current = t40.n_2.e1(list) as TimedResult?
                }
                if (current != null) {
                    tracker.trackedId = current.id
                    tracker.trackedPosition = current.position
                }
                // An event with no pressed items ends tracking. The id is reset to -1 and the
                // coroutine returns, but trackedPosition keeps its last value.
                if (list.isEmpty()) {
                    tracker.trackedId = -1L
                    return Unit
                }
                event = owner.awaitEvent(DispatcherKind.Main) as InputEvent
            }
        }
        1 -> {
            val owner = scope as CoroutineOwner
            GestureUtils.awaitFirst(owner, 1)
            val result = GestureUtils.awaitUp(owner, DispatcherKind.Initial)
            // The updater runs only when awaitUp gives a non-null result.
            if (result != null) {
                (arg as BackupUiUpdater).invoke()
            }
            Unit
        }
        2 -> {
            val owner = scope as CoroutineOwner
            GestureUtils.awaitUp(owner, arg as DispatcherKind)
        }
        else -> {
            val view = arg as View
            val builder = scope as d80.k
            builder.b(view)
            // A view that is not a ViewGroup yields only itself.
            if (view is ViewGroup) {
                builder.yieldAll(d80.p_2(ViewChildren(view, 0)))
            }
            Unit
        }
    }
}
