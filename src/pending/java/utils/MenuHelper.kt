package utils

import android.view.Menu
import android.view.MenuItem
import app.dialog.SidePanelActivity
import app.ui4.ViewUtils2

/**
 * Menu items of an activity's toolbar.
 */
object MenuHelper {

    /**
     * Adds the item [id] with [text] (a string resource or text) and the icon [iconRes] to [menu];
     * the flags in [defaults] say which of icon (8), show-as-action (16) and order (32, the [id]
     * then) keep their defaults.
     */
    @JvmStatic
    fun addItem(
        menu: Menu,
        activity: SidePanelActivity,
        id: Int,
        text: Any,
        iconRes: Int,
        showAsAction: Int,
        order: Int,
        defaults: Int
    ): MenuItem = ViewUtils2.addMenuItemWithIcon(menu, activity, id, text, iconRes, showAsAction, order, defaults)
}
