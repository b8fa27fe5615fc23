package app.sensors4

import androidx.compose.runtime.MutableState
import app.gps.ConnectionState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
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

/**
 * The launched effect of the sensor status text (SensorComposables.renderStatusText), keyed by
 * showPrefix and the connection state: it runs the dots animation above on the text state that the
 * searching and waiting labels end with. Without a connection state (no handler, or another sensor
 * selected) the text is cleared, as for any state other than CONNECTING and LISTEN.
 */
class StatusDotsAnimation(
    private val hasSensors: Boolean,
    private val connectionState: ConnectionState?,
    private val statusText: MutableState<String>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (connectionState == null) {
            statusText.value = ""
            return
        }
        StatusDotsAnimation(statusText, hasSensors, connectionState)
    }
}
