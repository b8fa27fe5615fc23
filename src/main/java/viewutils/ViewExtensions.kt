package viewutils

import android.view.View
import app.animation.VisibilityAnimation
import views.ViewUtils

/**
 * Show the view (VISIBLE), animated when an [animation] is given.
 */
fun View.visible(animation: VisibilityAnimation?) = ViewUtils.setVisibility(this, View.VISIBLE, animation)

/**
 * Remove the view from the layout (GONE), animated when an [animation] is given.
 */
fun View.gone(animation: VisibilityAnimation?) = ViewUtils.setVisibility(this, View.GONE, animation)

/**
 * Set the [visibility] (VISIBLE, INVISIBLE or GONE), animated when an [animation] is given.
 */
fun View.changeVisibility(visibility: Int, animation: VisibilityAnimation?) =
    ViewUtils.setVisibility(this, visibility, animation)

/**
 * `true` when the view is GONE.
 */
fun View.isGone(): Boolean = visibility == View.GONE
