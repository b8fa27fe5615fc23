package app.extensions

import android.view.View
import app.animation.VisibilityAnimation
import views.ViewUtils

/** Shows the view (VISIBLE), fading it in. */
fun View.showAnimated() = ViewUtils.show(this, VisibilityAnimation.ALPHA)

/** Hides the view (GONE), fading it out. */
fun View.hideAnimated() = ViewUtils.hide(this, VisibilityAnimation.ALPHA)

/** Shows the view (VISIBLE) with the [animation], fading it in when none is given. */
fun View.showAnimated(animation: VisibilityAnimation?) = ViewUtils.show(this, animation ?: VisibilityAnimation.ALPHA)

/** Hides the view (GONE) with the [animation], fading it out when none is given. */
fun View.hideAnimated(animation: VisibilityAnimation?) = ViewUtils.hide(this, animation ?: VisibilityAnimation.ALPHA)
