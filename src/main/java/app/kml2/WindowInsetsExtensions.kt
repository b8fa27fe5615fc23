package app.kml2

import androidx.core.view.WindowInsetsCompat

/** Right inset, in pixels, of the given inset types. */
fun WindowInsetsCompat.getRightInset(insetTypes: Int): Int = getInsets(insetTypes).right
