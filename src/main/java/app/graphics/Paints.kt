package app.graphics

import android.graphics.Paint

/** Shared paints of the map drawing. */
object Paints {

    /** Paint for copying bitmaps onto a canvas, filtered when they are scaled. */
    @JvmField
    val BITMAP = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
}
