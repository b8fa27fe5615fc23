package app.views

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.animation.VisibilityAnimation
import app.ui4.InsetsLayoutParams

/** Applies the window insets to this view as [handler] maps them ([ViewUtils.applyInsets]). */
fun View.applyInsets(handler: (InsetsLayoutParams, WindowInsetsCompat) -> Any?) = ViewUtils.applyInsets(this, handler)

/** Shows (VISIBLE) or hides (GONE) the view, with [animation] when one is given. */
fun View.setVisibilityWithAlpha(visible: Boolean, animation: VisibilityAnimation?) =
    views.ViewUtils.setVisible(this, visible, animation)
