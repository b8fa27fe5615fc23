package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Screen holding a list: [title] is the top bar and [actions], when given, sit at its end.
 * [content] gets [listState] and the padding that keeps the list clear of the top bar.
 */
@Composable
fun LazyColumnContainer(
    title: @Composable () -> Unit,
    actions: (@Composable () -> Unit)? = null,
    listState: LazyListState = rememberLazyListState(),
    content: @Composable (LazyListState, PaddingValues) -> Unit,
) {
    Scaffold(
        topBar = {
            Box(modifier = Modifier.fillMaxWidth()) {
                title()
                if (actions != null) {
                    Row(
                        modifier = Modifier.align(Alignment.CenterEnd),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        actions()
                    }
                }
            }
        },
    ) { padding ->
        content(listState, padding)
    }
}
