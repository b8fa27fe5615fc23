package app.map.view

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * Request for a screenshot of the map, answered after the next draw of the map content.
 */
fun interface ScreenshotCallback {

    /**
     * The map was drawn onto [canvas]; [bitmap] is the screenshot taken then, or null when it
     * could not be taken.
     */
    fun onScreenshot(canvas: Canvas, bitmap: Bitmap?)
}
