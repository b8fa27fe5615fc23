package app.ui10

import android.view.View
import app.menu.DashboardLayoutManager

/**
 * Long click on a dashboard item while dragging is off: offers the dialog to choose another item
 * for the same position.
 */
class ItemLongClickListener(
    private val manager: DashboardLayoutManager,
    private val item: TimeEntry
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        manager.showChooseItemDialog(v, item)
        return true
    }
}
