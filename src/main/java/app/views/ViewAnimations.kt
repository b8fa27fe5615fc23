package app.views

import android.view.View
import app.animation.VisibilityAnimation
import views.ViewUtils

/**
 * Set the [visibility] (VISIBLE, INVISIBLE or GONE), animated when an [animation] is given and
 * system animations are on.
 */
fun View.animateVisibility(visibility: Int, animation: VisibilityAnimation?) =
    ViewUtils.animateVisibility(this, visibility, animation)
