/*
 * Runs a PrepareDataCoroutine built from the five arguments as a coroutineScope block, suspending
 * until it and its children finish.
 */
package app.route2

import app.layer.paint.PrepareDataCoroutine
import kotlinx.coroutines.coroutineScope
import app.route2.o1_2
import app.route2.w0_2

object SuspendTask {

    suspend fun suspendTask(first: Any?, second: Any?, source: w0_2, state: o1_2, value: Float) {
        coroutineScope(PrepareDataCoroutine(first, second, source, state, value))
    }
}
