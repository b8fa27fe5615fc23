package app.colors

import android.content.Context
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

/**
 * Drawables that show a running progress.
 */
object LoadingDrawables {

    /**
     * Circular progress in the [colors] given, its bounds a square twice [size] px wide (as
     * BitmapUtils.createRipple); call start() to run it.
     */
    @JvmStatic
    fun create(context: Context, colors: IntArray, size: Float): CircularProgressDrawable {
        val drawable = CircularProgressDrawable(context)
        drawable.setStyle(CircularProgressDrawable.DEFAULT)
        if (colors.isNotEmpty()) drawable.setColorSchemeColors(*colors)
        if (size > 0f) (size * 2f).toInt().let { drawable.setBounds(0, 0, it, it) }
        return drawable
    }
}
