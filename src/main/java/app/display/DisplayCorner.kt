package app.display

import android.graphics.Point

/**
 * A rounded corner of the display (read by getRoundedCorner on API 31+): [position] 0 top left,
 * 1 top right, 2 bottom right, 3 bottom left; [radius] in pixels; [center] of the corner's arc.
 */
data class DisplayCorner(val position: Int, val radius: Int, val center: Point)
