package app.text

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

/**
 * Drawable of an image that is loaded in the background: it draws nothing until [drawable] is
 * set, and then has the [hostView] shown again with the image.
 */
open class AsyncImageDrawable : Drawable() {

    /**
     * View that shows this drawable; it is refreshed when the image arrives.
     */
    var hostView: View? = null

    /**
     * The loaded image; its bounds become the bounds of this drawable.
     */
    var drawable: Drawable? = null
        set(value) {
            field = value
            if (value != null) {
                bounds = value.bounds
            }
            val host = hostView
            if (host is TextView) {
                // a text view measures its spans again only when its text is set
                host.text = host.text
            } else {
                host?.invalidate()
            }
        }

    override fun draw(canvas: Canvas) {
        drawable?.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {
        drawable?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable?.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
