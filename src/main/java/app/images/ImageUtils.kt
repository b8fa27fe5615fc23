package app.images

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import app.drawing.bitmapToDrawable as drawableOf
import app.drawing.scaleBitmap

/**
 * Conversions between drawables and bitmaps at a requested size.
 */
object ImageUtils {

    /**
     * Draws [drawable] into a new bitmap [width] px wide; the height follows the drawable's own
     * aspect ratio (square when it has none). Null when [width] is not positive.
     */
    @JvmStatic
    fun drawableToBitmap(drawable: Drawable, width: Int): Bitmap? {
        if (width <= 0) {
            return null
        }
        val iw = drawable.intrinsicWidth
        val ih = drawable.intrinsicHeight
        val height = if (iw > 0 && ih > 0) Math.max(1, width * ih / iw) else width
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * The bitmap scaled to [size] px high, its width kept in proportion, as a drawable whose
     * bounds are set (so it can be placed in text).
     */
    @JvmStatic
    fun scaleToDrawable(size: Int, bitmap: Bitmap): Drawable {
        val width = if (bitmap.height > 0) Math.max(1, size * bitmap.width / bitmap.height) else size
        val drawable = drawableOf(scaleBitmap(bitmap, width, size), null)
        drawable.setBounds(0, 0, width, size)
        return drawable
    }
}
