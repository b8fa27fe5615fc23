package app.compose

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Scrolling list of the items that [content] adds, kept in [listState], inside [contentPadding]. */
@Composable
fun ItemsList(
    modifier: Modifier,
    listState: LazyListState,
    contentPadding: PaddingValues,
    content: LazyListScope.() -> Unit,
) {
    LazyColumn(modifier = modifier, state = listState, contentPadding = contentPadding, content = content)
}
