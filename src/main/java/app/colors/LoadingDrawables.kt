package app.colors

import android.content.Context
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

/**
 * Drawables that show a running progress.
 */
object LoadingDrawables {

    /**
     * Circular progress of the given [size] in px, in the [colors] given; call start() to run it.
     */
    @JvmStatic
    fun create(context: Context, colors: IntArray, size: Float): CircularProgressDrawable {
        val drawable = CircularProgressDrawable(context)
        drawable.setColorSchemeColors(*colors)
        drawable.setStyle(CircularProgressDrawable.DEFAULT)
        val radius = size / 2f
        drawable.strokeWidth = radius / 4f
        drawable.centerRadius = radius - drawable.strokeWidth
        drawable.setBounds(0, 0, size.toInt(), size.toInt())
        return drawable
    }
}
