package app.ui4

import android.view.Menu
import android.view.MenuItem
import app.dialog.SidePanelActivity

/**
 * Adds an item with [title] (a text or a string resource) and, when [iconRes] is not 0, a toolbar
 * icon to this menu, as [ViewUtils2.addMenuItemWithIcon] does; the item is ordered by [order],
 * its id unless given.
 */
fun Menu.addMenuItemWithIcon(
    activity: SidePanelActivity,
    id: Int,
    title: Any,
    iconRes: Int = 0,
    showAsAction: Int = 0,
    order: Int = id
): MenuItem = ViewUtils2.addMenuItemWithIcon(this, activity, id, title, iconRes, showAsAction, order, 0)
