package app.editor

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.animateScrollBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Drives a ScrollableState in repeated animated steps while requests keep arriving, using one
 * coroutine that reads the latest request.
 */
internal class FlingAnimator(
    scrollState: androidx.compose.foundation.lazy.LazyListState,
    private val scope: CoroutineScope,
    private val durationProvider: () -> Float,
) {
    private val scrollState: ScrollableState = scrollState

    private var job: Job? = null

    /**
     * Conflated, so only the newest pending request is kept and trySend replaces an older one
     * instead of failing for space.
     */
    private val requests = Channel<ScrollInfo>(Channel.CONFLATED)

    fun enqueue(
        direction: ScrollDirection,
        durationMultiplier: Float,
        scrollAmountProvider: () -> Float,
        onScroll: suspend () -> Unit,
    ): Boolean {
        val canScrollFurther = when (direction) {
            ScrollDirection.BACKWARD -> scrollState.canScrollBackward
            ScrollDirection.FORWARD -> scrollState.canScrollForward
        }
        // Nothing is queued when the list already sits at the edge in that direction.
        if (!canScrollFurther) return false

        // Only a call with no running loop launches one; other calls just replace the pending request.
        if (job?.isActive != true) {
            job = scope.launch {
                runAnimation()
            }
        }
        requests.trySend(ScrollInfo(direction, durationMultiplier, scrollAmountProvider, onScroll as Function1<*, *>))

        return true
    }

    private suspend fun runAnimation() {
        var info: ScrollInfo? = null
        while (true) {
            // Keep the last request when no newer one is pending.
            info = requests.tryReceive().getOrNull() ?: info
            // The loop ends when no request ever arrived or STOP was received.
            // ScrollInfo's one shared request, DEFAULT (speed 0, no-op provider and handler), is the stop request.
            if (info == null || info == ScrollInfo.DEFAULT) return

            val currentDirection = info.direction
            val scroll = info.scrollAmountProvider
            // For example, 500 from durationProvider with a multiplier of 1 gives 0.5.
            val duration = durationProvider() * info.speedMultiplier / 1000f

            (info.onScroll as suspend () -> Unit)()

            val canScrollFurther = when (currentDirection) {
                ScrollDirection.BACKWARD -> scrollState.canScrollBackward
                ScrollDirection.FORWARD -> scrollState.canScrollForward
            }
            // The edge check follows onScroll, so onScroll still runs on the pass that reaches the
            // edge.
            if (!canScrollFurther) return

            val totalAmount = scroll()
            // A nonpositive amount waits 100 ms and polls again rather than dividing by it.
            if (totalAmount <= 0f) {
                delay(100)
            } else {
                val ratio = totalAmount / duration
                // Example: 300 over 0.5 gives ratio 600, frameCount 100 and amount 100 / 600 * 300
                // = 50, animated over 100 ms.
                val frameCount = ratio.toLong().coerceIn(1L, 100L)

                val amount = frameCount / ratio * totalAmount

                val signedAmount = when (currentDirection) {
                    ScrollDirection.BACKWARD -> -amount
                    ScrollDirection.FORWARD -> amount
                }

                scrollState.animateScrollBy(signedAmount, tween(frameCount.toInt(), easing = androidx.compose.animation.core.LinearEasing))
            }
        }
    }

    /**
     * Runs the animation loop (the work the launched job does).
     */
    suspend fun fling() {
        runAnimation()
    }

    /**
     * Stops the loop and clears the job, as [cancelPending] does.
     */
    suspend fun reset() {
        cancelPending()
    }

    suspend fun cancelPending() {
        // The STOP request ends the loop even if cancellation does not arrive first.
        requests.send(ScrollInfo.DEFAULT)
        job?.cancelAndJoin()
        // Cleared so the next enqueue launches a fresh loop.
        job = null
    }
}
