package app.paints

import android.graphics.Paint

/**
 * Paints that map drawing copies and then colours for its own use.
 */
object PaintFactory {

    /** A new anti-aliased fill paint. */
    @JvmStatic
    fun basePaint(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
}
