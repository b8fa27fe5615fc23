package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui7.LabelSpec

/** One section of a [ScreenScaffold]: an optional title and header above its body, [id] names it. */
sealed class ScreenSection(
    val title: LabelSpec?,
    val header: (@Composable () -> Unit)?,
    val id: Int,
) {
    @Composable
    abstract fun Body(padding: PaddingValues)
}

/** Section whose body is a list scrolled by [listState], with an optional [footer] below it. */
class ListSection(
    title: LabelSpec?,
    header: (@Composable () -> Unit)?,
    val footer: (@Composable () -> Unit)?,
    val listState: LazyListState,
    val content: @Composable (LazyListState, PaddingValues) -> Unit,
    id: Int,
) : ScreenSection(title, header, id) {
    @Composable
    override fun Body(padding: PaddingValues) {
        Column {
            Column(Modifier.weight(1f)) { content(listState, padding) }
            footer?.invoke()
        }
    }
}

/** Section with a plain body. */
class SimpleSection(
    title: LabelSpec?,
    header: (@Composable () -> Unit)?,
    val content: @Composable (PaddingValues) -> Unit,
    id: Int,
) : ScreenSection(title, header, id) {
    @Composable
    override fun Body(padding: PaddingValues) = content(padding)
}

/**
 * Screen with a [topBar] over its [sections]: in [mode] 0 only the first section shows, in any
 * other mode all of them, one below the other.
 */
@Composable
fun ScreenScaffold(topBar: @Composable () -> Unit, sections: List<ScreenSection>, mode: Int) {
    Scaffold(topBar = topBar) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            val shown = if (mode == 0) sections.take(1) else sections
            for (section in shown) {
                Column(Modifier.weight(1f)) {
                    section.title?.let {
                        Text(it.value, Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
                    }
                    section.header?.invoke()
                    section.Body(PaddingValues(0.dp))
                }
            }
        }
    }
}
