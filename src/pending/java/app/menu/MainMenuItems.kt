package app.menu

import androidx.compose.foundation.lazy.LazyListScope
import headers.HeaderItemBuilder
import app.lists.ListHelpers
import listentries.ListEntry
import ui.listitem.ListItemParams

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
        scope.items(items.size) { index -> ListHelpers.EntryRow(items[index]) { it.action } }
    }
}
