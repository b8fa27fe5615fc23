package drawables

import android.graphics.drawable.Drawable

/**
 * Set the bounds of the drawable to the [width] given, with the height in the proportion of its
 * intrinsic size (a square when the drawable has no intrinsic size).
 */
fun Drawable.scaleDrawableBounds(width: Int) {
    val w = intrinsicWidth
    val h = intrinsicHeight
    val height = if (w > 0 && h > 0) width * h / w else width
    setBounds(0, 0, width, height)
}
