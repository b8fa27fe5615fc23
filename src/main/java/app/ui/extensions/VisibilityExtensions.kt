package app.ui.extensions

import android.view.View
import android.view.animation.Animation

/**
 * Hides this view (it takes no space); with an [animation], that animation is played as it goes.
 */
fun View.makeGone(animation: Animation?) {
    if (animation != null) {
        startAnimation(animation)
    }
    visibility = View.GONE
}
