package app.ui

import android.view.Menu
import android.view.MenuItem
import app.dialog.SidePanelActivity
import app.ui4.ViewUtils2

/** Options-menu helpers for screens hosted in a [SidePanelActivity]. */
object MenuUtils {

    /**
     * Add an item with text [textRes] and icon [iconRes] to [menu]; its [id] is also its order.
     *
     * @return the added item, so callers can set its state
     */
    @JvmStatic
    fun addMenuItem(
        menu: Menu,
        activity: SidePanelActivity,
        id: Int,
        textRes: Int,
        iconRes: Int,
        showAsAction: Int
    ): MenuItem = ViewUtils2.addMenuItemWithIcon(menu, activity, id, textRes, iconRes,
        showAsAction, 0, 0x20)
}
