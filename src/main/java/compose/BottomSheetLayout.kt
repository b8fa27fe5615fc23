/*
 * Lays out a bottom sheet as a padded column: a fixed header, a scrolling middle and a fixed
 * footer. The caller owns the ScrollState, so it can read or set the scroll position.
 */
package compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Content of a bottom sheet: a fixed [header], the [content] scrolled by [scrollState] and a
 * fixed [footer] under it.
 */
@Composable
fun BottomSheetLayout(
    header: @Composable () -> Unit = {},
    footer: @Composable () -> Unit = {},
    scrollState: ScrollState,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        header()
        // fill = false lets the middle shrink to its content, but it never takes more than the
        // space the header and footer leave, so the footer stays in view while long content
        // scrolls.
        Column(
            modifier = Modifier.weight(1f, fill = false).fillMaxWidth().verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content,
        )
        footer()
    }
}
