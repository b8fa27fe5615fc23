package app.selection

import android.graphics.Paint
import app.colors.PaintStyle

/*
 * A point style's parts under the names the selection layer uses.
 */

/** Paint that fills the point. */
val PaintStyle.fillPaint: Paint
    get() = paint

/** Paint of the point's label. */
val PaintStyle.haloPaint: Paint
    get() = labelPaint

/** Label drawn with the point. */
var PaintStyle.text: String
    get() = label
    set(value) {
        label = value
    }

/** Width of the point. */
val PaintStyle.size: Float
    get() = width

fun PaintStyle.updateSize(size: Float) = setWidth(size)
