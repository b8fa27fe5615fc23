package spans

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes
import app.colors.ButtonStyle
import app.colors.IconBuilder
import imaging.AppUtils

/**
 * Appends the drawable resource [resId] as an image span, sized by [partSize] (its intrinsic size
 * when null); returns the builder.
 */
fun SpannableStringBuilder.appendImageDefault(
    @DrawableRes resId: Int,
    partSize: ButtonStyle? = null
): SpannableStringBuilder = appendImageDefault(IconBuilder.create(resId).style(partSize).build())

/** Appends [bitmap] at its own size as an image span; returns the builder. */
fun SpannableStringBuilder.appendImageDefault(bitmap: Bitmap): SpannableStringBuilder =
    appendImageDefault(AppUtils.bitmapToDrawable(bitmap, null))

/**
 * Inserts [drawable] as an image span (over a single space) at index [positionOffset] of the
 * builder; returns the builder.
 */
fun SpannableStringBuilder.appendImageDefault(drawable: Drawable, positionOffset: Int): SpannableStringBuilder {
    insert(positionOffset, " ")
    setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), positionOffset, positionOffset + 1, 33)
    return this
}
