package app.ui7

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable

/**
 * One pane of a [ContentList]: its [title] row, the [listState] its content scrolls with, and the
 * [content].
 */
class ContentPane(
    val title: @Composable () -> Unit,
    val listState: LazyListState,
    val content: @Composable () -> Unit,
)
