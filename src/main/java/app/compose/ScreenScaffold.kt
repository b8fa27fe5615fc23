package app.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Screen with a [header] above the body, a [bottomBar] and the [content] in a column that scrolls
 * with [scrollState]; the form of app.ui7.ScreenScaffold that the tool screens call.
 */
@Composable
fun ScreenScaffold(
    header: @Composable ColumnScope.() -> Unit,
    bottomBar: @Composable () -> Unit,
    scrollState: ScrollState? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    app.ui7.ScreenScaffold(
        header = header,
        bottomBar = bottomBar,
        scrollState = scrollState,
        content = content,
    )
}
