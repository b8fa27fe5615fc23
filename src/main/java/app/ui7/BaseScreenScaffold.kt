package app.ui7

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable

/**
 * Screen with the [topBar], the [content] list that scrolls with [listState], and the
 * [bottomBar]; as [ScreenLayout].
 */
@Composable
fun BaseScreenScaffold(
    topBar: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
    listState: LazyListState = rememberLazyListState(),
    bottomBar: @Composable () -> Unit = {},
) {
    ScreenLayout(topBar = topBar, listState = listState, bottomBar = bottomBar, content = content)
}
