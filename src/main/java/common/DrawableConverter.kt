package common

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.colors.ButtonStyle
import imaging.AppUtils

/**
 * Drawables drawn into bitmaps, for the icons of list preferences (ListPreferenceEx: the summary
 * icon of the chosen entry and the header icon of the choice dialog).
 */
object DrawableConverter {

    /** Size of the icons when the caller has no other. */
    @JvmField
    val DEFAULT_SIZE: ButtonStyle = ButtonStyle.DEFAULT

    /** Bitmap of [drawable], [size] pixels square. */
    @JvmStatic
    fun toBitmap(drawable: Drawable, size: ButtonStyle): Bitmap = AppUtils.drawableToBitmapWithSize(drawable, size)
}
