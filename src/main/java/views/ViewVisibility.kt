package views

import android.view.View
import app.animation.VisibilityAnimation

/** Shows the view (VISIBLE), animated when an animation is given. */
fun View.visible(animation: VisibilityAnimation? = null) = ViewUtils.show(this, animation)

/** Shows (VISIBLE) or hides (GONE) the view. */
fun View.visible(visible: Boolean) = ViewUtils.setVisible(this, visible)

/** Hides the view (GONE), animated when an animation is given. */
fun View.gone(animation: VisibilityAnimation? = null) = ViewUtils.hide(this, animation)
