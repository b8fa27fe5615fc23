package app.viewext

import android.view.View

/** `true` when the view is GONE. */
fun View.isGone(): Boolean = visibility == View.GONE

/** `true` when the view is VISIBLE. */
fun View.isVisible(): Boolean = visibility == View.VISIBLE
