package app.menu

import androidx.compose.runtime.MutableIntState

/**
 * Switches the main menu between its two pages: kind 0 opens the support page (1), any other kind
 * goes back to the menu page (0).
 */
class PageSelectAction(val kind: Int, val selectedPage: MutableIntState) : () -> Unit {
    override fun invoke() {
        selectedPage.intValue = if (kind == 0) 1 else 0
    }
}
