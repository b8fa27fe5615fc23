package common

import android.view.View
import app.animation.VisibilityAnimation
import views.ViewUtils

/**
 * Animated visibility changes of views.
 */
object ViewAnimator {

    /** Hides the view (GONE), fading it out. */
    @JvmStatic
    fun hide(view: View) = ViewUtils.hide(view, VisibilityAnimation.ALPHA)
}
