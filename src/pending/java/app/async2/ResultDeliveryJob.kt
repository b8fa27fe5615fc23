package app.async2

import h80.c0_2
import h80.e0_2

class ResultDeliveryJob(
    private val block: suspend (Any?) -> Any?,
    private val data: Any?,
    private val scope: c0_2,
    private val mode: Int
) {
    suspend fun run() {
        // Both modes run block first; mode only selects which exception is passed to scope
        // afterward.
        when (mode) {
            0 -> {
                block(data)
                e0_2.g(scope, ImportStrings())
            }

            else -> {
                block(data)
                e0_2.g(scope, app.compose.ScopeCancelledException())
            }
        }
    }
}
