package spans

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.common.AppContext
import app.ui7.IconSize

/** Appends [drawable] scaled to [size] (a square of its dp side) as an image span; returns the builder. */
fun SpannableStringBuilder.appendImage(drawable: Drawable, size: IconSize): SpannableStringBuilder {
    val side = (size.dp * Resources.getSystem().displayMetrics.density).toInt()
    drawable.setBounds(0, 0, side, side)
    return appendImageDefault(drawable, null, ImageSpan.ALIGN_BOTTOM)
}

/** Appends the drawable resource [resId] scaled to [size] as an image span; returns the builder. */
fun SpannableStringBuilder.appendImage(@DrawableRes resId: Int, size: IconSize): SpannableStringBuilder {
    val drawable = ContextCompat.getDrawable(AppContext.getUiContext(), resId) ?: return this
    return appendImage(drawable, size)
}
