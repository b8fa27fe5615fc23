package app.views

import android.view.View
import app.animation.VisibilityAnimation
import views.ViewUtils

/**
 * Set the [visibility] (VISIBLE, INVISIBLE or GONE), animated when an [animation] is given.
 */
fun View.setVisibilityAnimated(visibility: Int, animation: VisibilityAnimation?) =
    ViewUtils.setVisibility(this, visibility, animation)

/** Hides the view (GONE). */
fun View.setGone() = ViewUtils.setGone(this)

/** Shows the view (VISIBLE). */
fun View.setVisible() = ViewUtils.setVisible(this, null)

/** Shows (VISIBLE) or hides (GONE) the view. */
fun View.setVisibleBoolean(visible: Boolean) = ViewUtils.setVisible(this, visible)
