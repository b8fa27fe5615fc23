package app.display

import android.app.Activity
import android.view.WindowManager

object DisplayUtils {

    /**
     * Keep the screen of the activity on or let it turn off.
     * @param activity activity whose window gets the flag
     * @param keepOn `true` to keep the screen on
     */
    @JvmStatic
    fun applyFlag(activity: Activity, keepOn: Boolean) {
        if (keepOn) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
