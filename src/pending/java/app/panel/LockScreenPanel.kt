/*
 * Controls the lock-screen overlay view, which swallows every touch while it is shown. The lock
 * state is not kept in a field. Reading locked checks the view's visibility. Writing it shows or
 * hides the view, updates the host's drawer and schedules a panel layout refresh. refresh must run
 * first, because it binds the lateinit view that every other member reads.
 */
package app.panel

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import app.flow.BaseMainActivity
import views.ViewUtils
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.mainActivity.views.LockScreenView
import org.locationtech.jts.geom.Geometry

class LockScreenPanel(host: BaseMainActivity) : BaseOverlayController(host) {
    private lateinit var lockView: LockScreenView

    override fun getViews(): Array<View> =
        arrayOf<View>(getLockView())

    override fun refresh() {
        lockView = host.findViewById<LockScreenView>(R.id.ma_lock_screen)!!
        // Returning true consumes every touch, so nothing under the lock view receives it.
        ViewUtils.setOnTouchHandler(getLockView()) { _: View, _: MotionEvent -> true }
        // Starts unlocked, hiding the view through the setter.
        locked = false
    }

    override fun applyWindowInsets(insets: Geometry): Geometry {
        return insets
    }

    override fun onSaveState(toSave: Bundle) {
        toSave.putBoolean(STATE_SCREEN_LOCK_LOCKED, locked)
    }

    /**
     * Defaults to unlocked when the key is absent. This runs the setter, so refresh must already
     * have bound the view.
     */
    override fun onRestoreState(toSave: Bundle) {
        locked = toSave.getBoolean(STATE_SCREEN_LOCK_LOCKED, false)
    }

    fun getLockView(): LockScreenView {
        return lockView
    }

    /**
     * Visibility of the view is the only record of the lock state; it is also what gets saved.
     */
    val isLocked: Boolean
        get() = ViewUtils.isVisible(getLockView())

    var locked: Boolean
        get() = isLocked
        set(show) {
            if (show) {
                getLockView().show(host)
            } else {
                getLockView().hideView(true)
            }

            if (show) {
                host.updateDrawerContent()
                // The drawer is locked closed only once the side panel is ready; otherwise only
                // the drawer content is updated.
                if (host.isSidePanelReady) {
                    host.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                }
            } else {
                host.isSidePanelReady
            }

            host.componentManager.scheduleRefreshPanelLayouts()
        }

    companion object {
        /**
         * Unique key for storing locked mode.
         */
        private const val STATE_SCREEN_LOCK_LOCKED: String = "MAC_SCREEN_LOCK_LOCKED"
    }
}
