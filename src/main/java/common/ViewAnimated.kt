package common

import android.view.View
import android.view.ViewGroup
import views.ViewUtils

/** Shows the view (VISIBLE) with the animation [type], fading it in by default. */
fun View.showAnimated(type: ViewAnimations.Type = ViewAnimations.Type.ALPHA) =
    ViewUtils.show(this, type.animation)

/** Hides the view (GONE) with the animation [type], fading it out by default. */
fun View.hideAnimated(type: ViewAnimations.Type = ViewAnimations.Type.ALPHA) =
    ViewUtils.hide(this, type.animation)

/**
 * Sets the given margins of the view, in pixels; the others keep their values. A view whose layout
 * params have no margins is left alone.
 */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(
        left ?: params.leftMargin,
        top ?: params.topMargin,
        right ?: params.rightMargin,
        bottom ?: params.bottomMargin
    )
    layoutParams = params
}
