package app.util4

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat
import app.common.ResourceStrings

/**
 * The bitmap as a drawable, for the [resources] given or those of the app.
 */
fun Bitmap.toDrawable(resources: Resources?): Drawable =
    BitmapDrawable(resources ?: ResourceStrings.getContext().resources, this)

/**
 * A copy of the drawable tinted by the [color].
 */
fun Drawable.tintDrawable(color: Int): Drawable {
    val drawable = DrawableCompat.wrap(mutate())
    DrawableCompat.setTint(drawable, color)
    return drawable
}
