package lists

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Lazy lists of the app's compose screens. */
object LazyLists {

    /** A vertical lazy list of the items that [content] adds. */
    @Composable
    fun lazyColumn(
        state: LazyListState = rememberLazyListState(),
        contentPadding: PaddingValues = PaddingValues(0.dp),
        modifier: Modifier = Modifier,
        content: (LazyListScope) -> Unit,
    ) {
        LazyColumn(modifier = modifier, state = state, contentPadding = contentPadding) { content(this) }
    }
}

/** A vertical lazy list of the app's screens, with the items that [content] adds. */
@Composable
fun AppLazyColumn(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    content: LazyListScope.() -> Unit,
) {
    LazyColumn(modifier = modifier, state = state, contentPadding = contentPadding, content = content)
}
