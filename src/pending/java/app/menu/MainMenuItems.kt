package app.menu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.DrawableImage
import headers.HeaderItemBuilder
import listentries.ListEntry
import rows.ListRows
import ui.listitem.ListItemParams

/** Row builder of the support list: index 0 the About row, other indexes the Manage license row. */
typealias MainMenuItemBuilder = AboutItemBuilder

/** Row builder of a contact link: index 0 the homepage, other indexes the email. */
typealias MainMenuLinkItemBuilder = ContactItemBuilder

/** A main menu action (see [MenuActions]) as a click handler. */
class MainMenuAction(val host: MainMenuFragment, val onClose: () -> Unit, val index: Int) : () -> Unit {
    override fun invoke() {
        MenuActions(host, onClose, index).invoke()
    }
}

/**
 * Content of the main menu's support list: one row per entry of [items], in order. An entry holds
 * either a [HeaderItemBuilder] or a builder that fills the [ListItemParams] of a row.
 */
class MenuListContent(val kind: Int, val items: List<ListEntry>) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.items(items.size) { index -> EntryRow(items[index]) }
    }

    @Composable
    private fun EntryRow(entry: ListEntry) {
        when (val content = entry.content) {
            is HeaderItemBuilder -> content.Content()
            is Function1<*, *> -> {
                @Suppress("UNCHECKED_CAST")
                val builder = content as (ListItemParams) -> Any?
                val params = ListItemParams(entry.id) { builder(this) }
                if (!params.visible) return
                val action = params.action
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
