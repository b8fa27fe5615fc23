package app.db.schema

import android.graphics.Paint

/**
 * Tells whether a text of the given width, drawn at [x] with [paint], would pass the right edge
 * [maxWidth] of the PDF page. The paint's alignment decides how far the text reaches right of x:
 * left-aligned text reaches x + width, centred text x + width / 2, right-aligned text ends at x.
 */
class LineOverflowCheck(
    private val maxWidth: Float,
    private val x: Float,
    private val paint: Paint,
) : (Float) -> Boolean {

    override fun invoke(width: Float): Boolean {
        val right = when (paint.textAlign) {
            Paint.Align.CENTER -> x + width / 2f
            Paint.Align.RIGHT -> x
            else -> x + width
        }
        return right > maxWidth
    }
}
