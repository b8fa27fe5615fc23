package views

import android.view.View
import android.view.ViewGroup

/**
 * Sets the enabled state of this view and, when [withChildren] is true, of every view inside it.
 */
fun View.setAllEnabled(enabled: Boolean, withChildren: Boolean) {
    isEnabled = enabled
    if (withChildren && this is ViewGroup) {
        for (i in 0 until childCount) {
            getChildAt(i).setAllEnabled(enabled, true)
        }
    }
}
