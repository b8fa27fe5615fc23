package app.browser

import android.view.View
import app.views.ViewUtils

/** Sets the layout width of [view] to [width] pixels. */
fun ViewUtils.setWidth(width: Int, view: View) = views.ViewUtils.setWidth(width, view)

/** Sets the layout height of [view] to [height] pixels. */
fun ViewUtils.setHeight(height: Int, view: View) = views.ViewUtils.setHeight(height, view)

/**
 * Makes [view] look enabled (fully opaque) or greyed out ([disabledAlpha], by default 0.38) without
 * changing whether it reacts to clicks.
 */
fun ViewUtils.setEnabledLook(view: View, enabled: Boolean, disabledAlpha: Float?) {
    view.alpha = if (enabled) 1.0f else (disabledAlpha ?: 0.38f)
}
