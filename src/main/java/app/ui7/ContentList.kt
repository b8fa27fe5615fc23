package app.ui7

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shows the pane [currentPage] of [pages] as a [ContentSection] with its title, list state and
 * content; [style] is the section's modifier.
 */
@Composable
fun ContentList(
    pages: List<ContentPane>,
    currentPage: Int,
    style: Modifier = Modifier,
) {
    val page = pages[currentPage]
    ContentSection(
        title = page.title,
        modifier = style,
        listState = page.listState,
        content = { padding -> Box(Modifier.padding(padding)) { page.content() } },
    )
}
