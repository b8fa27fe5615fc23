package app.ui.scaffold

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable

/**
 * Screen of one list: [header] on top, an optional [bottomBar] (none when null) and the list
 * [content], which gets [listState] and the padding that keeps it clear of the bars.
 */
@Composable
fun ListScaffold(
    header: @Composable () -> Unit,
    bottomBar: (@Composable () -> Unit)?,
    listState: LazyListState,
    content: @Composable (LazyListState, PaddingValues) -> Unit,
) {
    Scaffold(
        topBar = header,
        bottomBar = { bottomBar?.invoke() },
    ) { padding ->
        content(listState, padding)
    }
}
