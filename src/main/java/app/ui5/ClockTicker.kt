package app.ui5

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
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

/**
 * The effect of the item composables (ItemComposables.drawTrackCard and drawItemCard) that keeps
 * [timeState] at the current time while the item is shown, so its relative times stay fresh: run
 * as a LaunchedEffect, it updates the state each second until the effect is cancelled.
 * [completion] is the unused continuation slot of the effect's constructor; [mode] tells which
 * item made it (0 drawItemCard, 1 drawTrackCard), both tick the same way.
 */
class ClockTicker(
    @JvmField val timeState: MutableState<Date>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @JvmField val mode: Int,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        tickLoop.startCoroutineUninterceptedOrReturn(timeState, completion)
}

private val tickLoop: suspend MutableState<Date>.() -> Unit = { tick(this) }
