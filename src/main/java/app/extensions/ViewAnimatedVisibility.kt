package app.extensions

import android.view.View
import app.animation.VisibilityAnimation
import views.ViewUtils

/** Shows the view (VISIBLE), fading it in. */
fun View.showAnimated() = ViewUtils.show(this, VisibilityAnimation.ALPHA)

/** Hides the view (GONE), fading it out. */
fun View.hideAnimated() = ViewUtils.hide(this, VisibilityAnimation.ALPHA)
