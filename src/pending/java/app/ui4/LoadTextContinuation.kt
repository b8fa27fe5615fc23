package app.ui4

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import app.common.ResourceStrings
import app.flow.NotificationViewModel
import app.net.HtmlTextUtils
import app.notification.NotificationItem
import app.notification.NotificationPriority
import com.dradenia.gis.t4gis.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Suspendable block that does one of several jobs, chosen by [kind]:
 * 0 loads a text into a [TextView], 1 counts down the shown notification,
 * 2 animates a state to 1 and any other kind ends a pending press interaction.
 */
class LoadTextContinuation private constructor(
    /** which job this block does */
    private val kind: Int,
    /** if the text can be selected; for the other jobs a job-specific flag */
    private val selectable: Boolean,
    /** view where to write the text, or the animated state */
    private val views: Any?,
    /** if the text include links, or the animation spec, or the press state */
    private val containsLink: Any?,
    /** string for processing, or the object the job works with */
    private val str: Any?
) : suspend (Any?) -> Unit {

    constructor(views: TextView, selectable: Boolean, containsLink: Boolean?, str: String) :
        this(0, selectable, views, containsLink, str)

    /** Form ViewUtils2 builds it in: the compiled lambda's completion (null) after the text. */
    constructor(views: TextView, selectable: Boolean, containsLink: Boolean?, str: String, completion: kotlin.coroutines.Continuation<*>?) :
        this(views, selectable, containsLink, str)

    constructor(viewModel: NotificationViewModel) : this(1, false, null, null, viewModel)

    constructor(snapToStart: Boolean, state: k0.x_2, spec: AnimationSpec<Float>, host: k2.b_2) :
        this(2, snapToStart, state, spec, host)

    constructor(pressState: MutableState<PressInteraction.Press?>, completed: Boolean, source: MutableInteractionSource?) :
        this(3, completed, null, pressState, source)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                val textView = views as TextView
                val text = str as String

                // show loading text
                textView.text = ResourceStrings.getString(R.string.loading)

                // load the final text
                val formattedString = withContext(kotlinx.coroutines.Dispatchers.Default, LoadTextTask(text, null, 0))

                textView.text = formattedString as CharSequence
                textView.setTextIsSelectable(selectable)
                // A null containsLink leaves the decision to extractWords alone.
                if (containsLink == true || HtmlTextUtils.extractWords(text).isNotEmpty()) {
                    textView.movementMethod = LinkMovementMethod.getInstance()
                    textView.isClickable = true
                }
            }

            1 -> {
                val triple = input as Triple<*, *, *>
                val pair = triple.first as Pair<*, *>?
                val enabled = triple.second as Boolean
                val lifecycleState = triple.third as Lifecycle.State
                // The countdown only advances while a notification is shown, the countdown is
                // enabled and the lifecycle is RESUMED, so it pauses otherwise.
                if (pair == null || !enabled || lifecycleState != Lifecycle.State.RESUMED) {
                    return
                }

                // low priority notifications count down faster
                val item = pair.first as NotificationItem
                val priority = item.priority
                val waitMs = if (setOf(NotificationPriority.LOWEST, NotificationPriority.LOW).contains(priority)) {
                    5000L
                } else {
                    10000L
                }
                // Each call waits one hundredth of the period: 5000 / 100 = 50 ms for LOWEST and
                // LOW, 10000 / 100 = 100 ms otherwise. The counter then drops by one.
                delay((waitMs / 100L).toDuration(DurationUnit.MILLISECONDS))

                val remaining = (pair.second as Number).toDouble() - 1.0
                val viewModel = str as NotificationViewModel
                // Above zero, the lowered counter is written back for the next tick. At zero or
                // below, the item is dismissed by its id instead.
                if (0.0 < remaining) {
                    viewModel.activeNotification.value = Pair(pair.first, remaining)
                    return
                }

                // countdown finished, dismiss the notification
                viewModel.dismissRequests.a0(item.id)
            }

            2 -> {
                val state = views as k0.x_2
                try {
                    // Here selectable holds snapToStart, which restarts the animation from 0
                    // before animating to 1.
                    if (selectable) {
                        state.p.snapTo(0.0f)
                    }
                    state.p.animateTo(
                        1.0f,
                        containsLink as AnimationSpec<Float>,
                        block = k0.w_2(str as k2.b_2, state, 0)
                    )
                } finally {
                    // This runs when the animation ends, fails or is cancelled, so d(false) is
                    // always called.
                    state.d(false)
                }
            }

            else -> {
                val pressState = containsLink as MutableState<PressInteraction.Press?>
                // Nothing happens when no press is pending. The state is cleared afterwards so the
                // same press is never sent twice.
                val press = pressState.value ?: return
                val source = str as MutableInteractionSource?
                val interaction: Interaction = if (selectable) PressInteraction.Release(press) else PressInteraction.Cancel(press)
                source?.emit(interaction)
                pressState.value = null
            }
        }
    }
}
