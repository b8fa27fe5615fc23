package composables

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import app.ui7.ActionSource
import app.ui7.BasicScaffoldConfig
import app.ui7.ScrollableScaffoldConfig

/**
 * Shows the page of [list] at index [screen] in a scaffold: its toolbar on top, its bottom bar (when it
 * has one) below, and its content in between. Pages of other kinds show nothing.
 */
@Composable
fun ContentList(list: List<ActionSource>, screen: Int) {
    when (val page = list[screen]) {
        is ScrollableScaffoldConfig -> Scaffold(
            topBar = page.toolbar,
            bottomBar = { page.bottomBar?.invoke() },
        ) { padding -> page.content(page.scrollState, padding) }
        is BasicScaffoldConfig -> Scaffold(
            topBar = page.toolbar,
            bottomBar = { page.bottomBar?.invoke() },
        ) { padding -> page.content(padding) }
    }
}
