package app.ui7

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable

/**
 * Screen with the [topBar] above the [content] list that scrolls with [listState]; as
 * [ScreenLayout].
 */
@Composable
fun AppScaffold(
    topBar: @Composable () -> Unit = {},
    listState: LazyListState = rememberLazyListState(),
    content: @Composable () -> Unit,
) {
    ScreenLayout(topBar = topBar, listState = listState, content = content)
}
