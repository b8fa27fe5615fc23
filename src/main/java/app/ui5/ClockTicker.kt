package app.ui5

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import java.util.Date
import kotlin.time.Duration.Companion.milliseconds

/**
 * Loops until the calling coroutine is cancelled, which delay checks each second.
 */
private suspend fun tick(timeState: MutableState<Date>) {
    while (true) {
        // update time
        delay(1000.milliseconds)
        timeState.value = Date()
    }
}
