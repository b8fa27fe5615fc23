package app.util4

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * The bitmap as a drawable, for the [resources] given or those of the app.
 */
fun Bitmap.toDrawable(resources: Resources?): Drawable = app.drawing.bitmapToDrawable(this, resources)

/**
 * A copy of the drawable tinted by the [color].
 */
fun Drawable.tintDrawable(color: Int): Drawable = app.drawing.tintDrawable(this, color)
