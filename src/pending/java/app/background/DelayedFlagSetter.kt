/*
 * Runs as a coroutine task that marks the repository's current key as Open and then sets the flag
 * to true; in STEALTH mode it first waits 100 ms.
 */
package app.background

import androidx.compose.runtime.MutableState
import app.notify2.CoroutineExecutable
import app.ui.OpenState
import app.ui.StateRepository
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

private class DelayedFlagSetter(
    private val mode: LoadMode,
    private val stateRepo: StateRepository,
    private val flag: MutableState<Boolean>,
) : CoroutineExecutable {
    override suspend fun run() {
        if (mode == LoadMode.STEALTH) {
            delay(100.milliseconds)
        }

        stateRepo.updateState(OpenState.Open, stateRepo.key)
        if (mode == LoadMode.STEALTH) {
            CsvSeparator.value
        }

        // Set last, so the flag turns true only after the state update.
        flag.value = true
    }
}
