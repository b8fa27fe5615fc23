package app.linestyle

import android.graphics.Paint
import app.map.view.MapContent

/**
 * Flags choose which line layers are drawn. mapContent may be null.
 */
data class DrawParams(
    val drawBase: Boolean,
    val drawHighlight: Boolean,
    val drawSymbols: Boolean,
    val drawOutline: Boolean,
    val drawFill: Boolean,
    val paintForSymbols: Paint,
    val baseWidth: Float,
    val coloringSimple: Boolean,
    val mapContent: MapContent?
)
