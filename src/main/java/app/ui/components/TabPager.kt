package app.ui.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** One page of a [TabPager]: its [title], and its [content] scrolled by [scrollState]. */
class TabPage(
    val title: @Composable () -> Unit,
    val scrollState: ScrollState,
    val content: @Composable () -> Unit,
)

/**
 * Shows page [selectedPage] of [pages] (the first one when the index is out of range): a header
 * row with [title] and the page's own title, then the page's content, scrolled vertically.
 */
@Composable
fun TabPager(
    title: @Composable () -> Unit,
    pages: List<TabPage>,
    selectedPage: Int,
    modifier: Modifier = Modifier,
) {
    val page = pages.getOrNull(selectedPage) ?: pages.firstOrNull() ?: return
    Column(modifier.fillMaxSize()) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.weight(1f)) { title() }
            page.title()
        }
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(page.scrollState)
                .padding(horizontal = 16.dp),
        ) {
            page.content()
        }
    }
}
