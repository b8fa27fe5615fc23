package app.views

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui4.InsetsLayoutParams

/** Applies the window insets to this view as [handler] maps them (see [ViewUtils.applyInsets]). */
fun View.attachHandler(handler: (InsetsLayoutParams, WindowInsetsCompat) -> Any?) {
    ViewUtils.applyInsets(this) { params, insets -> handler(params, insets) }
}
