package views

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.ui4.InsetsLayoutParams

/**
 * On every insets pass, [handler] fills fresh layout params from the window insets (padding or
 * margins for the sides it handles) and they are applied to [view].
 */
fun ViewUtils.addHandler(view: View, handler: (InsetsLayoutParams, WindowInsetsCompat) -> Any?) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        val params = InsetsLayoutParams()
        handler(params, insets)
        params.applyTo(v)
        insets
    }
    ViewCompat.requestApplyInsets(view)
}
