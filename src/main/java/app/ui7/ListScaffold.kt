package app.ui7

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Screen with an optional [topBar] above the body [contentSection] and an optional
 * [floatingButton] over the body; no button when it is null. [listState] is the state of the
 * list that the body shows.
 */
@Composable
fun Scaffold(
    topBar: @Composable () -> Unit = {},
    floatingButton: (@Composable () -> Unit)? = null,
    listState: LazyListState? = null,
    contentSection: @Composable () -> Unit,
) {
    androidx.compose.material3.Scaffold(
        topBar = topBar,
        floatingActionButton = { floatingButton?.invoke() },
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            contentSection()
        }
    }
}

/**
 * Row of a list that runs [onClick] when tapped, with list padding around [content].
 */
@Composable
fun ClickableItem(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        content()
    }
}
