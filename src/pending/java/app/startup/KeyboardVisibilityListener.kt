/*
 * Detects the soft keyboard on each global layout pass by measuring how much of the root view lies
 * below the visible window frame, and tells the activity only when visibility flips. The activity
 * must be assigned before any callback runs.
 */
package app.startup

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dialog.SidePanelActivity
import app.util.FragmentHelper

class KeyboardVisibilityListener :
    KeyboardVisibilityCallback,
    DefaultLifecycleObserver,
    ViewTreeObserver.OnGlobalLayoutListener
{
    lateinit var activity: SidePanelActivity
    // Holds the last reported state, so repeated layout passes in the same state send no callback.
    var keyboardVisible = false

    override fun onDestroy(owner: LifecycleOwner) {
        val v = FragmentHelper.contentView(activity).viewTreeObserver
        v.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val r = Rect()
        FragmentHelper.contentView(activity).getWindowVisibleDisplayFrame(r)
        val screenHeight = FragmentHelper.contentView(activity).rootView.height
        // For example, a root of 2000 with a visible bottom of 1200 gives 800, which is above the
        // threshold of 300.
        val keypadHeight = screenHeight - r.bottom
        // The keyboard counts as shown once it covers more than 15% of the root view.
        if (keypadHeight > screenHeight * 0.15) {
            if (!keyboardVisible) {
                keyboardVisible = true
                activity.onVisibilityChanged(true)
            }
        } else {
            if (keyboardVisible) {
                keyboardVisible = false
                activity.onVisibilityChanged(false)
            }
        }
    }
}
