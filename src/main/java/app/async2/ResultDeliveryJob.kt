/*
 * Runs the suspending block on the stored data, then cancels the given scope. The mode only picks
 * the cancellation cause: 0 uses ImportStrings, and any other value uses ScopeCancelledException.
 */
package app.async2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel


class ResultDeliveryJob(
    private val block: suspend (Any?) -> Any?,
    private val data: Any?,
    private val scope: CoroutineScope,
    private val mode: Int
) {
    suspend fun run() {
        when (mode) {
            0 -> {
                // The block is awaited in full before the scope is cancelled.
                block(data)
                scope.cancel(ImportStrings())
            }

            else -> {
                block(data)
                scope.cancel(app.compose.ScopeCancelledException())
            }
        }
    }
}
