/*
 * Type 0, as used by vertical, compares the other rectangle's center y with top and bottom; any
 * other type, as in horizontal, compares center x with left and right.
 */
package app.editor

import androidx.compose.ui.geometry.Rect

// checks whether the center of the second rectangle lies inside the first one on one axis
class BoundsPredicate(val type: Int) : (Rect, Rect) -> Boolean {

    override fun invoke(bounds: Rect, other: Rect): Boolean {
        return when (type) {
            0 -> {
                val top: Float = bounds.top
                val bottom: Float = bounds.bottom
                val y: Float = other.center.y
                // The range is half-open: with top 0 and bottom 100, a center y of 0 matches but
                // 100 does not, so a center on a shared edge counts only for the lower rectangle.
                y >= top && y < bottom
            }
            else -> {
                val left: Float = bounds.left
                val right: Float = bounds.right
                val x: Float = other.center.x
                x >= left && x < right
            }
        }
    }

    companion object {
        @JvmField
        val vertical: BoundsPredicate = BoundsPredicate(0)

        @JvmField
        val horizontal: BoundsPredicate = BoundsPredicate(1)
    }
}
