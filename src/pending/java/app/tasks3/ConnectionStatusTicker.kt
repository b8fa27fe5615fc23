/*
 * Produces a status text for an NTRIP connection. It picks one behaviour from the status at the
 * moment of the call, then keeps writing into textFlow until its coroutine is cancelled.
 */
package app.tasks3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.common.ResourceStrings
import app.ntrip3.NtripState
import com.dradenia.gis.t4gis.R
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

// Animated dots while connecting, elapsed seconds (from 3 s on) while waiting for a response.
suspend fun ConnectionStatusTicker(
    statusFlow: MutableState<NtripState>,
    textFlow: MutableState<String>,
    startTimeFlow: State<Long?>
) {
    // The status is read only once, so a later status change does not switch branches; a new
    // status takes effect only through a new call.
    when (statusFlow.value) {
        NtripState.CONNECTING, NtripState.BUFFERING -> {
            for (i in 0 until Int.MAX_VALUE) {
                // i % 3 cycles through 0, 1 and 2, which gives ".", ".." and "..." and repeats
                // every 1.5 s.
                val dots = ".".repeat((i % 3) + 1)
                textFlow.value = dots
                delay(500.milliseconds)
            }
        }

        NtripState.RESPONSE_RECEIVED -> {
            repeat(Int.MAX_VALUE) {
                val currentTime = System.currentTimeMillis()
                // With no recorded start time the elapsed time is zero, so no seconds are shown.
                val startTime = startTimeFlow.value ?: currentTime
                // Rounds to the nearest second: 2400 ms gives 2, which leaves the text empty, and
                // 2600 ms gives 3, which shows a bracketed seconds label.
                val passedSeconds = ((currentTime - startTime) / 1000.0).roundToInt()
                val passedTimeString = if (passedSeconds < 3) null else passedSeconds.toString()
                textFlow.value = buildString {
                    if (passedTimeString != null) {
                        append(" (")
                        append(ResourceStrings.getString(R.string.format_time_seconds_abbreviated, passedTimeString))
                        append(")")
                    }
                }
                delay(1000.milliseconds)
            }
        }

        else -> {
            // Any other status clears the text once and returns immediately.
            textFlow.value = ""
        }
    }
}
