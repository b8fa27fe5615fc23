package app

import android.view.View
import views.ViewUtils

/** `true` when the view is VISIBLE. */
val View.isVisible: Boolean
    get() = ViewUtils.isVisible(this)

/** Shows the view (VISIBLE) at once. */
fun View.visible() = ViewUtils.show(this, null)

/** Hides the view (GONE) at once. */
fun View.gone() = ViewUtils.hide(this, null)
