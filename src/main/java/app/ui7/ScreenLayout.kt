package app.ui7

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Screen with the [topBar] above a list that scrolls with [listState] and holds the [content]
 * rows, and the [bottomBar] below it; the list stays in the padding that the bars leave.
 */
@Composable
fun ScreenLayout(
    topBar: @Composable () -> Unit = {},
    listState: LazyListState = rememberLazyListState(),
    bottomBar: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    Scaffold(topBar = topBar, bottomBar = bottomBar) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding), state = listState) {
            item { Column { content() } }
        }
    }
}
