package app.draw2

import android.graphics.Paint
import android.graphics.Path

/**
 * On-screen canvas line (path + paint)
 */
data class DrawCanvasLine(val path: Path, val paint: Paint)
