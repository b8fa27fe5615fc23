package app.drawing

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat
import app.common.ResourceStrings

/**
 * The bitmap as a drawable, for the [resources] given or those of the app. A null bitmap (no icon,
 * as OnlineManager.getMapIcon gives for a provider without a placeholder) gives an empty drawable.
 */
fun bitmapToDrawable(bitmap: Bitmap?, resources: Resources?): Drawable =
    BitmapDrawable(resources ?: ResourceStrings.getContext().resources, bitmap)

/**
 * The bitmap scaled to [width] x [height] px, filtered.
 */
fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap =
    Bitmap.createScaledBitmap(bitmap, width, height, true)

/**
 * The drawable tinted by the [color].
 */
fun tintDrawable(drawable: Drawable, color: Int): Drawable {
    val wrapped = DrawableCompat.wrap(drawable.mutate())
    DrawableCompat.setTint(wrapped, color)
    return wrapped
}
