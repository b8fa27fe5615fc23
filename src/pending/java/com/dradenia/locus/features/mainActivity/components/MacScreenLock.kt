package com.dradenia.locus.features.mainActivity.components

import android.os.Bundle
import android.view.View
import app.LockScreenView
import app.MainActivity
import app.ViewInsets
import app.isVisible
import com.dradenia.locus.core.R

class MacScreenLock(activity: MainActivity) : MacBase(activity) {

    /** Lock layout. */
    lateinit var lockScreen: LockScreenView
        private set

    // INHERITED
    override fun views(): Array<View> {
        return arrayOf(lockScreen)
    }

    // INHERITED
    override fun createView() {
        // store lock view
        lockScreen = activity.findViewById(R.id.ma_lock_screen)
        // Must follow the lookup above, because the setter uses lockScreen. This hides the lock
        // view, shows controls and updates them.
        isLocked = false
    }

    // INHERITED
    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)

        // save info about locked state
        state.putBoolean(STATE_LOCKED, isLocked)
    }

    // INHERITED
    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)

        // restore locked view
        isLocked = state.getBoolean(STATE_LOCKED, false)
    }

    // INHERITED
    override fun onShowInfo(insets: ViewInsets): ViewInsets {
        // The lock screen adds nothing to the insets.
        return insets
    }

    /**
     * Check if manager is in locked state.
     */
    var isLocked: Boolean
        get() = lockScreen.isVisible
        set(value) {
            // Locking also closes menus and hides controls. Unlocking shows controls again.
            if (value) {
                lockScreen.show(activity)
            } else {
                lockScreen.hide(true)
            }
            if (value) {
                activity.closeMenus()
                activity.hideControls(true)
            } else {
                activity.showControls(false)
            }

            // ensure controls are updated after change in locked state
            activity.screenControls.update()
        }

    companion object {

        /** State key. */
        private const val STATE_LOCKED = "MAC_SCREEN_LOCK_LOCKED"
    }
}
