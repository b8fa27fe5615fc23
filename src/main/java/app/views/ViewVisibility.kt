package app.views

import android.view.View
import app.animation.VisibilityAnimation
import views.ViewUtils

/**
 * Set the [visibility] (VISIBLE, INVISIBLE or GONE), animated when an [animation] is given.
 */
fun View.setVisibilityAnimated(visibility: Int, animation: VisibilityAnimation?) =
    ViewUtils.setVisibility(this, visibility, animation)
