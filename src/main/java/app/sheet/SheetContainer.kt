package app.sheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util.SheetHeader

/**
 * Sheet with a [header] row (and the [actions] at its end, when given) above a list: [content]
 * gets [listState] and the padding to put around its items.
 */
@Composable
fun SheetContainer(
    header: @Composable () -> Unit,
    actions: (@Composable () -> Unit)?,
    listState: LazyListState,
    content: @Composable (LazyListState, PaddingValues) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        SheetHeader(header, actions, Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
        content(listState, PaddingValues(bottom = 8.dp))
    }
}
