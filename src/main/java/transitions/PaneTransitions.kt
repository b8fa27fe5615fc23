package transitions

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A pane sliding in from the right edge ([fromRight]) or from the left one. */
fun paneEnterTransition(fromRight: Boolean): EnterTransition =
    slideInHorizontally { width -> if (fromRight) width else -width }

/** A pane sliding out to the left edge ([toLeft]) or to the right one. */
fun paneExitTransition(toLeft: Boolean): ExitTransition =
    slideOutHorizontally { width -> if (toLeft) -width else width }

/**
 * Content of a page at tree [depth]: when the depth changes, the new page slides in from the
 * right if it is deeper, from the left if it is shallower.
 */
@Composable
fun AnimatedPageContent(depth: Int, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    AnimatedContent(
        targetState = depth,
        modifier = modifier,
        transitionSpec = {
            val deeper = targetState > initialState
            paneEnterTransition(deeper) togetherWith paneExitTransition(deeper)
        },
        label = "page",
    ) { content() }
}
