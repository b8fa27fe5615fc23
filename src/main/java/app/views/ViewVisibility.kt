package app.views

import android.view.View
import app.animation.VisibilityAnimation
import views.ViewUtils

/**
 * Set the [visibility] (VISIBLE, INVISIBLE or GONE), animated when [useAnim] is given.
 */
fun View.setVisibilityAnimated(visibility: Int, useAnim: VisibilityAnimation?) =
    ViewUtils.setVisibility(this, visibility, useAnim)
