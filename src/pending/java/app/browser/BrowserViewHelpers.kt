package app.browser

import android.view.View
import app.views.ViewUtils

/**
 * Makes [view] look enabled (fully opaque) or greyed out ([disabledAlpha], by default 0.38) without
 * changing whether it reacts to clicks.
 */
fun ViewUtils.setEnabledLook(view: View, enabled: Boolean, disabledAlpha: Float?) {
    view.alpha = if (enabled) 1.0f else (disabledAlpha ?: 0.38f)
}
