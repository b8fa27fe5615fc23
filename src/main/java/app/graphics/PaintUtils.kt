package app.graphics

import android.graphics.Paint

/** Prepares the paint as a smooth pen line of [width]: anti-aliased, dithered, stroked, rounded. */
fun Paint.applyStrokeWidth(width: Float) {
    isAntiAlias = true
    isDither = true
    style = Paint.Style.STROKE
    strokeJoin = Paint.Join.ROUND
    strokeCap = Paint.Cap.ROUND
    strokeWidth = width
}
