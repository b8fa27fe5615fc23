/*
 * Builds suspend pointer-input blocks for three gestures: a tap sequence, a tracked single press,
 * and a short, still tap that opens an item's details. Each block waits for a down. The press and
 * item blocks then wait for the up or a cancellation in the main pass. The single press launches
 * its start task undispatched before waiting. Its notify and end tasks are passed to launchAfter
 * together with that start job.
 */
package app.async2

import activities.HostActivity
import com.dradenia.locus.gis.data.DbItemSimple
import detail.ItemDetailNavigator
import androidx.compose.foundation.interaction.MutableInteractionSource as DetailCallback
import gesture.PressNotifyTask
import gesture.TapState
import indication.PressIndicationTask
import input.TapBounds
import input.TapTarget
import items.ItemKey
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import androidx.compose.ui.input.pointer.AwaitPointerEventScope as PointerAwaitScope
import androidx.compose.ui.input.pointer.PointerEventPass as PointerPass
import press.PressHandler
import query.IdSelection
import screens.ItemListScreen

/** Waits for the first press, consumed ones included, in the initial pass and hands it to the tap sequence handling. */
fun tapSequenceBlock(
    tapState: TapState,
    tapTarget: TapTarget,
    handler: Function2<*, *, *>,
    action: Function0<*>,
    tapBounds: TapBounds,
): suspend PointerAwaitScope.() -> Unit = {
    val down = awaitFirstDown(false, PointerPass.Initial)
    handleTapSequence(this, down, tapState, tapTarget, handler, action, tapBounds)
}

/** Tracks a single press: starts it right away, reports it to [pressHandler] and calls [onTap] with the release position. */
fun pressBlock(
    coroutineScope: CoroutineScope,
    pressHandler: PressHandler,
    onTap: TapCallback,
    pressTracker: PressTracker,
): suspend PointerAwaitScope.() -> Unit = {
    val job = coroutineScope.launch(start = CoroutineStart.UNDISPATCHED, block = PressStartTask(pressTracker, null, 0))
    val down = awaitFirstDown()
    down.consume()
    if (pressHandler !== noPressHandler) {
        // The identity check skips notification only for the noPressHandler instance itself, not
        // for handlers that merely equal it.
        launchAfter(coroutineScope, job, PressNotifyTask(pressHandler, pressTracker, down, null, 18))
    }
    val up = waitForUpOrCancellation(PointerPass.Main)
    if (up == null) {
        // the gesture was cancelled
        launchAfter(coroutineScope, job, PressEndTask(pressTracker, null, 0))
    } else {
        // Consumed so that later handlers see the release as already handled.
        up.consume()
        // The release path differs from the cancel path only in the last argument passed to
        // PressEndTask.
        launchAfter(coroutineScope, job, PressEndTask(pressTracker, null, 1))
        // onTap runs only on a real release and gets the up position, not the down position.
        onTap.invoke(up.position)
    }
}

/** Opens the details of the item when it gets a short tap that barely moves. */
fun itemTapBlock(
    coroutineScope: CoroutineScope,
    screen: ItemListScreen,
    itemKey: ItemKey,
    detailCallback: DetailCallback,
): suspend PointerAwaitScope.() -> Unit = {
    val itemId = itemKey.id
    val down = awaitFirstDown(requireUnconsumed = false)
    val up = waitForUpOrCancellation(PointerPass.Main)
    if (up != null && !up.isConsumed) {
        // Straight-line distance between the down and up positions. For example, a move of (6, 8)
        // gives 10, which fails the under-10 check.
        val distance = (up.position - down.position).getDistance()
        // Elapsed uptime in milliseconds between the press and the release.
        val duration = up.uptimeMillis - down.uptimeMillis
        // Both bounds are strict, so exactly 10 or exactly 200 ms does not count as a tap.
        if (distance < 10.0f && duration < 200L) {
            // Launched in the scope so the indication runs alongside the navigation instead of
            // delaying it.
            coroutineScope.launch(block = PressIndicationTask(down, detailCallback, null, 3))
            // Loads only this id. The casts are nullable, so a null host activity or a null entry
            // for the id reaches open as null.
            ItemDetailNavigator.open(
                screen.hostActivity() as HostActivity?,
                screen.itemSource().repository.loadItems(
                    screen.itemSource().database,
                    IdSelection(longArrayOf(itemId)),
                    emptyList()
                ).items[itemId] as DbItemSimple?
            )
        }
    }
}
