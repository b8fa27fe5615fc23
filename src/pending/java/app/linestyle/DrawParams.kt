/*
 * Immutable holder of five drawing switches, a Paint for symbols, a base width, a simple-coloring
 * flag and optional MapContent; @JvmField turns each property into a plain field for Java callers.
 */
package app.linestyle

import android.graphics.Paint
import app.map.view.MapContent

data class DrawParams(
    @JvmField
    val drawBase: Boolean,
    @JvmField
    val drawHighlight: Boolean,
    @JvmField
    val drawSymbols: Boolean,
    @JvmField
    val drawOutline: Boolean,
    @JvmField
    val drawFill: Boolean,
    @JvmField
    val paintForSymbols: Paint,
    @JvmField
    val baseWidth: Float,
    @JvmField
    val coloringSimple: Boolean,
    @JvmField
    val mapContent: MapContent?
)
