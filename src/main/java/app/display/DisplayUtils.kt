package app.display

import android.app.Activity
import android.view.Window
import android.view.WindowManager
import app.build.BuildFlags

object DisplayUtils {

    /**
     * Show the activity over the lock screen (FLAG_SHOW_WHEN_LOCKED | FLAG_DISMISS_KEYGUARD) or
     * not; as for the bottom sheets, the flags are left untouched where [BuildFlags.lockScreenDisabled].
     * @param activity activity whose window gets the flags
     * @param showWhenLocked `true` to show it over the lock screen
     */
    @JvmStatic
    fun applyFlag(activity: Activity, showWhenLocked: Boolean) = applyFlag(activity.window, showWhenLocked)

    /** The same for a [window] (of a dialog, for example). */
    @JvmStatic
    fun applyFlag(window: Window, showWhenLocked: Boolean) {
        if (BuildFlags.lockScreenDisabled) {
            return
        }
        val flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        if (showWhenLocked) {
            window.addFlags(flags)
        } else {
            window.clearFlags(flags)
        }
    }
}
