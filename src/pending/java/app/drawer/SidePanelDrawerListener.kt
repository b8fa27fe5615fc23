package app.drawer

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import app.dialog.SidePanelActivity

/**
 * Listener of the side panel drawer that reports its state changes to the activity.
 */
class SidePanelDrawerListener(private val activity: SidePanelActivity) : DrawerLayout.DrawerListener {

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    override fun onDrawerOpened(drawerView: View) {}

    override fun onDrawerClosed(drawerView: View) {}

    override fun onDrawerStateChanged(newState: Int) {
        activity.onDrawerStateChanged(newState)
    }
}
