package app.sensors4

import androidx.compose.runtime.MutableState
import app.gps.ConnectionState
import kotlinx.coroutines.delay

/**
 * Clears the text and returns without sensors or outside CONNECTING/LISTEN; otherwise loops until
 * its coroutine is cancelled.
 */
private suspend fun StatusDotsAnimation(
    statusText: MutableState<String>,
    hasSensors: Boolean,
    connectionState: ConnectionState
) {
    if (!hasSensors) {
        statusText.value = ""
        return
    }

    if (connectionState != ConnectionState.CONNECTING && connectionState != ConnectionState.LISTEN) {
        statusText.value = ""
        return
    }

    var dots = 0

    while (true) {
        // Cycles 1, 2, 3, 1, …
        dots = (dots % 3) + 1
        statusText.value = ".".repeat(dots)
        delay(500L)
    }
}
