package core

import android.view.View
import app.views.ViewUtils

/** `true` when the view is VISIBLE. */
fun View.isVisibleView(): Boolean = views.ViewUtils.isVisible(this)

/**
 * Shows the view (VISIBLE), animated when [anim] is given.
 * @return true when the visibility changed, false when the view was already visible
 */
fun View.setViewVisible(anim: ViewAnimations.Animation?): Boolean =
    ViewUtils.dispatchEvent(this, View.VISIBLE, anim?.animation)

/**
 * Hides the view (GONE), animated when [anim] is given.
 * @return true when the visibility changed, false when the view was already gone
 */
fun View.setViewGone(anim: ViewAnimations.Animation?): Boolean =
    ViewUtils.dispatchEvent(this, View.GONE, anim?.animation)
