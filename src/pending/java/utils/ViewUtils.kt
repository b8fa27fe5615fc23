package utils

import android.app.Activity
import android.graphics.Typeface

/**
 * View helpers of the sign-in screens: the bold condensed typeface, loaded once by its first
 * user and cached here, and the keyboard opened for an activity's focused view.
 */
object ViewUtils {

    @JvmField
    var typefaceCondensed: Typeface? = null

    @JvmStatic
    fun showKeyboardForActivity(activity: Activity) {
        app.ui4.ViewUtils.showKeyboardForActivity(activity)
    }
}
