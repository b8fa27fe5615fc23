package app.colors

import android.content.Context
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

/**
 * [BitmapUtils.createRipple] in the form that code written against compiled Kotlin calls: bit 1
 * of [defaults] leaves [colors] at none, bit 2 leaves [size] at 0.
 */
fun BitmapUtils.createRipple(context: Context, colors: IntArray?, size: Float, defaults: Int): CircularProgressDrawable =
    createRipple(
        context,
        if (defaults and 2 != 0 || colors == null) IntArray(0) else colors,
        if (defaults and 4 != 0) 0f else size,
    )
