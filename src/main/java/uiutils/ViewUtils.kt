package uiutils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object ViewUtils {

    /**
     * True when the window of [view] uses gesture navigation: the system then reserves gesture
     * areas at the left or right edge. A view that is not attached (no insets yet) gives false.
     */
    @JvmStatic
    fun usesGestureNavigation(view: View): Boolean {
        val insets = ViewCompat.getRootWindowInsets(view) ?: return false
        val gestures = insets.getInsets(WindowInsetsCompat.Type.systemGestures())
        return gestures.left > 0 || gestures.right > 0
    }
}
