package app.lists

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.DrawableImage
import headers.HeaderItemBuilder
import listentries.ListEntry
import rows.ListRows
import ui.listitem.ListItemParams

/** Helpers that fill the app's lazy lists. */
object ListHelpers {

    /**
     * Adds one row per [ListEntry] of [entries] to [scope], in order and without keys (entries
     * that share an id, such as section headers, are told apart by position). A
     * [HeaderItemBuilder] entry draws its header; an entry whose content fills the
     * [ListItemParams] of a row draws that row, and a tap on it passes the entry to [onClick].
     */
    @JvmStatic
    fun addItems(scope: LazyListScope, entries: List<*>, onClick: (Any?) -> Unit) {
        scope.items(entries.size) { index ->
            val entry = entries[index] as ListEntry
            EntryRow(entry) { { onClick(entry) } }
        }
    }

    /**
     * The row of [entry]: its header, or the row that its builder fills; [clickOf] gives the tap
     * action of the filled row (null: the row takes no taps).
     */
    @Composable
    fun EntryRow(entry: ListEntry, clickOf: (ListItemParams) -> (() -> Unit)?) {
        when (val content = entry.content) {
            is HeaderItemBuilder -> content.Content()
            is Function1<*, *> -> {
                @Suppress("UNCHECKED_CAST")
                val builder = content as (ListItemParams) -> Any?
                val params = ListItemParams(entry.id) { builder(this) }
                if (!params.visible) return
                val action = clickOf(params)
                ListRows.listRow(
                    title = params.title,
                    icon = params.header?.let { DrawableImage(it.resId) },
                    subtitle = params.subtitle,
                    modifier = if (action != null) Modifier.clickable(onClick = action) else Modifier,
                )
                HorizontalDivider(modifier = Modifier.padding(start = 72.dp, end = 16.dp))
            }
        }
    }
}
