package icons

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface

/**
 * Draws a small round badge with a short text (e.g. a count) into the top right corner of an
 * icon.
 */
class BadgeRenderer {

    /**
     * Text of the badge; an empty text leaves the icon as it is.
     */
    @JvmField
    var text: String = ""

    @JvmField
    var backgroundColor: Int = Color.RED

    @JvmField
    var textColor: Int = Color.WHITE

    /**
     * A copy of the icon with the badge drawn over it; the given bitmap is not changed.
     */
    fun render(icon: Bitmap): Bitmap {
        if (text.isEmpty()) {
            return icon
        }
        val result = icon.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        val radius = minOf(result.width, result.height) * 0.25f
        val cx = result.width - radius
        val cy = radius
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = backgroundColor
        canvas.drawCircle(cx, cy, radius, paint)
        paint.color = textColor
        paint.typeface = Typeface.DEFAULT_BOLD
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = radius * 1.2f
        // center the text vertically on the circle
        val baseline = cy - (paint.descent() + paint.ascent()) / 2f
        canvas.drawText(text, cx, baseline, paint)
        return result
    }
}
