package app.ui7

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Screen of a settings-like form: a top bar when a [title] or [actions] are given, an optional
 * [header] above the body, a [bottomBar] and a [floatingActionButton]. The [content] items are laid
 * out in a column that scrolls with [scrollState], or in a list that scrolls with [listState].
 */
@Composable
fun ScreenScaffold(
    modifier: Modifier = Modifier,
    title: (@Composable () -> Unit)? = null,
    actions: (@Composable RowScope.() -> Unit)? = null,
    header: (@Composable ColumnScope.() -> Unit)? = null,
    bottomBar: @Composable () -> Unit = {},
    floatingActionButton: (@Composable () -> Unit)? = null,
    scrollState: ScrollState? = null,
    listState: LazyListState? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            if (title != null || actions != null) {
                TopAppBar(title = { title?.invoke() }, actions = { actions?.invoke(this) })
            }
        },
        bottomBar = bottomBar,
        floatingActionButton = { floatingActionButton?.invoke() },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            header?.invoke(this)
            if (listState != null) {
                LazyColumn(modifier = Modifier.weight(1f), state = listState) {
                    item { Column { content() } }
                }
            } else {
                val scrolling = if (scrollState != null) Modifier.verticalScroll(scrollState) else Modifier
                Column(Modifier.weight(1f).then(scrolling)) { content() }
            }
        }
    }
}
