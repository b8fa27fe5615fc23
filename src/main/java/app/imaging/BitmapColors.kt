package app.imaging

import android.graphics.Bitmap
import android.graphics.Color

/**
 * A copy of the bitmap where the pixels of the [oldColor] (compared without alpha) get the
 * [newColor], keeping their alpha.
 */
fun Bitmap.replaceColor(oldColor: Int, newColor: Int): Bitmap {
    val result = copy(Bitmap.Config.ARGB_8888, true)
    val pixels = IntArray(result.width * result.height)
    result.getPixels(pixels, 0, result.width, 0, 0, result.width, result.height)
    val oldRgb = oldColor and 0xFFFFFF
    val newRgb = newColor and 0xFFFFFF
    for (i in pixels.indices) {
        val pixel = pixels[i]
        if (pixel and 0xFFFFFF == oldRgb) {
            pixels[i] = (Color.alpha(pixel) shl 24) or newRgb
        }
    }
    result.setPixels(pixels, 0, result.width, 0, 0, result.width, result.height)
    return result
}
