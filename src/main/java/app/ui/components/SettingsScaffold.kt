package app.ui.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Settings form: [topContent] fixed above, [content] in the middle scrolling with [scrollState],
 * [bottomContent] fixed below.
 */
@Composable
fun SettingsScaffold(
    topContent: @Composable () -> Unit = {},
    bottomContent: @Composable () -> Unit = {},
    scrollState: ScrollState,
    content: @Composable () -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        topContent()
        Column(Modifier.weight(1f).verticalScroll(scrollState)) { content() }
        bottomContent()
    }
}
