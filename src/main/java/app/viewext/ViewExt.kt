package app.viewext

import android.view.View
import app.animation.VisibilityAnimation
import views.ViewUtils

/** Show the view (VISIBLE), animated when an [animation] is given. */
fun View.show(animation: VisibilityAnimation?) = ViewUtils.show(this, animation)

/** Hide the view (GONE), animated when an [animation] is given. */
fun View.hide(animation: VisibilityAnimation?) = ViewUtils.hide(this, animation)

/** Show the view when [visible], otherwise hide it (GONE). */
fun View.applyVisibility(visible: Boolean, animation: VisibilityAnimation?) =
    ViewUtils.setVisible(this, visible, animation)

/** `true` when the view is GONE. */
fun View.isGone(): Boolean = visibility == View.GONE

/** `true` when the view is VISIBLE. */
fun View.isVisible(): Boolean = visibility == View.VISIBLE
