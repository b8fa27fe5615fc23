package app.ui7

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable

/**
 * Screen built around one list: [topBar] above, [bottomPanel] below, an optional [floatingButton]
 * over the list (none when null). [content] draws the list with [listState] and the padding that
 * keeps it clear of the bars.
 */
@Composable
fun ListScreen(
    topBar: @Composable () -> Unit,
    bottomPanel: @Composable () -> Unit = {},
    floatingButton: (@Composable () -> Unit)? = null,
    listState: LazyListState = rememberLazyListState(),
    content: @Composable (LazyListState, PaddingValues) -> Unit,
) {
    Scaffold(
        topBar = topBar,
        bottomBar = bottomPanel,
        floatingActionButton = { floatingButton?.invoke() },
    ) { padding ->
        content(listState, padding)
    }
}
